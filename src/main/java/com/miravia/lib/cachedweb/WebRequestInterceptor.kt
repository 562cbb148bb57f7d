/*
 * Declares, without implementing, what a WebView request interceptor provides: toggling forced
 * caching, exposing and clearing a cache directory, answering requests by URL or by request
 * object, and overriding URL loads.
 */
package com.miravia.lib.cachedweb

import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import java.io.File

abstract interface WebRequestInterceptor {
    /**
     * 是否启用强制缓存规则
     */
    fun enableForce(force: Boolean)
    fun getCachePath(): File?
    fun interceptRequest(url: String) : WebResourceResponse?
    fun interceptRequest(request: WebResourceRequest): WebResourceResponse?
    fun overrideUrl(
            webView: WebView, url: String,headers: MutableMap<String,String>): Boolean
    abstract fun clearCache()
}
