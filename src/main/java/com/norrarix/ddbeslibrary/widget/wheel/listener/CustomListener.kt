/*
 * BasePickerView's notifyCustomLayout calls this with the content view, before any wheels are
 * added.
 */
package com.norrarix.ddbeslibrary.widget.wheel.listener

import android.view.View

/**
 * 自定义选择器布局加载后回调，页面在这里找按钮、标题并设置点击事件。
 */
fun interface CustomListener {
    fun customLayout(v: View)
}
