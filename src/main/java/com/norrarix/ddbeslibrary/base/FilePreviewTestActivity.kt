/*
 * Shows a remote file inside a web view. initView reads title, targetUrl, ext and useWps from the
 * intent and finishes early when targetUrl or ext is blank; otherwise it configures the web view.
 * initLogic relies on those fields to build the preview address and load it. The loaded page can
 * call back through the DDBESOFFICE interface, and the activity answers by passing the encoded
 * file link and extension to the page's getPreviewFileInfo function. Page load results and errors
 * update canGoBack, which onBackPressed reads to choose between closing the activity and the
 * superclass back handling.
 */
package com.norrarix.ddbeslibrary.base

import android.net.http.SslError
import android.util.Log
import android.view.View
import android.webkit.SslErrorHandler
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebView
import com.alibaba.android.arouter.facade.annotation.Route
import com.norrarix.common.base.LinkBuilder
import com.norrarix.common.base.isWebDebug
import com.norrarix.ddbeslibrary.R
import com.norrarix.ddbeslibrary.utils.ConsValue
import com.norrarix.ddbeslibrary.utils.StringUtils
import com.norrarix.ddbeslibrary.utils.toastShort
import com.miravia.lib.cachedweb.CommonWebConfig
import com.miravia.lib.cachedweb.WebListener
import org.json.JSONObject
import java.net.URLEncoder

@Route(path = "/dalvirixLib/file_preview_activity")
class FilePreviewTestActivity : MyUseBaseActivity() {

    /**
     * When true, initLogic loads the fixed filePreviewPageUrl instead of a preview URL built from
     * targetUrl and ext.
     */
    private var useWps = false
    /**
     * Created in initWebView and null before that, so the safe calls in loadUrl and invokeJs do
     * nothing if they run earlier.
     */
    private var commWeb: CommonWebConfig? = null
    override fun getContentViewResId(): Int = R.layout.activity_filepreview_test

    override fun initImmersion() {
        whiteStatusBarBlackFont()
    }

    override fun initView() {
        showBackButton(R.drawable.back_grey) { onBackPressed() }
        if (intent != null) {
            // Each extra overwrites its field only when it is non-blank, so a missing extra leaves
            // the empty default in place.
            if (StringUtils.isNotBlankAndEmpty(intent.getStringExtra("title"))) {
                fileName = intent.getStringExtra("title")!!
                setPageTitle(fileName)
            }
            if (StringUtils.isNotBlankAndEmpty(intent.getStringExtra("targetUrl"))) {
                targetUrl = intent.getStringExtra("targetUrl")!!
            }
            if (StringUtils.isNotBlankAndEmpty(intent.getStringExtra("ext"))) {
                ext = intent.getStringExtra("ext")!!
            }
            useWps = intent.getBooleanExtra("useWps", false)
        }
        // Without targetUrl or ext the activity finishes and the web view is not set up.
        if (targetUrl.isBlank() or ext.isBlank()) {
            toastShort(this, "文件无法预览")
            finish()
            return
        }
        val wv = findViewById<WebView>(R.id.web_view)
        initWebView(wv)
    }

    private fun initWebView(webView: WebView) {
        commWeb = CommonWebConfig(this, webView)
        commWeb?.run {
            setDebug(isWebDebug())
            setCacheable(false)
            setAutoWide(true)
            setZoomable(true)
            setMultiWindow(false)
            setDefaultEncoding("utf-8")
            setJsBridge(true)
            applyWebSettings()
            webView.settings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        }
        commWeb?.addInterceptor()
        commWeb?.addDefaultClient()
        // The listener drives canGoBack: 0 before any page finishes, 1 after the first finished
        // load, and -1 after an HTTP error, a received error or an error-like title.
        commWeb?.setWebListener(object : WebListener() {

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                showLog("load page finished,$url")
                // The value moves only from 0 to 1, so once an error has set -1, a later finished
                // page does not re-enable back navigation inside the web view.
                if (canGoBack == 0) {
                    canGoBack = 1
                }
            }

            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
            }

            override fun onHttpError(view: WebView?, request: WebResourceRequest?, errorResponse: WebResourceResponse?) {
                canGoBack = -1
                super.onHttpError(view, request, errorResponse)
            }

            override fun onReceivedError(view: WebView?, errorCode: Int?, desc: String?, url: String?) {
                showLog("receive Http Error: $errorCode : $url")
                canGoBack = -1
            }

            override fun onReceivedTitle(view: WebView?, title: String?, hasError: Boolean) {
                showLog("receive title $title")
                if (title != null) {
                    // A title containing 404, 500, the other listed phrase, "error" or "failed"
                    // (the last two case-insensitive) marks the load as failed.
                    if (title.contains("404")
                            or title.contains("500")
                            or title.contains("error", ignoreCase = true)
                            or title.contains("网页无法打开")
                            or title.contains("failed", ignoreCase = true)
                    ) {
                        canGoBack = -1
                    }
                }
            }

            override fun onSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
                // SSL errors cancel the request rather than letting the page load continue.
                handler?.cancel()
            }
        })
        commWeb?.useCached(false)
        webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
        // The reply is posted to the UI thread before it calls into the WebView.
        commWeb?.addMutualInterface(CommonJsCall { _ ->
            runOnUiThread {
                Log.e("loggin===", "$targetUrl")
                val encodeUrl = URLEncoder.encode(targetUrl, "UTF-8")
                // URLEncoder encodes spaces as "+", the page expects "%20"
                val encodeUrlB = encodeUrl.replace("+", "%20")
                Log.e("loggin===", encodeUrlB)
                val jObj = JSONObject().put("link", encodeUrlB).put("ext", ext)
                val urlContent = jObj.toString()
                showLog("调用web方法，回调加载文件信息 $urlContent")
                invokeJs("getPreviewFileInfo", urlContent)
            }
        }, "DDBESOFFICE")
    }

    private fun loadUrl(realUrl: String) {
        Log.e("logging==", "加载链接 [ $realUrl ]")
        // Every load sends the shared ConsValue.webHeaders.
        commWeb?.loadUrl(realUrl, ConsValue.webHeaders)
    }

    /**
     * data is placed into the script text unchanged, so it must already be valid JavaScript, such
     * as the JSON object built for getPreviewFileInfo.
     */
    private fun invokeJs(method: String, data: String?) {
        Log.e("logging==", "调用js：$method ：$data")
        // Blank data calls a global function; otherwise the call goes to a method on dalvirix_common.
        if (data.isNullOrBlank()) {
            commWeb?.invokeJS("javascript:$method()")
        } else {
            commWeb?.invokeJS("javascript:dalvirix_common.$method($data)")
        }
    }

    /**
     * These three fields are filled from intent extras in initView. An empty value means the extra
     * was missing or blank.
     */
    private var targetUrl = ""
    private var ext = ""
    private var fileName = ""
    override fun initLogic() {
        // With useWps the loaded address does not include targetUrl or ext; the page can still get
        // them through the DDBESOFFICE callback.
        val realUrl = if (useWps) "${LinkBuilder.generate().filePreviewPageUrl}"
        else "${LinkBuilder.generate().getFilePreviewUrl(targetUrl, ext)}"
        showLog("实际加载地址：$realUrl")
        loadUrl(realUrl)
    }

    /**
     * Starts at 0 and is changed only by the web listener callbacks above.
     */
    private var canGoBack = 0
    override fun onBackPressed() {
        // At 0 (no page finished yet) or -1 (a load error), the activity closes without running
        // the superclass back handling.
        if (canGoBack <= 0) {
            finish()
        } else {
            super.onBackPressed()
        }
    }

    override fun openArouterReceive(): Boolean {
        return false
    }

    override fun showToolBar(): Boolean = true
}
