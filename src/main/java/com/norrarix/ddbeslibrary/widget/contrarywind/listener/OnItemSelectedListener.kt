/*
 * A single-method callback taking the settled item's index, usable as a lambda.
 */
package com.norrarix.ddbeslibrary.widget.contrarywind.listener

/**
 * 滚轮停稳后回调选中项下标。
 */
fun interface OnItemSelectedListener {
    fun onItemSelected(index: Int)
}
