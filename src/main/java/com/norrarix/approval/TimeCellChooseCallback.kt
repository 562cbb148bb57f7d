/*
 * Writes the chosen date into the time cell at the index that was fixed when the picker opened.
 */
package com.norrarix.approval

import java.util.Date

internal class TimeCellChooseCallback(
    private val timeProperty: TimeDynamicCellProperty,
    private val index: Int
) : (Date) -> Unit {
    override fun invoke(date: Date) {
        timeProperty.setTime(index, date)
    }

}
