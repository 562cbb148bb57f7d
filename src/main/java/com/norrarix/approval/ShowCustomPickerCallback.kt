/*
 * Turns a picker's (Int, Date) callback into a Date-only one by dropping the Int.
 */
package com.norrarix.approval

import java.util.Date

class ShowCustomPickerCallback(private val result: (Date) -> Unit) : Function2<Int,Date, Unit>{
    override fun invoke(i: Int, date: Date) {
        result.invoke(date)
    }

}
