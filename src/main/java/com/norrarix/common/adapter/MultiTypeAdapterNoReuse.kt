/*
 * Generic RecyclerView adapter over a fixed list, where view type, layout, binding and click
 * handling all come from lambdas passed in. onCreateViewHolder inflates the layout chosen for each
 * view type into a MyHolder. onBindViewHolder then marks the holder non-recyclable, wires its
 * click, and binds the item.
 */
package com.norrarix.common.adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

open class MultiTypeAdapterNoReuse<T>(
    private val activity: Activity,
    private val data: List<T>,
    private val generateViewType: (Int, T) -> Int,
    private val generateLayoutId: (Int) -> Int,
    private val onBindItem: (Int, T, View) -> Unit,
    private val onItemClick: (Int, T, View) -> Unit
) : RecyclerView.Adapter<MyHolder<T>>() {

    override fun getItemViewType(position: Int): Int {
        return generateViewType(position, data[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyHolder<T> {
        return MyHolder<T>(
            LayoutInflater.from(activity).inflate(
                generateLayoutId(viewType),
                parent,
                false
            )
        )
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onBindViewHolder(holder: MyHolder<T>, position: Int) {
        //解决条目反复复制的代码
        holder.setIsRecyclable(false)
        // The listener captures this bind's position, so a click reports that index, its item and
        // the row view.
        holder.itemView.setOnClickListener {
            onItemClick(position, data[position], holder.itemView)
        }
        holder.bindData(data[position])
        // onBindItem runs after holder.bindData, so its changes to the row view are applied last.
        onBindItem(position, data[position], holder.itemView)
    }
}
