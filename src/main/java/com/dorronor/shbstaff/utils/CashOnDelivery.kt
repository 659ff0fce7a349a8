package com.dorronor.shbstaff.utils

//货到付款
class CashOnDelivery(orderId: String, val qrCode: String) : OrderOperator(orderId)
