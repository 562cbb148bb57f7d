/*
 * Invoked by TimePickerView.returnData with getTime(). v is whatever show(v) last stored.
 */
package com.norrarix.ddbeslibrary.widget.wheel.listener

import android.view.View
import java.util.Date

/**
 * 时间选择器确认时回调选中的时间，v 为弹出选择器时传入的控件。
 */
fun interface OnTimeSelectListener {
    fun onTimeSelect(date: Date?, v: View?)
}
