/*
 * Builds an X5 WebView in code that fills its parent, turns on scripts, storage and wide-viewport
 * scaling, and attaches each client only when it is non-null.
 */
package com.norrarix.component.webview

import android.annotation.SuppressLint
import android.content.Context
import android.view.ViewGroup
import com.tencent.smtt.sdk.WebChromeClient
import com.tencent.smtt.sdk.WebSettings
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient

/**
 * 代码创建 X5 WebView：铺满父布局，开启 js、DOM 存储、自适应屏幕，并装上给定的 client。
 */
object WebViewHelper {

    @SuppressLint("SetJavaScriptEnabled")
    @JvmStatic
    fun createWebView(
        context: Context,
        webViewClient: WebViewClient?,
        webChromeClient: WebChromeClient?
    ): WebView {
        return WebView(context).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            settings.apply {
                javaScriptEnabled = true
                domStorageEnabled = true
                databaseEnabled = true
                // Wide viewport together with overview mode lays the page out at its own viewport
                // width and then zooms it out to fit the screen.
                useWideViewPort = true
                loadWithOverviewMode = true
                allowFileAccess = true
                defaultTextEncodingName = "utf-8"
                // Compatibility mode lets an https page load some insecure http content, as
                // browsers do, instead of blocking all of it or allowing all of it.
                mixedContentMode = android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
            }
            webViewClient?.let { setWebViewClient(it) }
            webChromeClient?.let { setWebChromeClient(it) }
        }
    }
}
