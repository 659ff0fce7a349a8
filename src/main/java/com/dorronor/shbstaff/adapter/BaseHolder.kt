/*
 * Caches a row's views by id, so each id is looked up only once per holder; an id absent from the
 * row throws.
 */
package com.dorronor.shbstaff.adapter

import android.util.SparseArray
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class BaseHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val views = SparseArray<View>()

    fun getView(id: Int): View =
        views.get(id) ?: itemView.findViewById<View>(id)!!.also { views.put(id, it) }
}
