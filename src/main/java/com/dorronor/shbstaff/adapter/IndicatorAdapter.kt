/*
 * Builds one title view per entry for a CommonNavigator and passes tab taps to an optional
 * listener. setData swaps the list and notifies the navigator to rebuild.
 */
package com.dorronor.shbstaff.adapter

import android.content.Context
import android.graphics.Color
import com.dorronor.shbstaff.utils.toIntValue
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView

/**
 * The tabs of an order pager: each shows its title and, when positive, its count.
 */
class IndicatorAdapter : CommonNavigatorAdapter() {
    private var data: List<IndicatorEntry> = emptyList()
    private var onTabSelectListener: ((Int) -> Unit)? = null

    fun setData(list: List<IndicatorEntry>) {
        data = list
        notifyDataSetChanged()
    }

    fun setOnTabSelectListener(listener: (Int) -> Unit) {
        onTabSelectListener = listener
    }

    override fun getCount() = data.size

    override fun getTitleView(context: Context, index: Int): IPagerTitleView =
        SimplePagerTitleView(context).apply {
            val entry = data[index]
            // The count is shown only when it parses above zero: title "A" with count "3" reads
            // "A(3)", and with "0" just "A".
            text = if (entry.count.toIntValue() > 0) "${entry.title}(${entry.count})" else entry.title
            // Unselected tabs are grey and the selected one is blue.
            setNormalColor(Color.parseColor("#666666"))
            setSelectedColor(Color.parseColor("#1E88E5"))
            // Without a listener set, a tap does nothing here.
            setOnClickListener { onTabSelectListener?.invoke(index) }
        }
}
