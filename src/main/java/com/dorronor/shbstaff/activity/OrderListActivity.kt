/*
 * Hosts the order-list fragment for the OrderType passed as "type", titled from that type.
 */
package com.dorronor.shbstaff.activity

import android.content.Context
import android.content.Intent
import com.dorronor.shbstaff.R
import com.dorronor.shbstaff.fragment.OrderType

/**
 * A titled screen showing one list of orders, such as the assigned or transferred ones.
 */
class OrderListActivity : BaseActivity() {

    companion object {
        /**
         * The type travels as a Serializable extra and is read back in initData.
         */
        fun buildIntent(context: Context, type: OrderType): Intent =
            Intent(context, OrderListActivity::class.java).putExtra("type", type)
    }

    override fun initView() {
        setContentView(R.layout.activity_order_list)
    }

    override fun initData() {
        super.initData()
        val type = intent.getSerializableExtra("type") as OrderType
        initTitle(getString(type.title))
        // After a re-creation the fragment manager restores the fragment itself. Adding only into
        // an empty container keeps a single copy.
        if (supportFragmentManager.findFragmentById(R.id.content) == null) {
            supportFragmentManager.beginTransaction().add(R.id.content, type.obtainOrderFragment()).commit()
        }
    }
}
