/*
 * Bridge object for a WebView's JavaScript in which each exposed method forwards to one callback,
 * passing an empty string except showJsInfo2, which passes its data.
 */
package com.norrarix.ddbeslibrary.base

import android.webkit.JavascriptInterface

import com.miravia.lib.cachedweb.LogUtil

class CommonJsCall(private val callBack: (String) -> Unit) {
    @JavascriptInterface
    fun isAlready() {
        LogUtil.showLog("----- 网页初始化完成")
        callBack("")
    }

    @JavascriptInterface
    fun showJsInfo() {
        callBack("")
    }

    @JavascriptInterface
    fun showJsInfo2(data: String) {
        callBack(data)
    }
}
