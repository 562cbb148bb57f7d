// Stand-in for FlowLayout's TagAdapter (com.zhy.view.flowlayout).
package com.zhy.view.flowlayout

import android.view.View

/** Supplies one tag view per item of the list. */
abstract class TagAdapter<T>(private val data: List<T>?) {
    val count: Int get() = data?.size ?: 0

    fun getItem(position: Int): T? = data?.getOrNull(position)

    abstract fun getView(parent: FlowLayout?, position: Int, t: T?): View

    /** Set by the TagFlowLayout showing this adapter: rebuilds its tags. */
    internal var onChanged: (() -> Unit)? = null

    /** Tells the layout showing this adapter that the list has changed. */
    fun notifyDataChanged() {
        onChanged?.invoke()
    }
}
