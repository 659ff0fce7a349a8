/*
 * Shows one OrderType's orders in a RecyclerView and reloads them from the order list API on every
 * resume, on each filter change, when a row's countdown ends and after each successful order
 * action. A row button hands an OrderOperator to operate. Depending on the operator, it either
 * posts the order_id straight to an endpoint or first opens a dialog or a rider sheet to collect a
 * reason or a staff id. Every request answers through callback, which drops successes once the
 * fragment is detached and sends error 101 to login. After each list load, the counts of five
 * lists are passed to MainActivity when that is the host.
 */
package com.dorronor.shbstaff.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dorronor.shbstaff.R
import com.dorronor.shbstaff.activity.MainActivity
import com.dorronor.shbstaff.activity.OrderDetailActivity
import com.dorronor.shbstaff.activity.WhatSpeechActivity
import com.dorronor.shbstaff.adapter.OrderAdapter
import com.dorronor.shbstaff.listener.HttpRequestCallback
import com.dorronor.shbstaff.model.Api
import com.dorronor.shbstaff.model.StaffResponse
import com.dorronor.shbstaff.utils.ApplyTransfer
import com.dorronor.shbstaff.utils.CancelTransfer
import com.dorronor.shbstaff.utils.CashOnDelivery
import com.dorronor.shbstaff.utils.ConfirmComplete
import com.dorronor.shbstaff.utils.ConfirmCompleteSchool
import com.dorronor.shbstaff.utils.ConfirmCompleteSong
import com.dorronor.shbstaff.utils.HaveBought
import com.dorronor.shbstaff.utils.HaveTook
import com.dorronor.shbstaff.utils.HttpUtils
import com.dorronor.shbstaff.utils.InShop
import com.dorronor.shbstaff.utils.OrderOperator
import com.dorronor.shbstaff.utils.Receive
import com.dorronor.shbstaff.utils.RefuseOrder
import com.dorronor.shbstaff.utils.StartDelivery
import com.dorronor.shbstaff.utils.ToastUtil
import com.dorronor.shbstaff.utils.Transfering
import com.dorronor.shbstaff.utils.Utils
import com.dorronor.shbstaff.widget.CancelOrderDialog
import com.dorronor.shbstaff.widget.ZhuanpaiTypeDialog
import com.google.gson.JsonObject
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet

/**
 * One list of the rider's orders, loaded from the staff server with its filters.
 */
class OrderFragment : Fragment() {

    companion object {
        /**
         * The type goes into arguments rather than a field, so orderType can still read it after
         * the system recreates the fragment.
         */
        fun newInstance(type: OrderType) = OrderFragment().apply {
            arguments = Bundle().apply { putSerializable("type", type) }
        }
    }

    /**
     * Read again from arguments on each use; requireArguments throws for a fragment made without
     * newInstance.
     */
    private val orderType get() = requireArguments().getSerializable("type") as OrderType
    /**
     * Extra keys added to every list request after "type"; a filter named "type" replaces it,
     * since addProperty overwrites a key already present.
     */
    private val filters = HashMap<String, String>()
    /**
     * Null until onCreateView runs; addFilterParams and loadData both check it.
     */
    private var adapter: OrderAdapter? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val recycler = inflater.inflate(R.layout.fragment_order, container, false) as RecyclerView
        adapter = OrderAdapter(requireContext()).apply {
            // When any row's countdown ends, the whole list is fetched again rather than that row
            // being changed locally.
            onCountdownFinishListener = { loadData() }
            onOperatorListener = { operate(it) }
            // A row tap opens the order's detail screen, keyed by order_id.
            listener = { _, items ->
                startActivity(Intent(context, OrderDetailActivity::class.java).putExtra("order_id", items.order_id))
            }
        }
        recycler.layoutManager = LinearLayoutManager(context)
        recycler.adapter = adapter
        return recycler
    }

    override fun onResume() {
        super.onResume()
        loadData()
    }

    /**
     * Merges the filters, a null value dropping its filter, and reloads.
     */
    fun addFilterParams(map: HashMap<String, String?>) {
        for ((key, value) in map) {
            if (value == null) filters.remove(key) else filters[key] = value
        }
        // Before the view exists, the filters are only stored; the load in onResume picks them up.
        if (adapter != null) loadData()
    }

    /**
     * Does what an order's button says; on success shows the server's message and reloads.
     */
    private fun operate(operator: OrderOperator) {
        val context = requireContext()
        // Several operators share an endpoint: bought, took and start delivery all post to
        // API_START_DELIVERY, and the three confirm variants to API_CONFIRM_COMPLETE. Receive
        // passes its pickupText as extra, so the toast adds it after the server's message.
        // Transfering does nothing, and CashOnDelivery opens a screen without reloading.
        when (operator) {
            is Receive -> request(Api.API_RECEIVE_ORDER, operator, extra = operator.pickupText)
            is InShop -> request(Api.API_IN_SHOP, operator)
            is HaveBought, is HaveTook, is StartDelivery -> request(Api.API_START_DELIVERY, operator)
            is ConfirmComplete, is ConfirmCompleteSong, is ConfirmCompleteSchool -> request(Api.API_CONFIRM_COMPLETE, operator)
            is RefuseOrder -> CancelOrderDialog(context, R.string.拒接) { note ->
                request(Api.API_CANCEL_ORDER, operator, "reason" to note)
            }.show()
            is ApplyTransfer -> ZhuanpaiTypeDialog(context, object : ZhuanpaiTypeDialog.OnTypeListener {
                // Choosing a rider first fetches the staff list; the transfer is sent only once a
                // row is picked.
                override fun toStaff() = pickRider(operator)
                // Uses the same transfer endpoint as pickRider, but with staff_id "0" instead of a
                // picked rider's id.
                override fun toDispatcher() = request(Api.API_STAFF_ZHUANPAI, operator, "staff_id" to "0")
            }).show()
            is CancelTransfer -> request(Api.API_STAFF_ZHUANPAI_CANCEL, operator)
            is Transfering -> Unit
            is CashOnDelivery -> startActivity(Intent(context, WhatSpeechActivity::class.java).putExtra("url", operator.qrCode))
        }
    }

    /**
     * Lists the other riders in a sheet; the one picked gets the order.
     */
    private fun pickRider(operator: OrderOperator) {
        // The staff list request carries only the order_id, with no extra arguments.
        HttpUtils.httpRequest(Api.API_STAFF_LIST, orderJson(operator).toString(), callback { res ->
            val sheet = QMUIBottomSheet.BottomListSheetBuilder(requireContext())
            // Each row shows contact and mobile and is tagged with its staff_id, which the click
            // listener receives back as tag.
            res.data.items.forEach { sheet.addItem("${it.contact} ${it.mobile}", it.staff_id) }
            sheet.setAddCancelBtn(true).setCancelText(getString(R.string.取消))
                .setOnSheetItemClickListener { dialog, _, _, tag ->
                    dialog.dismiss()
                    // The tag of the picked row becomes the staff_id sent with the transfer.
                    request(Api.API_STAFF_ZHUANPAI, operator, "staff_id" to tag)
                }.build().show()
        })
    }

    /**
     * Builds {"order_id": id, ...args}. For example, order "7" with "staff_id" to "0" gives
     * {"order_id":"7","staff_id":"0"}, and a repeated key keeps its last value.
     */
    private fun orderJson(operator: OrderOperator, vararg args: Pair<String, String>) = JsonObject().apply {
        addProperty("order_id", operator.orderId)
        args.forEach { (key, value) -> addProperty(key, value) }
    }

    /**
     * On success, the toast joins the server message and a non-empty extra with a full-width
     * comma: "OK" and "12:00" give "OK，12:00", while a null or empty extra leaves only "OK". The
     * list then reloads.
     */
    private fun request(path: String, operator: OrderOperator, vararg args: Pair<String, String>, extra: String? = null) {
        HttpUtils.httpRequest(path, orderJson(operator, *args).toString(), callback { res ->
            ToastUtil.show(requireContext(), listOfNotNull(res.message, extra?.ifEmpty { null }).joinToString("，"))
            loadData()
        })
    }

    /**
     * Hands a success to onSuccess while the screen is there; a refusal shows the server's
     * message, and an unknown token leads to login.
     */
    private fun callback(onSuccess: (StaffResponse) -> Unit) = object : HttpRequestCallback {
        override fun onSuccess(res: StaffResponse) {
            // A reply arriving after the fragment has left its activity is dropped, because
            // requireContext inside onSuccess would throw then.
            if (isAdded) onSuccess(res)
        }

        override fun onFailure(errorcode: Int, message: String?) {
            // Once detached, context is null and the failure is ignored.
            val context = context ?: return
            // Error 101 opens login and still shows the message as a toast.
            if (errorcode == 101) Utils.goLogin(context)
            ToastUtil.show(context, message)
        }
    }

    /**
     * The body is the type plus every filter; for example, type wait_pei with filter k=v gives
     * {"type":"wait_pei","k":"v"}.
     */
    fun loadData() {
        val json = JsonObject()
        json.addProperty("type", orderType.type)
        filters.forEach { (key, value) -> json.addProperty(key, value) }
        HttpUtils.httpRequest(Api.API_ORDER_LIST, json.toString(), callback { res ->
            adapter?.data = res.data.items
            // Without count_obj, only the list is replaced and the tab counts keep their old
            // values.
            val counts = res.data.count_obj ?: return@callback
            (activity as? MainActivity)?.onCountChange(hashMapOf(
                "wait_qiang" to counts.wait_qiang, "wait_pei" to counts.wait_pei,
                "wait_complete" to counts.wait_complete, "assign" to counts.assign,
                "transfer" to counts.transfer
            ))
        })
    }
}
