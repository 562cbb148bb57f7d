/*
 * Adapts an (Int, Date) callback to a Date-only one, discarding the Int.
 */
package com.norrarix.ddbeslibrary.base

import java.util.Date

/**
 * @description: 显示自定义的 datePicker
 */
private class ShowCustomPickerAction(private val result: (Date) -> Unit) : (Int, Date)->Unit{

    override fun invoke(p1: Int, it: Date) {
        result(it)
    }

}
