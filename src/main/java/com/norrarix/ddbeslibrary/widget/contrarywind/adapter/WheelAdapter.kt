/*
 * Supplies the item count, the item at an index, and the index of an item.
 */
package com.norrarix.ddbeslibrary.widget.contrarywind.adapter

/**
 * 滚轮的数据源。
 */
interface WheelAdapter<T> {
    fun getItemsCount(): Int

    fun getItem(index: Int): T

    fun indexOf(o: T): Int
}
