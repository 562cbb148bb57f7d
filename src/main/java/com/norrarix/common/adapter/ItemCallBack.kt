/*
 * Drives drag-to-reorder for a RecyclerView through ItemTouchHelper. Each time the dragged row
 * passes another, both adapter positions go to the listener to be swapped, and when the drag ends
 * the row's final position is reported through onItemMoved.
 */
package com.norrarix.common.adapter

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

/**
 * 列表拖动排序：只允许上下拖动（由拖动手柄发起，不支持长按拖动和滑动删除），
 * 拖过一行就把两行的位置交给 listener 交换。
 */
class ItemCallBack(private val listener: OnListDragListener) : ItemTouchHelper.Callback() {

    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
        return makeMovementFlags(ItemTouchHelper.UP or ItemTouchHelper.DOWN, 0)
    }

    override fun onMove(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ): Boolean {
        val from = viewHolder.bindingAdapterPosition
        val to = target.bindingAdapterPosition
        // A row that is being removed or is not yet laid out reports NO_POSITION, and returning
        // false then leaves both rows where they are.
        if (from == RecyclerView.NO_POSITION || to == RecyclerView.NO_POSITION) return false
        listener.onItemSwap(from, to)
        return true
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
    }

    override fun isLongPressDragEnabled(): Boolean = false

    override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
        super.clearView(recyclerView, viewHolder)
        val position = viewHolder.bindingAdapterPosition
        if (position != RecyclerView.NO_POSITION) {
            listener.onItemMoved(position)
        }
    }
}
