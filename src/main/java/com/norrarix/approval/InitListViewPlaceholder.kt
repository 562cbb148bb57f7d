package com.norrarix.approval

import android.view.View

import com.norrarix.approval.data.WidgetInfo

/**
 * No-op for every index, widget and view passed in.
 */
private object InitListViewPlaceholder : (Int, WidgetInfo, View) -> Unit {
    override fun invoke(index: Int, info: WidgetInfo, view: View) {
        //空实现
    }
}
