/*
 * Maps index i to minValue + i. For example, 1..12 gives 12 items and indexOf(5) = 4, while a
 * reversed range yields 0 items.
 */
package com.norrarix.ddbeslibrary.widget.wheel.adapter

import com.norrarix.ddbeslibrary.widget.contrarywind.adapter.WheelAdapter

/**
 * minValue 到 maxValue（含）的整数滚轮。
 */
class NumericWheelAdapter(private val minValue: Int, private val maxValue: Int) : WheelAdapter<Int> {

    override fun getItemsCount(): Int = (maxValue - minValue + 1).coerceAtLeast(0)

    override fun getItem(index: Int): Int = minValue + index

    override fun indexOf(o: Int): Int = o - minValue
}
