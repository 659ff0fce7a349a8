package com.dorronor.shbstaff.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * A RecyclerView adapter over a list of T, each row inflated from getItemLayout(viewType).
 */
abstract class BaseRvAdapter<T>(val context: Context) : RecyclerView.Adapter<BaseHolder>() {

    var data: MutableList<T> = ArrayList()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    /**
     * Called with the position and the item of a tapped row.
     */
    var listener: ((Int, T) -> Unit)? = null

    abstract fun getItemLayout(viewType: Int): Int

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseHolder =
        BaseHolder(LayoutInflater.from(context).inflate(getItemLayout(viewType), parent, false))

    override fun getItemCount(): Int = data.size
}
