/*
 * Adapts a picker callback of (Int, Date) by passing only the date on to the wrapped function.
 */
package com.norrarix.approval

import java.util.Date

class ShowCustomPickerDateHandler(private val result: (Date)->Unit) : (Int, Date) -> Unit {
    override fun invoke(i: Int, date: Date) {
        result(date)
    }
}
