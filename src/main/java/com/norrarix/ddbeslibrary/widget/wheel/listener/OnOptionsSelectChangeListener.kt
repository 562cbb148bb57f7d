/*
 * OptionsPickerView calls this from each wheel's item-selected callback with all three indices.
 */
package com.norrarix.ddbeslibrary.widget.wheel.listener

/**
 * 条件选择器滚动停下时回调三列的当前下标。
 */
fun interface OnOptionsSelectChangeListener {
    fun onOptionsSelectChanged(options1: Int, options2: Int, options3: Int)
}
