/*
 * Binds order records into recycler rows, and shows a single placeholder row when the list is
 * empty. onBindViewHolder fills each row's text fields, then calls helpers for the phone icons,
 * run-order product text, distances and action buttons. It computes an ongoing flag that drives
 * both the tip banner and the status label, and decides whether the chat icon replaces the top
 * call icon. Button taps and the cash-on-delivery link reach the host as OrderOperator values
 * through onOperatorListener. Countdown buttons report expiry through onCountdownFinishListener.
 */
package com.dorronor.shbstaff.adapter

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.dorronor.shbstaff.R
import com.dorronor.shbstaff.model.Api
import com.dorronor.shbstaff.model.Items
import com.dorronor.shbstaff.utils.CashOnDelivery
import com.dorronor.shbstaff.utils.OrderOperator
import com.dorronor.shbstaff.utils.OrderOperatorHelper
import com.dorronor.shbstaff.utils.Utils
import com.dorronor.shbstaff.utils.appendSpan
import com.dorronor.shbstaff.utils.dialPhone
import com.dorronor.shbstaff.utils.dp2px
import com.dorronor.shbstaff.utils.priceFormat
import com.dorronor.shbstaff.utils.toDoubleValue
import com.dorronor.shbstaff.utils.toIntValue
import com.dorronor.shbstaff.utils.toLongValue
import com.dorronor.shbstaff.widget.CountdownButton
import com.qmuiteam.qmui.kotlin.onClick
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet

/**
 * Uses BaseRvAdapter's data list and its row click listener, which receives the bound position and
 * that row's Items.
 */
class OrderAdapter(context: Context) : BaseRvAdapter<Items>(context) {

    /**
     * Passed to each CountdownButton while its row is bound, so a new value only reaches rows
     * bound after the change.
     */
    var onCountdownFinishListener: (() -> Unit)? = null
    /**
     * Receives the OrderOperator held in a tapped button's tag, or a CashOnDelivery built from the
     * row's order id and daofu_link.
     */
    var onOperatorListener: ((OrderOperator) -> Unit)? = null

    /**
     * An empty data list still reports one row, so the placeholder layout can be shown instead of
     * a blank list.
     */
    override fun getItemCount(): Int {
        return if (super.getItemCount() == 0) {
            1
        } else {
            super.getItemCount()
        }
    }

    /**
     * Type 19 appears only at position 0 of an empty list, and getItemLayout maps it to the
     * no-data layout. Every other row uses 18, the order layout.
     */
    override fun getItemViewType(position: Int): Int {
        return if (position == 0 && super.getItemCount() == 0) {
            19
        } else {
            18
        }
    }

    override fun onBindViewHolder(holder: BaseHolder, position: Int) {
        // The placeholder row has no data to bind, so it is only made visible.
        if (getItemViewType(position) == 19) {
            holder.itemView.visibility = View.VISIBLE
        } else {
            val items = data[position]
            (holder.getView(R.id.tv_order_num) as TextView).text = "#${items.day_num}"
            (holder.getView(R.id.tv_price) as TextView).text = items.staff_amount.priceFormat()
            val ivRunTag = holder.getView(R.id.iv_run_tag) as ImageView
            // The run tag is hidden for type "waimai". Otherwise it shows the print icon for
            // orders whose from is "school" and the run icon for every other source.
            ivRunTag.visibility = if ("waimai" == items.type) {
                View.GONE
            } else {
                View.VISIBLE
            }
            ivRunTag.setImageResource(if ("school" == items.from) {
                R.mipmap.icon_print
            } else {
                R.mipmap.icon_run
            })
            val tvShopName = holder.getView(R.id.tv_shop_name) as TextView
            val tvTopAddress = holder.getView(R.id.tv_top_address) as TextView
            val tvBottomAddress = holder.getView(R.id.tv_bottom_address) as TextView
            tvShopName.text = items.shop_name
            tvTopAddress.text = items.o_addr
            tvBottomAddress.text = items.addr
            val tvChuCan = holder.getView(R.id.tv_chu_can) as TextView
            tvChuCan.text = items.chucan_time_label
            tvChuCan.visibility = if (items.chucan_time_label.isNullOrEmpty()) {
                View.GONE
            } else {
                View.VISIBLE
            }
            // The marker is hidden only when online_pay is exactly "1"; any other value, null
            // included, shows it.
            holder.getView(R.id.iv_huodao).visibility = if ("1" == items.online_pay) {
                View.GONE
            } else {
                View.VISIBLE
            }
            // setPhoneInfo must run before the chat and status checks below, because those checks
            // may hide the call icons after it has set their visibility.
            setPhoneInfo(holder, items)
            setProductInfoForRun(holder, items)
            setDistanceInfo(holder, items)
            setButtonInfo(holder, items)

            // An order is ongoing when its status is not -2, 4 or 8, or when the school clause
            // fails. The clause fails unless is_school is 0, or is 1 with a positive
            // school_staff_id. Example: status 4, is_school 1, school_staff_id 0 gives true;
            // status 4 with is_school 0 gives false.
            var isOngoing =
                !arrayOf(-2, 4, 8).contains(items.order_status.toIntValue()) || !(items.is_school.toIntValue() == 0 || (items.is_school.toIntValue() == 1 && items.school_staff_id.toIntValue() > 0))

            // A refund status from 1 to 3 marks the order as not ongoing, whatever the status
            // check above returned.
            val refundStatus = items.refund_status.toIntValue()
            if (1 <= refundStatus && refundStatus <= 3) {
                isOngoing = false
            }
            // A status "2" order that is not a school order, has is_zhong "1" and school_song_type
            // "2" is also not ongoing, but only while the global Api.is_school is "0".
            if (TextUtils.equals(items.order_status, "2") && "0" == items.is_school && "1" == items.is_zhong
                && Api.is_school == "0" && items.school_song_type == "2"
            ) {
                isOngoing = false
            }
            // The same flag decides the tip banner here and the countdown or status text further
            // down.
            setTipInfo(holder, items, isOngoing)

            val orderStatus = items.order_status.toIntValue()
            // Chat needs status 2 or 3 and an assigned staff_id other than "0". When Api.is_school
            // is "1", a school_staff_id of "0" also disables it.
            var canChat = 2 <= orderStatus && orderStatus <= 3 && items.staff_id != "0"
            if (Api.is_school == "1" && items.school_staff_id == "0") {
                canChat = false
            }
            val ivChat = holder.getView(R.id.iv_chat) as ImageView
            val ivCallTop = holder.getView(R.id.iv_call_top)
            val ivCallBottom = holder.getView(R.id.iv_call_bottom)
            // A visible chat icon takes the place of the top call icon, hiding it even if
            // setPhoneInfo showed it.
            if (canChat) {
                ivChat.visibility = View.VISIBLE
                ivCallTop.visibility = View.GONE
                ivChat.onClick {
                    Log.d("jyw", "点击了聊天")
                    Utils.goChatPage(context, items)
                }
            } else {
                ivChat.visibility = View.GONE
            }

            // For statuses -2, 4 and 8 the bottom call icon is hidden, overriding setPhoneInfo.
            if (arrayOf(-2, 4, 8).contains(items.order_status.toIntValue())) {
                ivCallBottom.visibility = View.GONE
            }

            (holder.getView(R.id.tv_order_status) as TextView).text =
                calculateTimeLabel(isOngoing, items)

            // The lambda captures the position from bind time, so a row whose position has shifted
            // keeps the old value until it is bound again.
            holder.itemView.setOnClickListener {
                listener?.invoke(position, items)
            }
        }
    }

    /**
     * Any view type other than 18 gets the no-data layout.
     */
    override fun getItemLayout(viewType: Int): Int {
        return when (viewType) {
            18 -> {
                R.layout.list_item_order_layout
            }
            else -> {
                R.layout.custom_no_data
            }
        }
    }

    /**
     * Compares expect_time, in epoch seconds, with the current time. A negative difference is
     * prefixed with the timeout text and negated; otherwise it gets the remainder text. Hours
     * appear only when at least one; minutes are always added. Example: 5400 s gives 1 hour 30
     * minutes, and -90 s gives timeout 1 minute. Orders that are not ongoing show
     * order_status_label instead.
     */
    private fun calculateTimeLabel(isOngoing: Boolean, items: Items): String {
        return if (isOngoing) {
            var time = items.expect_time.toLongValue() - System.currentTimeMillis() / 1000
            val builder = StringBuilder()
            if (time < 0) {
                builder.append(context.getString(R.string.timeout))
                time = -time
            } else {
                builder.append(context.getString(R.string.remainder))
            }
            val hour = time / 3600
            val minute = (time % 3600) / 60
            if (hour > 0) {
                builder.append(hour.toString())
                builder.append(context.getString(R.string.hour))
            }
            builder.append(minute.toString()).append(context.getString(R.string.minute))

            builder.toString()
        } else {
            items.order_status_label
        }
    }

    /**
     * 处理显示哪些按钮
     */
    private fun setButtonInfo(holder: BaseHolder, item: Items) {
        // Rows are recycled, so buttons added by an earlier binding are removed first to keep them
        // from piling up.
        val container = (holder.getView(R.id.ll_btn_container) as LinearLayout).apply {
            removeAllViews()
        }

        // The dispatch deadline is passed as absolute milliseconds, made by adding paidan_difftime
        // seconds to the current time.
        val buttonList = OrderOperatorHelper.getButtonList(
            context,
            item.open_receipt,
            item.order_id,
            item.order_status.toIntValue(),
            item.staff_id,
            item.aide_order_status.toIntValue(),
            System.currentTimeMillis() + item.paidan_difftime.toLongValue() * 1000,
            item.is_paidan,
            item.refund_status.toIntValue(),
            item.from,
            item.type,
            item.is_school.toIntValue(),
            item.school_staff_id.toIntValue(),
            item.is_zhong,
            item.school_song_type,
            item.chucan_time
        )
        // The cash-on-delivery link is handled before the empty-list return below, so it still
        // works for rows that have no buttons.
        val tvHuodao = holder.getView(R.id.tv_huodao) as TextView
        if (item.daofu_link.isNullOrEmpty()) {
            tvHuodao.visibility = View.GONE
        } else {
            tvHuodao.visibility = View.VISIBLE
            tvHuodao.setOnClickListener {
                onOperatorListener?.invoke(CashOnDelivery(item.order_id, item.daofu_link))
            }
        }
        if (buttonList.isEmpty()) {
            container.visibility = View.GONE
            return
        } else {
            container.visibility = View.VISIBLE
        }

        // With fewer than three buttons, each weight is its index plus one, so with two buttons
        // the second has weight 2 against the first's 1. With three or more, all weights are
        // equal. Only the second button gets a 10 dp start margin.
        buttonList.forEachIndexed { index, button ->
            val lp = button.layoutParams as LinearLayout.LayoutParams
            if (buttonList.size < 3) {
                lp.weight = (index + 1).toFloat()
            } else {
                lp.weight = 1f
            }
            if (index == 1) {
                lp.marginStart = 10.dp2px(context)
            }
            button.layoutParams = lp
            if (button is CountdownButton) {
                button.setOnFinishListener(onCountdownFinishListener)
            }
            button.setOnClickListener {
                // The tag must hold an OrderOperator, or this cast throws.
                onOperatorListener?.invoke(it.tag as OrderOperator)
            }
            container.addView(button)
        }
    }

    /**
     * 处理离商家和离客户的距离
     */
    private fun setDistanceInfo(holder: BaseHolder, item: Items) {
        val tvTopDistance = holder.getView(R.id.tv_top_distance) as TextView
        val tvTopUnit = holder.getView(R.id.tv_top_unit) as TextView
        val tvBottomDistance = holder.getView(R.id.tv_bottom_distance) as TextView
        val tvBottomUnit = holder.getView(R.id.tv_bottom_unit) as TextView
        val juli_qidian = item.juli_qidian
        // "km" is tested before "m" because every "km" string also contains "m". Example: "1.2km"
        // shows 1.2 with unit km, "350m" shows 350 with unit m, and any other text is shown whole
        // with no unit.
        if (juli_qidian.contains("km")) {
            tvTopDistance.text = juli_qidian.split("km")[0]
            tvTopUnit.text = "km"
        } else if (juli_qidian.contains("m")) {
            val split = juli_qidian.split("m")
            tvTopDistance.text = split[0]
            tvTopUnit.text = "m"
        } else {
            tvTopDistance.text = item.juli_qidian
            tvTopUnit.text = null
        }
        val juli_zhongdian = item.juli_zhongdian
        if (juli_zhongdian.contains("km")) {
            tvBottomDistance.text = juli_zhongdian.split("km")[0]
            tvBottomUnit.text = "km"
        } else if (juli_zhongdian.contains("m")) {
            val split = juli_zhongdian.split("m")
            tvBottomDistance.text = split[0]
            tvBottomUnit.text = "m"
        } else {
            tvBottomDistance.text = item.juli_zhongdian
            tvBottomUnit.text = null
        }
    }

    /**
     * 跑腿单商品信息，预计价格处理
     */
    private fun setProductInfoForRun(holder: BaseHolder, item: Items) {
        val llBuyInfo = holder.getView(R.id.ll_buy_info)
        val tvBuy = holder.getView(R.id.tv_buy) as TextView
        val tvEstimatePrice = holder.getView(R.id.tv_estimate_price) as TextView
        // A null or empty product list hides the block and returns early, leaving tv_buy and
        // tv_estimate_price unchanged.
        if (item.product.isNullOrEmpty()) {
            llBuyInfo.visibility = View.GONE
            return
        } else {
            llBuyInfo.visibility = View.VISIBLE
        }
        val productStr = item.product.joinToString(",")
        // Known types get a label prefix, so type "mai" with products a and b shows the label,
        // then ":a,b". Any other type shows only the joined product names.
        val taskStr = when (item.type) {
            "mai" -> context.getString(R.string.帮我买)
            "bang" -> context.getString(R.string.帮帮)
            "shop" -> context.getString(R.string.代购)
            "song" -> context.getString(R.string.帮我送)
            else -> ""
        }
        tvBuy.text = if (taskStr.isNotEmpty()) "$taskStr:$productStr" else productStr

        // The estimate is shown only when positive, with the formatted price appended as a
        // coloured span.
        if (item.yuji_price.toDoubleValue() > 0) {
            tvEstimatePrice.visibility = View.VISIBLE
            tvEstimatePrice.text = context.getString(R.string.estimate_price).appendSpan(
                item.yuji_price.priceFormat(),
                ForegroundColorSpan(Color.parseColor("#FF3B30"))
            )
        } else {
            tvEstimatePrice.visibility = View.GONE
        }
    }

    /**
     * 处理电话图标显示与点击事件
     */
    private fun setPhoneInfo(holder: BaseHolder, item: Items) {
        val ivCallTop = holder.getView(R.id.iv_call_top)
        val ivCallBottom = holder.getView(R.id.iv_call_bottom)
        // A show_phone of "0" hides both icons. Otherwise the top icon needs at least one shop
        // number and the bottom icon needs the customer mobile.
        if ("0" == item.show_phone) {
            ivCallTop.visibility = View.GONE
            ivCallBottom.visibility = View.GONE
        } else {
            ivCallTop.visibility = if (item.o_mobile.isNullOrEmpty() && item.shop_spare_phone.isNullOrEmpty()) {
                View.GONE
            } else {
                View.VISIBLE
            }
            ivCallTop.setOnClickListener {
                showPhoneDialog(item)
            }
            ivCallBottom.visibility = if (item.mobile.isNullOrEmpty()) {
                View.GONE
            } else {
                View.VISIBLE
            }
            ivCallBottom.setOnClickListener {
                item.mobile.dialPhone(context)
            }
        }
    }

    /**
     * 显示联系商家对话框
     */
    private fun showPhoneDialog(item: Items) {
        // With both shop numbers set, a bottom sheet lists them, and each item's tag is the number
        // dialled when it is picked. Otherwise dialPhone is called with each of the two values in
        // turn.
        if (!item.o_mobile.isNullOrEmpty() && !item.shop_spare_phone.isNullOrEmpty()) {
            QMUIBottomSheet.BottomListSheetBuilder(context)
                .addItem(context.getString(R.string.contact_shop1), item.o_mobile)
                .addItem(context.getString(R.string.contact_shop2), item.shop_spare_phone)
                .setGravityCenter(true)
                .setCancelText(context.getString(R.string.取消))
                .setAddCancelBtn(true)
                .setAllowDrag(true)
                .setRadius(0)
                .setOnSheetItemClickListener { dialog, itemView, position, tag ->
                    dialog.dismiss()
                    tag.dialPhone(context)
                }
                .build().show()
        } else {
            item.o_mobile.dialPhone(this.context)
            item.shop_spare_phone.dialPhone(this.context)
        }
    }

    /**
     * 处理提示POP显示
     */
    private fun setTipInfo(holder: BaseHolder, item: Items, isOngoing: Boolean) {
        // Every field is reset first because recycled rows keep the banner state from their
        // previous order.
        val vBg = holder.getView(R.id.v_bg)
        val tvTip = holder.getView(R.id.tv_tip) as TextView
        val ivTipCall = holder.getView(R.id.iv_tip_call)
        val tvUrgeTag = holder.getView(R.id.tv_urge_tag)
        vBg.visibility = View.VISIBLE
        tvTip.visibility = View.VISIBLE
        ivTipCall.visibility = View.GONE
        tvUrgeTag.visibility = View.GONE
        tvTip.setOnClickListener(null)

        val time = item.expect_time.toLongValue() - System.currentTimeMillis() / 1000
        // The banner content is chosen in priority order: first a transfer from a previous staff
        // member, then a dispatch remark, and last the timing warnings.
        if (item.old_staff?.staff_id.toIntValue() > 0) {
            tvTip.text = context.getString(
                R.string.transfer_tip_format, item.old_staff?.name,
                item.old_staff?.mobile
            )
            tvTip.setOnClickListener {
                item.old_staff!!.mobile.dialPhone(context)
            }
            vBg.setBackgroundColor(Color.parseColor("#F5F5F5"))
            tvTip.setTextColor(Color.parseColor("#FF3B30"))
            if (item.cui_time.toIntValue() > 0) {
                tvUrgeTag.visibility = View.VISIBLE
            }
        } else if (!item.paidan_intro.isNullOrEmpty()) {
            tvTip.text = context.getString(R.string.remark_format, item.paidan_intro)
            vBg.setBackgroundColor(Color.parseColor("#F5F5F5"))
            tvTip.setTextColor(Color.parseColor("#FF3B30"))
        } else {
            // The overdue warning applies only to ongoing orders. It also shows the urge tag when
            // cui_time is positive.
            if (time < 0 && isOngoing) {//超时
                tvTip.setText(R.string.overtime_tip2)
                if (item.cui_time.toIntValue() > 0) {
                    tvUrgeTag.visibility = View.VISIBLE
                }
                tvTip.setTextColor(Color.parseColor("#FF3B30"))
                vBg.setBackgroundColor(Color.parseColor("#20FF3B30"))
            } else if (time > 0 && time <= item.timeout_time.toLongValue() && isOngoing) {//即将超时
                tvTip.setText(R.string.overtime_tip)
                tvTip.setTextColor(Color.parseColor("#F27703"))
                vBg.setBackgroundColor(Color.parseColor("#20F1A000"))
            } else {
                vBg.visibility = View.GONE
                tvTip.visibility = View.GONE
            }
        }
    }
}
