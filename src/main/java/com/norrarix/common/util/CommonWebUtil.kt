/*
 * Sets up a WebView through a config wrapper and turns its page events into calls on a
 * LoadListener. initWeb must run before addChannel, because both use the lateinit commWeb. Load
 * outcome is tracked through canGoBack: each error callback sets it to -1 and reports state -1.
 * The next onPageFinished then clears the flag instead of reporting success, so a failed page is
 * reported as failed but not also as loaded. File chooser requests are passed on as
 * onSelectData("pics", count).
 */
package com.norrarix.common.util

import android.content.Context
import android.net.Uri
import android.net.http.SslError
import android.view.View
import android.webkit.JsResult
import android.webkit.SslErrorHandler
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebView

import com.norrarix.common.base.isWebDebug
import com.miravia.lib.cachedweb.CommonWebConfig
import com.miravia.lib.cachedweb.LogUtil
import com.miravia.lib.cachedweb.WebListener

/**
 * The listener is taken only from the context, and only when that context implements LoadListener;
 * the setter is private, so otherwise no events are delivered.
 */
class CommonWebUtil(private val context: Context) {
    private lateinit var commWeb: CommonWebConfig
    var listener: LoadListener? = null
        private set
    // Set to -1 once a load error is seen; success is only reported while it stays 0
    private var canGoBack = 0

    interface LoadListener {
        /**
         * Receives 1 when a page finishes cleanly and -1 on any detected error.
         */
        fun loadState(state: Int)
        fun loadProgress(progress: Int)
        fun onSelectData(name: String, data: Any)
    }

    init {
        if (context is LoadListener) {
            listener = context
        }
    }

    private var fileChooseCallback: ValueCallback<Array<Uri>>? = null

    fun initWeb(webView: WebView) {
        commWeb = CommonWebConfig(context, webView)
        commWeb.setDebug(isWebDebug())
        commWeb.setCacheable(false)
        commWeb.setAutoWide(true)
        commWeb.setZoomable(true)
        commWeb.setMultiWindow(false)
        commWeb.setDefaultEncoding("utf-8")
        commWeb.setJsBridge(true)
        commWeb.applyWebSettings()

        commWeb.addInterceptor()
        commWeb.addDefaultClient()

        commWeb.setWebListener(object : WebListener() {

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                showLog("load page finished,$url")
                // Example: an HTTP error sets canGoBack to -1 and reports -1; onPageFinished then
                // resets it to 0 without reporting 1, so the next clean load reports 1 again.
                if (canGoBack == 0) listener?.loadState(1) else canGoBack = 0
            }

            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                listener?.loadProgress(newProgress)
                super.onProgressChanged(view, newProgress)
            }

            override fun onHttpError(
                view: WebView?,
                request: WebResourceRequest?,
                errorResponse: WebResourceResponse?
            ) {
                showLog("receive Http Error: ${request?.url} -- ${errorResponse?.statusCode}--${errorResponse?.reasonPhrase}")
                canGoBack = -1
                listener?.loadState(-1)
                super.onHttpError(view, request, errorResponse)
            }

            override fun onReceivedError(
                view: WebView?,
                errorCode: Int?,
                desc: String?,
                url: String?
            ) {
                showLog("receive Http Error: $errorCode : $url")
                canGoBack = -1
                listener?.loadState(-1)
            }

            override fun onReceivedTitle(
                view: WebView?,
                title: String?,
                hasError: Boolean
            ) {
                showLog("receive title $title")
                // Title heuristic: "404", "500", case-insensitive "error" or "failed", or one
                // fixed phrase marks the page failed, so a normal page whose title merely contains
                // one of these also reports -1.
                if (title?.contains("404") == true || title?.contains("500") == true || title?.contains("error",
                        true
                    ) == true || title?.contains("网页无法打开") == true || title?.contains(
                        "failed",
                        true
                    ) == true
                ) {
                    canGoBack = -1
                    listener?.loadState(-1)
                }
            }

            override fun onSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
                // Cancelling means any page with a certificate error stops loading instead of
                // proceeding.
                handler?.cancel()
            }

            override fun onShowFileChooser(
                webView: WebView?,
                filePathCallback: ValueCallback<Array<Uri>>?,
                fileChooserParams: WebChromeClient.FileChooserParams?
            ): Boolean {
                // Returning true tells WebView that the chooser is handled here, so the stored
                // callback must later receive a result or null.
                fileChooseCallback = filePathCallback
                if (fileChooserParams != null) {
                    // Mode 1 is FileChooserParams.MODE_OPEN_MULTIPLE and asks for up to 9
                    // pictures; any other mode, or missing params, asks for 1.
                    if (fileChooserParams.mode == 1) {
                        listener?.onSelectData("pics", 9)
                    } else listener?.onSelectData("pics", 1)
                } else {
                    listener?.onSelectData("pics", 1)
                }
                return true
            }

            override fun onJsAlert(
                view: WebView?,
                url: String?,
                message: String?,
                result: JsResult?
            ): Boolean {
                // Each alert is confirmed at once, and returning true suppresses the default
                // dialog, so page scripts continue without the user seeing the message.
                result?.confirm()
                return true
            }
        })
        commWeb.useCached(false)
        // Compatibility mode lets HTTPS pages load some HTTP subresources.
        webView.settings.mixedContentMode =
            WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        // A software layer turns off hardware acceleration for this view only.
        webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
    }

    fun addChannel(channelObj: Any, channelName: String) {
        // Calling this before initWeb throws UninitializedPropertyAccessException, because commWeb
        // is not yet set.
        commWeb.addMutualInterface(channelObj, channelName)
    }

    fun showLog(info: String) {
        LogUtil.showLog(info)
    }

}
