/*
 * Drives a RecyclerView whose rows can use different layouts, all chosen by caller lambdas.
 * generateViewType picks a view type per item, generateLayoutId maps that type to a layout to
 * inflate, and onBindItem fills the row after MyHolder.bindData. Taps go to onItemClick through an
 * OnNoDoubleClickListener set on each bind. The data list is held by reference, so the caller must
 * notify the adapter after changing it.
 */
package com.norrarix.common.adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.norrarix.ddbeslibrary.utils.OnNoDoubleClickListener

/**
 * 多种类型数据的填充
 */
open class MultiTypeAdapter<T : Any>(
    private val activity: Activity,
    private val data: MutableList<T>,
    private val generateViewType: (position: Int, dataItem: T) -> Int,
    private val generateLayoutId: (viewType: Int) -> Int,
    private val onBindItem: (position: Int, dataItem: T, itemView: View) -> Unit,
    val onItemClick: (position: Int, dataItem: T, itemView: View) -> Unit
) :
    RecyclerView.Adapter<MyHolder<T>>() {
    override fun getItemViewType(position: Int): Int {
        return generateViewType(position, data[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyHolder<T> {
        val view = LayoutInflater.from(activity).inflate(generateLayoutId(viewType), parent, false)
        // The row view's tag keeps the view type it was inflated for.
        view.tag = viewType
        return MyHolder(view)
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onBindViewHolder(holder: MyHolder<T>, position: Int) {
        // A new listener replaces the old one on every bind, so a recycled row reports the item it
        // now shows.
        holder.itemView.setOnClickListener(object : OnNoDoubleClickListener{
            override fun onNoDoubleClick(v: View) {
                onItemClick(position, data[position], holder.itemView)
            }
        })
        // bindData runs first, so onBindItem sees the row after MyHolder's own binding.
        holder.bindData(data[position])
        onBindItem(position, data[position], holder.itemView)
    }
}
