/*
 * Decides which action buttons an order row shows for the logged-in staff member, and builds them.
 * getButtonList reads the staff id from the user stored in Hawk. It compares that id, together
 * with the global Api.is_school flag, against the order's status, assignees and school and relay
 * flags, and walks a fixed chain of branches. Each chosen operator goes through getButton, which
 * maps its type to a background and a label, and then through toButton, which puts the operator in
 * the button's tag. Dispatched or reassigned orders get a CountdownButton built by timeButton
 * instead of a plain Receive button.
 */
package com.dorronor.shbstaff.utils

import android.content.Context
import android.graphics.Color
import android.util.TypedValue
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import com.dorronor.shbstaff.R
import com.dorronor.shbstaff.model.Api
import com.dorronor.shbstaff.model.Data
import com.dorronor.shbstaff.widget.CountdownButton
import com.orhanobut.hawk.Hawk

object OrderOperatorHelper {

    const val ORDERS = 18
    const val REFUSE_ORDER = 19
    const val APPLY_TRANSFER = 20
    const val CANCEL_TRANSFER = 21
    const val TRANSFERING = 22
    const val IN_SHOP = 23
    const val START_DELIVERY = 24
    /**
     * 确认送达
     */
    const val CONFIRM_COMPLETE_DELIVERY = 25

    fun getButtonList(
        context: Context,
        open_receipt: String,
        orderId: String,
        orderStatus: Int,
        staffId: String,
        aideStatus: Int,
        paiDanTime: Long,
        isPaiDan: String,
        refundStatus: Int,
        from: String,
        type: String,
        isSchool: Int,
        schoolStaffId: Int,
        isZhong: String,
        schoolSongType: String,
        chuCanTimestamp: String? = null,
        qrCode: String? = null
    ): List<Button> {
        val list = ArrayList<Button>()
        // Needs a stored Data under "user" with a non-null staff_id; otherwise checkNotNull throws
        // IllegalStateException, so this can only run after the user has been saved.
        val user = Hawk.get<Data>("user")
        checkNotNull(user) { "程序出错" }
        val staff_id = user.staff_id
        checkNotNull(staff_id) { "程序出错" }
        //是不是被接单后指派别人了
        val reAssign = orderStatus in 1..3 && staffId != staff_id && aideStatus == 2
        // `in` binds tighter than &&, and && binds tighter than ||, so refundStatus 1 to 3 on its
        // own is enough. For example, status 2 with refundStatus 1 returns no buttons.
        val aidedDelivered = orderStatus in
                listOf(-2, 4, 8) && (isSchool == 1 || isSchool == 0 && schoolStaffId > 0) || refundStatus in 1..3
        // Only a status 2 relay order that is not a school order, in a non-school app with
        // schoolSongType "2", is disabled.
        val disabled = orderStatus == 2 && isSchool == 0 && isZhong == "1" && Api.is_school == "0" && schoolSongType == "2"
        // This early return also skips the cash-on-delivery check, so a qrCode adds nothing here.
        if (disabled || aidedDelivered) {
            return list
        } else if (reAssign || isPaiDan == "1") {
            list.add(
                getButton(
                    RefuseOrder(orderId),
                    context
                )
            )
            list.add(
                timeButton(
                    context,
                    orderId,
                    paiDanTime,
                    chuCanTimestamp
                )
            )
        } else if (orderStatus in listOf(0, 2) && ((staffId.toIntValue() == 0 && isZhong.toIntValue() == 0 && isSchool == 0) || (isSchool == 1 && schoolStaffId == 0) || (isSchool == 0 && isZhong.toIntValue() == 1 && staffId.toIntValue() > 0 && schoolStaffId == 0))) {
            // The timestamp is read as milliseconds, because isSecond is false. A null, empty or
            // "0" value gives an empty string, not null.
            val showTime =
                if (chuCanTimestamp.isNullOrEmpty() || "0" == chuCanTimestamp) "" else context.getString(
                    R.string.chu_can_time_format,
                    chuCanTimestamp.timeFormat("HH:mm", false)
                )

            // A school-mode app passes null for a relay order that is not a school order; every
            // other case passes showTime, even when it is empty.
            val showPicked = if (Api.is_school == "1" && isZhong == "1" && isSchool == 0) null else showTime
            list.add(getButton(Receive(orderId, showPicked), context))
        } else if (orderStatus in 1..3 && staffId == staff_id && aideStatus == 2) {
            list.add(getButton(CancelTransfer(orderId), context))
            list.add(getButton(Transfering(orderId), context))
        } else if (orderStatus in 1..2) {
            // The transfer request is offered only when Api.is_school is not "1".
            if (Api.is_school != "1") {
                list.add(getButton(ApplyTransfer(orderId), context))
            }
            // A takeaway order at status 2 with aideStatus 0 gets InShop or StartDelivery
            // depending on which staff id matches; if none matches, only the transfer button, or
            // nothing, is added.
            if (orderStatus == 2 && aideStatus == 0 && from == "waimai") {
                if (staffId == staff_id && isSchool == 0 && isZhong.toIntValue() == 0) {
                    list.add(getButton(InShop(orderId), context))
                } else if (isSchool == 1 && schoolStaffId == staff_id.toIntValue()) {
                    list.add(getButton(InShop(orderId), context))
                } else if (isSchool == 0 && isZhong == "1" && schoolStaffId == staff_id.toIntValue()) {
                    list.add(getButton(StartDelivery(orderId), context))
                }
            } else {
                // Every other status 1 or 2 order, takeaway ones included, is chosen by type; any
                // unlisted type falls back to StartDelivery.
                when (type) {
                    "mai", "bang", "shop" -> {
                        list.add(getButton(HaveBought(orderId), context))
                    }

                    "song" -> {
                        list.add(getButton(HaveTook(orderId), context))
                    }
                    else -> {
                        list.add(getButton(StartDelivery(orderId), context))
                    }
                }
            }
        } else if (orderStatus == 3 && (staffId == staff_id || schoolStaffId == staff_id.toIntValue())) {
            if (Api.is_school != "1") {
                list.add(getButton(ApplyTransfer(orderId), context))
            }

            // open_receipt "1" takes priority over the relay-station check below.
            if (open_receipt == "1") {
                list.add(getButton(ConfirmCompleteSong(orderId), context))
                //确认送达前需要先经过中转站
            } else if (isSchool == 0 && Api.is_school == "0" && isZhong == "0" && schoolSongType == "2") {
                list.add(getButton(ConfirmCompleteSchool(orderId), context))
            } else {
                list.add(getButton(ConfirmComplete(orderId), context))
            }
        }

        // Any branch that did not return early can gain this button, either after its other
        // buttons or as the only one.
        if (!qrCode.isNullOrEmpty()) {
            list.add(getButton(CashOnDelivery(orderId, qrCode), context))
        }

        return list
    }

    private fun getButton(operator: OrderOperator, context: Context): Button {
        // The when is used as a value and has no else, so it compiles only while these branches
        // cover every subtype of the sealed OrderOperator; a new subtype needs a branch here.
        val buttonInfo = when (operator) {
            is Receive -> {
                ButtonInfo(R.drawable.bg_btn_positive_shape, R.string.抢单, operator)
            }

            is InShop -> {
                ButtonInfo(R.drawable.bg_btn_positive_shape, R.string.我已到店, operator)
            }

            is HaveBought -> {
                ButtonInfo(R.drawable.bg_btn_positive_shape, R.string.已购买, operator)
            }

            is HaveTook -> {
                ButtonInfo(R.drawable.bg_btn_positive_shape, R.string.已取件, operator)
            }

            is StartDelivery -> {
                ButtonInfo(R.drawable.bg_btn_positive_shape, R.string.开始配送, operator)
            }

            is RefuseOrder -> {
                // Refusing and applying for a transfer use the negative background; the
                // transferring state uses the disabled one.
                ButtonInfo(R.drawable.bg_btn_negative_shape, R.string.拒接, operator)
            }

            is ApplyTransfer -> {
                ButtonInfo(R.drawable.bg_btn_negative_shape, R.string.申请转派, operator)
            }

            is CancelTransfer -> {
                ButtonInfo(R.drawable.bg_btn_positive_shape, R.string.转派取消, operator)
            }

            is ConfirmComplete -> {
                ButtonInfo(R.drawable.bg_btn_positive_shape, R.string.确认送达, operator)
            }

            is ConfirmCompleteSchool -> {
                ButtonInfo(R.drawable.bg_btn_positive_shape, R.string.送达中转站, operator)
            }

            is Transfering -> {
                ButtonInfo(R.drawable.bg_btn_disable_shape, R.string.transfering, operator)
            }

            is ConfirmCompleteSong -> {
                // This has the same label and background as ConfirmComplete, so the two can only
                // be told apart by the type in the tag.
                ButtonInfo(R.drawable.bg_btn_positive_shape, R.string.确认送达, operator)
            }

            is CashOnDelivery -> {
                ButtonInfo(R.drawable.bg_btn_positive_shape, R.string.货到付款, operator)
            }
        }
        return toButton(buttonInfo, context)
    }

    private fun toButton(info: ButtonInfo, context: Context): Button {
        return Button(context).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 16F)
            setTextColor(Color.WHITE)
            setBackgroundResource(info.backgroundRes)
            setText(info.textRes)
            tag = info.operator
            // Zero width and full height match the params in timeButton, so plain and countdown
            // buttons share the same sizing.
            layoutParams = LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT)
        }
    }

    /**
     * endTime comes from paiDanTime. The tag carries the same Receive operator as the plain
     * receive button, so a click is handled the same way.
     */
    private fun timeButton(
        context: Context,
        orderId: String,
        endTime: Long,
        chuCanTimestamp: String?
    ): CountdownButton {
        return CountdownButton(context).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 16F)
            setTextColor(Color.WHITE)
            setBackgroundResource(R.drawable.bg_btn_positive_shape)
            setEndTime(endTime)
            //倒计时期间显示抢单及剩余时间
            setTextFormat { remaining ->
                "${context.getString(R.string.抢单)}($remaining)"
            }
            // The tag is Receive with the formatted pickup time, or null text when the timestamp
            // is null, empty or "0". The timestamp is read as milliseconds.
            tag = Receive(orderId, chuCanTimestamp?.takeIf { it.isNotEmpty() && it != "0" }?.timeFormat("HH:mm", false)?.let { context.getString(R.string.chu_can_time_format, it) })
            layoutParams = LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT)
        }
    }
}
