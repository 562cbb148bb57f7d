/*
 * TimePickerView passes getTime() here whenever any of its wheels settles.
 */
package com.norrarix.ddbeslibrary.widget.wheel.listener

import java.util.Date

/**
 * 时间选择器滚动停下时回调当前时间。
 */
fun interface OnTimeSelectChangeListener {
    fun onTimeSelectChanged(date: Date?)
}
