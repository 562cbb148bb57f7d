/*
 * Collects WebView options in fields and writes them to WebSettings only when applyWebSettings
 * runs, so every setter has to be called before that. addInterceptor creates the resource cache
 * that shouldInterceptRequest consults, and useCached has effect only once it exists.
 * addDefaultClient replaces the WebView's clients with ones that forward page events to the
 * current WebListener and record whether the main frame failed during the current load.
 * releaseWebView drops the listener and destroys the view, after which the WebView can no longer
 * be used.
 */
package com.miravia.lib.cachedweb

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.net.http.SslError
import android.os.Looper
import android.view.ViewGroup
import android.webkit.JsResult
import android.webkit.SslErrorHandler
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient

/**
 * WebView 的通用配置：先用 setXxx 记下各项设置，applyWebSettings 一次写入 WebSettings；
 * addInterceptor 装上资源缓存（useCached 开关），addDefaultClient 装上把回调转给 WebListener 的 client。
 */
class CommonWebConfig(private val context: Context?, private val webView: WebView) {

    /**
     * Passed to WebView.setWebContentsDebuggingEnabled, which is a static switch covering every
     * WebView in the process, not just this one.
     */
    private var debug = false
    private var cacheable = true
    private var autoWide = true
    private var zoomable = false
    private var multiWindow = false
    private var defaultEncoding = "utf-8"
    /**
     * Controls both JavaScript execution and whether scripts may open windows without a user
     * gesture.
     */
    private var jsBridge = true
    private var interceptor: WebViewCacheInterceptor? = null
    private var webListener: WebListener? = null
    /** 本次加载是否出过错，回调 onReceivedTitle 时带上 */
    private var hasError = false

    fun setDebug(debug: Boolean) {
        this.debug = debug
    }

    fun setCacheable(cacheable: Boolean) {
        this.cacheable = cacheable
    }

    fun setAutoWide(autoWide: Boolean) {
        this.autoWide = autoWide
    }

    fun setZoomable(zoomable: Boolean) {
        this.zoomable = zoomable
    }

    fun setMultiWindow(multiWindow: Boolean) {
        this.multiWindow = multiWindow
    }

    fun setDefaultEncoding(encoding: String) {
        this.defaultEncoding = encoding
    }

    fun setJsBridge(jsBridge: Boolean) {
        this.jsBridge = jsBridge
    }

    @SuppressLint("SetJavaScriptEnabled")
    fun applyWebSettings() {
        WebView.setWebContentsDebuggingEnabled(debug)
        webView.settings.apply {
            javaScriptEnabled = jsBridge
            javaScriptCanOpenWindowsAutomatically = jsBridge
            domStorageEnabled = true
            databaseEnabled = true
            // LOAD_DEFAULT lets the WebView reuse cached responses according to HTTP cache
            // headers; LOAD_NO_CACHE loads everything from the network.
            cacheMode = if (cacheable) WebSettings.LOAD_DEFAULT else WebSettings.LOAD_NO_CACHE
            useWideViewPort = autoWide
            loadWithOverviewMode = autoWide
            setSupportZoom(zoomable)
            builtInZoomControls = zoomable
            // On-screen zoom buttons stay hidden even when zoomable is true; pinch zoom still
            // works.
            displayZoomControls = false
            setSupportMultipleWindows(multiWindow)
            defaultTextEncodingName = defaultEncoding
            allowFileAccess = true
        }
    }

    /** 装上网页资源缓存 */
    fun addInterceptor() {
        // Falls back to the WebView's own context when none was given, and hands the interceptor
        // the application context where one exists, not an Activity.
        val ctx = context ?: webView.context
        interceptor = WebViewCacheInterceptor(ctx.applicationContext ?: ctx)
    }

    /** 是否使用资源缓存（需先 addInterceptor） */
    fun useCached(use: Boolean) {
        // Before addInterceptor this does nothing, and the choice is not kept for an interceptor
        // added later.
        interceptor?.enabled = use
    }

    fun setWebListener(listener: WebListener?) {
        webListener = listener
    }

    fun addDefaultClient() {
        webView.webViewClient = object : WebViewClient() {
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                // hasError is cleared at each page start, so a failure on the previous page does
                // not flag the next page's title.
                hasError = false
                super.onPageStarted(view, url, favicon)
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                webListener?.onPageFinished(view, url)
            }

            override fun shouldInterceptRequest(view: WebView?, request: WebResourceRequest?): WebResourceResponse? {
                if (request != null) {
                    // A non-null response from the interceptor is served in place of the network;
                    // a null answer, or no interceptor, falls through to normal loading. This
                    // callback runs on a WebView worker thread.
                    interceptor?.interceptRequest(request)?.let { return it }
                }
                return super.shouldInterceptRequest(view, request)
            }

            override fun onReceivedHttpError(view: WebView?, request: WebResourceRequest?, errorResponse: WebResourceResponse?) {
                super.onReceivedHttpError(view, request, errorResponse)
                // Only main-frame failures count; a broken image or script inside the page leaves
                // hasError unchanged and is not reported.
                if (request?.isForMainFrame == true) {
                    hasError = true
                    webListener?.onHttpError(view, request, errorResponse)
                }
            }

            override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
                super.onReceivedError(view, request, error)
                if (request?.isForMainFrame == true) {
                    hasError = true
                    webListener?.onReceivedError(view, error?.errorCode, error?.description?.toString(), request.url?.toString())
                }
            }

            override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
                // Read into a local once so the null check and the call use the same listener;
                // with no listener the default handling cancels the load, otherwise proceeding or
                // cancelling is left to the listener.
                val listener = webListener
                if (listener != null) {
                    listener.onSslError(view, handler, error)
                } else {
                    super.onReceivedSslError(view, handler, error)
                }
            }
        }
        webView.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
                webListener?.onProgressChanged(view, newProgress)
            }

            override fun onReceivedTitle(view: WebView?, title: String?) {
                super.onReceivedTitle(view, title)
                // For example, a main page answered with 404 sets hasError first, so its title
                // arrives here with true.
                webListener?.onReceivedTitle(view, title, hasError)
            }

            override fun onShowFileChooser(
                webView: WebView?,
                filePathCallback: ValueCallback<Array<Uri>>?,
                fileChooserParams: FileChooserParams?
            ): Boolean {
                // Returning false when there is no listener tells the WebView the chooser was not
                // handled.
                return webListener?.onShowFileChooser(webView, filePathCallback, fileChooserParams) ?: false
            }

            override fun onJsAlert(view: WebView?, url: String?, message: String?, result: JsResult?): Boolean {
                // false with no listener lets the WebView show its default alert dialog.
                return webListener?.onJsAlert(view, url, message, result) ?: false
            }
        }
    }

    @SuppressLint("JavascriptInterface")
    fun addMutualInterface(obj: Any, name: String) {
        webView.addJavascriptInterface(obj, name)
    }

    fun loadUrl(url: String, headers: Map<String, String>?) {
        webView.loadUrl(url, headers ?: emptyMap())
    }

    /**
     * 执行一段 js；post 为 true（或当前不在主线程）时投递到 WebView 所在线程执行。
     */
    @JvmOverloads
    fun invokeJS(js: String, post: Boolean = false) {
        // WebView methods have to run on its UI thread, so a call from any other thread is always
        // posted, whatever post says.
        if (post || Looper.myLooper() != Looper.getMainLooper()) {
            webView.post { webView.evaluateJavascript(js, null) }
        } else {
            webView.evaluateJavascript(js, null)
        }
    }

    /** 页面关闭时释放 WebView */
    fun releaseWebView() {
        // The listener is cleared first, so callbacks arriving during teardown reach nobody.
        webListener = null
        webView.stopLoading()
        (webView.parent as? ViewGroup)?.removeView(webView)
        webView.removeAllViews()
        webView.destroy()
    }
}
