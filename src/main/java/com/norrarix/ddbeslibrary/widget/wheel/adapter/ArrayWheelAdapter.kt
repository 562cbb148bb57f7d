/*
 * Wheel adapter over a fixed list. indexOf follows List.indexOf and returns -1 for absent items.
 */
package com.norrarix.ddbeslibrary.widget.wheel.adapter

import com.norrarix.ddbeslibrary.widget.contrarywind.adapter.WheelAdapter

/**
 * 以列表为数据源的滚轮 adapter。
 */
class ArrayWheelAdapter<T>(private val items: List<T>) : WheelAdapter<T> {

    override fun getItemsCount(): Int = items.size

    override fun getItem(index: Int): T = items[index]

    override fun indexOf(o: T): Int = items.indexOf(o)
}
