package com.dorronor.shbstaff.fragment

import androidx.annotation.StringRes
import com.dorronor.shbstaff.R
import java.io.Serializable

/**
 * A list of the rider's orders: the name the staff server knows it by, and its title.
 */
abstract class OrderType(val type: String, @StringRes val title: Int) : Serializable {
    fun obtainOrderFragment() = OrderFragment.newInstance(this)
}

//待抢单
class WaitReceive : OrderType("wait_qiang", R.string.待抢单)

//待取送
class WaitProcess : OrderType("wait_pei", R.string.待取送)

//待完成
class WaitComplete : OrderType("wait_complete", R.string.待完成)

//指派给我的订单
class Assign : OrderType("assign", R.string.指派订单)

//转派给我的订单
class Transfer : OrderType("transfer", R.string.转派订单)

//已完成
class Completed : OrderType("completed", R.string.历史订单)

//异常订单（取消或退款）
class Unusual : OrderType("unusual", R.string.异常订单)
