/*
 * Requests the counts once the view exists and writes four of them into the today, week, month and
 * total rows. Each subclass picks which four fields of the reply to use: OrderCountFragment the
 * order counts, IncomeCountFragment the *_save fields.
 */
package com.dorronor.shbstaff.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.dorronor.shbstaff.R
import com.dorronor.shbstaff.listener.HttpRequestCallback
import com.dorronor.shbstaff.model.Data
import com.dorronor.shbstaff.model.StaffResponse
import com.dorronor.shbstaff.utils.HttpUtils
import com.dorronor.shbstaff.utils.ToastUtil

/**
 * The rider's figures for today, this week, this month and in all, from the staff server.
 */
abstract class CountFragment : Fragment() {

    /**
     * Must list the figures in row order: today, week, month, total.
     */
    abstract fun figures(data: Data): List<String?>

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_count, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        HttpUtils.httpRequest("staff/account/count", null, object : HttpRequestCallback {
            override fun onSuccess(res: StaffResponse) {
                val rows = listOf(R.id.tv_today to R.string.count_today_format, R.id.tv_week to R.string.count_week_format,
                    R.id.tv_month to R.string.count_month_format, R.id.tv_total to R.string.count_total_format)
                // zip pairs items by position and stops at the shorter list. Fewer than four
                // figures leaves the last rows as the layout has them.
                rows.zip(figures(res.data)).forEach { (row, figure) ->
                    view.findViewById<TextView>(row.first)!!.text = getString(row.second, figure)
                }
            }

            override fun onFailure(errorcode: Int, message: String?) {
                // A toast needs a context, so none is shown once the fragment is detached.
                context?.let { ToastUtil.show(it, message) }
            }
        })
    }
}

class OrderCountFragment : CountFragment() {
    override fun figures(data: Data) = listOf(data.today_orders, data.week_orders, data.month_orders, data.total_orders)
}

class IncomeCountFragment : CountFragment() {
    override fun figures(data: Data) = listOf(data.today_save, data.week_save, data.month_save, data.total_save)
}
