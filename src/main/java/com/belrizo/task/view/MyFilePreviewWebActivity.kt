/*
 * Shows a file preview in a WebView set up through the CommonWebConfig wrapper. initImmersion
 * reads the intent extras, and initView builds commWeb with settings, a load listener and the
 * DDBESOFFICE bridge. initLogic loads either the preview page or a URL that LinkBuilder builds
 * from targetUrl and ext. The listener records the load outcome in canGoBack. When the page
 * signals init through the bridge, the URL-encoded link and the extension go to its
 * getPreviewFileInfo. loadUrl and invokeJs act only once commWeb exists.
 */
package com.belrizo.task.view

import android.net.http.SslError
import android.os.Build
import android.view.View
import android.webkit.SslErrorHandler
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.ProgressBar
import com.norrarix.common.base.LinkBuilder
import com.norrarix.common.base.isWebDebug
import com.norrarix.common.helper.CommonJsCall
import com.norrarix.common.helper.JsInvokeImpl
import com.norrarix.common.storage.FileStorage
import com.norrarix.ddbeslibrary.base.MyUseBaseActivity
import com.norrarix.ddbeslibrary.utils.ConsValue
import com.norrarix.ddbeslibrary.utils.StringUtils
import com.belrizo.task.R
import com.miravia.lib.cachedweb.CommonWebConfig
import com.miravia.lib.cachedweb.WebListener
import org.json.JSONObject
import java.net.URLEncoder

class MyFilePreviewWebActivity : MyUseBaseActivity() {

    /**
     * Wraps the bridge's init-finished hook as a plain callback that runs on every
     * onWebInitFinish.
     */
    class JsInvoker(private val result: () -> Unit) : JsInvokeImpl() {

        /**
         * 初始化完成后回调
         */
        override fun onWebInitFinish() {
            FileStorage.showLog("web 获取预览文件信息----")
            result()
        }

    }

    private lateinit var webView: WebView
    private var targetUrl = ""
    private var ext = ""
    private var fileName = ""
    private var useWps = false

    /**
     * Holds 0 before any page has finished, 1 after the first finished page, and -1 after an HTTP
     * error, a load error or an error-like title.
     */
    private var canGoBack = 0

    /**
     * Stays null until initWebView runs; helpers use safe calls, so earlier calls are skipped.
     */
    private var commWeb: CommonWebConfig? = null

    override fun getContentViewResId(): Int {
        return R.layout.activity_file_preview_web
    }

    override fun initImmersion() {
        showBackButton(R.drawable.back_grey) {
            onBackPressed()
        }

        if (intent!=null){
            if (StringUtils.isNotBlankAndEmpty(intent.getStringExtra("title"))){
                fileName = intent.getStringExtra("title")?:""
                setPageTitle(fileName)
            }

            if (StringUtils.isNotBlankAndEmpty(intent.getStringExtra("targetUrl"))){
                targetUrl = intent.getStringExtra("targetUrl")?:""
            }

            if (StringUtils.isNotBlankAndEmpty(intent.getStringExtra("ext"))){
                ext = intent.getStringExtra("ext")?:""
            }

            useWps = intent.getBooleanExtra("useWps", false)
        }
    }

    override fun initView() {
        whiteStatusBarBlackFont()
        showToolBarLine()
        val progressBar = findViewById<ProgressBar>(R.id.pb_web_load_progress)
        webView = findViewById(R.id.web_simple)
        initWebView(webView)
    }

    private fun initWebView(webView: WebView) {
        commWeb = CommonWebConfig(this, webView)

        commWeb?.apply {
            // Debug mode follows isWebDebug.
            setDebug(isWebDebug())

            // 开启不缓存
            setCacheable(
                false
            )
            // 宽屏自适应
            setAutoWide(
                true
            )
            // 显示放大缩小按钮
            setZoomable(
                true
            )
            setMultiWindow(
                false
            )
            setDefaultEncoding("utf-8")

            setJsBridge(true)

            applyWebSettings()

            // mixedContentMode exists only from API 21. Compatibility mode lets some insecure
            // subresources load on secure pages.
            if (Build.VERSION.SDK_INT >= 21) {
                webView.settings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
            }

            // 开启拦截
            addInterceptor()

            addDefaultClient()

            setWebListener(object : WebListener() {

                override fun onPageFinished(webView: WebView, url: String?) {
                    super.onPageFinished(webView, url)
                    showLog("load page finished,${url}")
                    // Only moves 0 to 1, so a -1 set by an earlier error is kept when a page later
                    // finishes.
                    if(canGoBack == 0){
                        canGoBack = 1
                    }
                }

                // Adds nothing beyond the default handling; this page shows no progress bar.
                override fun onProgressChanged(webView: WebView, newProgress: Int) {
                    super.onProgressChanged(webView, newProgress)
                }

                override fun onHttpError(
                    webView: WebView,
                    request: WebResourceRequest,
                    errorResponse: WebResourceResponse
                ) {
                    // Marks the failure before the default handling runs.
                    canGoBack = -1
                    super.onHttpError(webView, request, errorResponse)
                }

                override fun onReceivedError(
                    webView: WebView,
                    errorCode: Int?,
                    description: String?,
                    failingUrl: String?
                ) {
                    showLog("receive Http Error: $errorCode : $failingUrl")
                    canGoBack = -1
                }

                override fun onReceivedTitle(webView: WebView, title: String?, isReloaded: Boolean) {

                    showLog("receive title $title")
                    if (title != null) {
                        // The codes and the Chinese phrase match case-sensitively, while "error"
                        // and "failed" ignore case. A title such as "500 Internal Server Error" or
                        // "Load FAILED" sets -1.
                        if (title.contains("404") || title.contains("500") || title.contains(
                                "error",
                                true
                            )
                            || title.contains("网页无法打开") || title.contains("failed", true)
                        ) {
                            canGoBack = -1
                        }
                    }
                }

                override fun onSslError(
                    view: WebView,
                    handler: SslErrorHandler?,
                    error: SslError?
                ) {
                    // Cancelling stops loading the resource whose certificate failed; a null
                    // handler means nothing is done.
                    handler?.cancel()
                }
            })
            useCached(false)

            // Renders the WebView with a software layer instead of hardware acceleration.
            webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null)

            addMutualInterface(
                CommonJsCall(
                    this@MyFilePreviewWebActivity,
                    JsInvoker {
                        showLog(targetUrl)
                        // URLEncoder encodes the whole URL form-style, so "://" becomes
                        // "%3A%2F%2F" and spaces become "+". The replace turns them into %20: "a
                        // b.pdf" gives "a+b.pdf" and then "a%20b.pdf". A literal plus was already
                        // encoded as %2B, so it is unaffected.
                        var newUrl = URLEncoder.encode(targetUrl, "UTF-8")
                        newUrl = newUrl.replace("+", "%20")
                        showLog(newUrl)
                        val json = JSONObject()
                            .put("link", newUrl)
                            .put("ext", ext)
                            .toString()

                        // The JSON text is embedded as an object literal in the call that invokeJs
                        // builds.
                        invokeJs("getPreviewFileInfo", json)
                    }),
                "DDBESOFFICE"
            )
        }
    }

    private fun loadUrl(url: String) {
        showLog("加载链接 [ $url ]")
        // Sends the shared web headers with the request; nothing loads while commWeb is null.
        commWeb?.loadUrl(url, ConsValue.getWebHeaders())
    }

    private fun invokeJs(method: String, json: String) {
        showLog("调用js：$method ：$json")
        // For example, this builds
        // javascript:dalvirix_common.getPreviewFileInfo({"link":"...","ext":"pdf"}).
        commWeb?.invokeJS("javascript:dalvirix_common.$method($json)")
    }

    override fun initLogic() {

        // Unlike a direct load, the non-WPS path also passes the URL through LinkBuilder together
        // with the extension.
        val url = if(useWps){
            LinkBuilder.generate().filePreviewPageUrl
        }else{
            LinkBuilder.generate().getFilePreviewUrl(targetUrl, ext)
        }

        showLog("实际加载地址：${url}")

        loadUrl(url)
    }

    override fun openArouterReceive(): Boolean {
        return true
    }

    override fun showToolBar(): Boolean {
        return true
    }

}
