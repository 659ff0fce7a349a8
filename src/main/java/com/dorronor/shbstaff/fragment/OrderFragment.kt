package com.dorronor.shbstaff.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dorronor.shbstaff.R
import com.dorronor.shbstaff.activity.MainActivity
import com.dorronor.shbstaff.adapter.OrderAdapter
import com.dorronor.shbstaff.listener.HttpRequestCallback
import com.dorronor.shbstaff.model.Api
import com.dorronor.shbstaff.model.StaffResponse
import com.dorronor.shbstaff.utils.HttpUtils
import com.dorronor.shbstaff.utils.ToastUtil
import com.dorronor.shbstaff.utils.Utils
import com.google.gson.JsonObject

/**
 * One list of the rider's orders, loaded from the staff server with its filters.
 */
class OrderFragment : Fragment() {

    companion object {
        fun newInstance(type: OrderType) = OrderFragment().apply {
            arguments = Bundle().apply { putSerializable("type", type) }
        }
    }

    private val orderType get() = requireArguments().getSerializable("type") as OrderType
    private val filters = HashMap<String, String>()
    private var adapter: OrderAdapter? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val recycler = inflater.inflate(R.layout.fragment_order, container, false) as RecyclerView
        adapter = OrderAdapter(requireContext()).apply {
            onCountdownFinishListener = { loadData() }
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
        if (adapter != null) loadData()
    }

    fun loadData() {
        val json = JsonObject()
        json.addProperty("type", orderType.type)
        filters.forEach { (key, value) -> json.addProperty(key, value) }
        HttpUtils.httpRequest(Api.API_ORDER_LIST, json.toString(), object : HttpRequestCallback {
            override fun onSuccess(res: StaffResponse) {
                adapter?.data = res.data.items
                val counts = res.data.count_obj ?: return
                (activity as? MainActivity)?.onCountChange(hashMapOf(
                    "wait_qiang" to counts.wait_qiang, "wait_pei" to counts.wait_pei,
                    "wait_complete" to counts.wait_complete, "assign" to counts.assign,
                    "transfer" to counts.transfer
                ))
            }

            override fun onFailure(errorcode: Int, message: String?) {
                val context = context ?: return
                if (errorcode == 101) Utils.goLogin(context)
                ToastUtil.show(context, message)
            }
        })
    }
}
