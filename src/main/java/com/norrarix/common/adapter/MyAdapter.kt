/*
 * Adapts a read-only list to one fixed layout through caller lambdas. On each bind a tap listener
 * is set, MyHolder.bindData runs, and then onBindItem fills the row view. The list is held by
 * reference and never changed here.
 */
package com.norrarix.common.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

open class MyAdapter<T : Any>(
    private val context: Context,
    private val layoutId: Int,
    private val mData: List<T>,
    private val onBindItem: (position: Int, dataItem: T, itemView: View) -> Unit,
    private val onItemClick: (position: Int, dataItem: T, itemView: View) -> Unit
) :
    RecyclerView.Adapter<MyHolder<T>>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyHolder<T> {
        val view = LayoutInflater.from(context).inflate(layoutId, parent, false)
        return MyHolder(view)
    }

    override fun getItemCount(): Int {
        return mData.size
    }

    override fun onBindViewHolder(holder: MyHolder<T>, position: Int) {
        // The listener captures the bind-time position; a later rebind replaces it with one for
        // the new position.
        holder.itemView.setOnClickListener {
            onItemClick(position, mData[position], holder.itemView)
        }
        holder.bindData(mData[position])
        onBindItem(position, mData[position], holder.itemView)
    }
}
