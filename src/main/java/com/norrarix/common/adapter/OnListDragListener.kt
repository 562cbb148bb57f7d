/*
 * Declares callbacks for a row moving from a position and for two positions swapping.
 */
package com.norrarix.common.adapter

interface OnListDragListener {
    fun onItemMoved(position: Int)

    fun onItemSwap(fromPosition: Int, targetPosition: Int)
}
