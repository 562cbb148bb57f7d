/*
 * Invoked by OptionsPickerView.returnData. v is whatever show(v) last stored, or null.
 */
package com.norrarix.ddbeslibrary.widget.wheel.listener

import android.view.View

/**
 * 条件选择器确认时回调三列的选中下标，v 为弹出选择器时传入的控件。
 */
fun interface OnOptionsSelectListener {
    fun onOptionsSelect(options1: Int, options2: Int, options3: Int, v: View?)
}
