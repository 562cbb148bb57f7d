package com.norrarix.common.adapter

/**
 * Asked by MyDragAdapter before two dragged rows swap places.
 */
interface OnListDragCheckListener {
    fun isSwapable(fromPosition: Int, targetPosition: Int): Boolean
}
