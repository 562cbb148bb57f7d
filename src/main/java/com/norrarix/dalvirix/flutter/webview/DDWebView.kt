/*
 * A FrameLayout subclass whose init calls initView, which adds nothing.
 */
package com.norrarix.dalvirix.flutter.webview

import android.content.Context
import android.widget.FrameLayout

class DDWebView(context: Context) : FrameLayout(context) {

    init {
        initView(context)
    }

    fun initView(context: Context) {
    }
}
