package com.dorronor.shbstaff.utils

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

/**
 * What an order row's button does; the button carries it in its tag.
 */
sealed class OrderOperator(val orderId: String)

//抢单，pickupText 为出餐时间
class Receive(orderId: String, val pickupText: String?) : OrderOperator(orderId)

//拒接
class RefuseOrder(orderId: String) : OrderOperator(orderId)

//我已到店
class InShop(orderId: String) : OrderOperator(orderId)

//已购买
class HaveBought(orderId: String) : OrderOperator(orderId)

//已取件
class HaveTook(orderId: String) : OrderOperator(orderId)

//开始配送
class StartDelivery(orderId: String) : OrderOperator(orderId)

//确认送达
class ConfirmComplete(orderId: String) : OrderOperator(orderId)

//确认送达（需回执）
class ConfirmCompleteSong(orderId: String) : OrderOperator(orderId)

//申请转派
class ApplyTransfer(orderId: String) : OrderOperator(orderId)

//取消转派
class CancelTransfer(orderId: String) : OrderOperator(orderId)

//转派中
class Transfering(orderId: String) : OrderOperator(orderId)

class ButtonInfo(@DrawableRes val backgroundRes: Int, @StringRes val textRes: Int, val operator: OrderOperator)
