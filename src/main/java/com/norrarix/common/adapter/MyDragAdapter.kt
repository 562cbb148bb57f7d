/*
 * Binds a mutable list to one fixed layout and lets rows be reordered by dragging a handle view
 * inside each row. attachDragEvent must be called with the RecyclerView before any drag starts,
 * since it creates the ItemTouchHelper that onStartDrag uses. A touch-down on the handle starts
 * the drag. The ItemCallBack is given this adapter, whose onItemSwap swaps two items in data,
 * unless the optional listener rejects it, and then notifies the move.
 */
package com.norrarix.common.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import java.util.Collections

class MyDragAdapter<T : Any>(
    private val context: Context,
    private val layoutId: Int,
    private val dragViewId: Int, //设置可以按下拖动的布局id
    private val data: MutableList<T>,
    private val onBindItem: (viewHolder: MyHolder<T>, position: Int, dataItem: T, itemView: View) -> Unit,
    private val onItemClick: (position: Int, dataItem: T, itemView: View) -> Unit,
    private val listener: OnListDragCheckListener? = null
) :
    RecyclerView.Adapter<MyHolder<T>>(), OnListDragListener {
    /**
     * Set only by attachDragEvent; calling onStartDrag before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var itemTouchHelper: ItemTouchHelper

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyHolder<T> {
        val view = LayoutInflater.from(context).inflate(layoutId, parent, false)
        return MyHolder(view)
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onBindViewHolder(holder: MyHolder<T>, position: Int) {
        // Tag holds the bind-time position and is refreshed to the current adapter position on
        // click. The click uses the tag if it is within data, otherwise the captured position. If
        // both are out of range, the tap does nothing.
        holder.itemView.tag = position
        holder.itemView.setOnClickListener { v ->
            if (holder.adapterPosition != RecyclerView.NO_POSITION) v.tag = holder.adapterPosition
            if (v.tag != null && v.tag is Int && data.size > v.tag as Int && (v.tag as Int) >= 0) {
                onItemClick(v.tag as Int, data[v.tag as Int], holder.itemView)
            } else if (position >= 0 && position < data.size) {
                onItemClick(position, data[position], holder.itemView)
            }
        }
        holder.bindData(data[position])
        onBindItem(holder, position, data[position], holder.itemView)
        //设置按下拖动的view
        val dragView = holder.itemView.findViewById<View>(dragViewId)
        if (dragView != null) {
            // With one item there is nothing to reorder, so the handle is hidden; it is made
            // visible again once the list grows and the row is rebound.
            if (data.size > 1) {
                dragView.visibility = View.VISIBLE
                dragView.setOnTouchListener { _, event ->
                    if (event.action == MotionEvent.ACTION_DOWN) {
                        onStartDrag(holder)
                    }
                    // Returning true consumes every touch on the handle, so those touches are not
                    // passed on to the row.
                    true
                }
            } else
                dragView.visibility = View.GONE
        }
    }

    fun attachDragEvent(rvList: RecyclerView) {
        itemTouchHelper = ItemTouchHelper(ItemCallBack(this))
        itemTouchHelper.attachToRecyclerView(rvList)
    }

    fun onStartDrag(viewHolder: RecyclerView.ViewHolder) {
        itemTouchHelper.startDrag(viewHolder)
    }

    override fun onItemSwap(fromPosition: Int, targetPosition: Int) {
        // Only an explicit false from isSwapable blocks the swap; a null listener allows it.
        if (listener?.isSwapable(fromPosition, targetPosition) == false) return
        // Example: data [A, B, C] with onItemSwap(0, 1) becomes [B, A, C], and RecyclerView is
        // told the item at 0 moved to 1.
        Collections.swap(data, fromPosition, targetPosition)
        notifyItemMoved(fromPosition, targetPosition)
    }

    override fun onItemMoved(position: Int) {

    }
}
