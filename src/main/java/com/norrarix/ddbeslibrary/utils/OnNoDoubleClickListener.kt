/*
 * Filters repeated clicks. onClick forwards to onNoDoubleClick only when the view id differs from
 * the last forwarded click, or when more than 500 ms have passed since that click.
 */
package com.norrarix.ddbeslibrary.utils

import android.view.View

/**
 * Description 解决控件重复点击的问题
 **/
interface OnNoDoubleClickListener : View.OnClickListener {
    override fun onClick(v: View) {
        val currentClick = System.currentTimeMillis()
        if (lastClickViewId != v.id) {
            lastClickViewId = v.id
            lastClickTime = currentClick
            onNoDoubleClick(v)
        } else if (currentClick - lastClickTime > 500) {
            lastClickTime = currentClick
            onNoDoubleClick(v)
        }
    }

    fun onNoDoubleClick(v: View)

    companion object {
        /** The last click any of these listeners let through, shared app-wide. */
        private var lastClickViewId = 0
        private var lastClickTime = 0L
    }
}
