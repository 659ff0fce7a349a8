package com.dorronor.shbstaff.utils

//确认送到中转站
class ConfirmCompleteSchool(orderId: String) : OrderOperator(orderId)
