/*
 * Shows a file in a WebView with a load progress bar. initImmersion copies the title, targetUrl,
 * ext and useWps values from the launching intent into fields, and initView binds the progress bar
 * and WebView. initLogic then sets up the WebView, registers a JavaScript bridge and loads either
 * the shared preview page or targetUrl itself. When the page reports through the bridge that it
 * has initialised, the activity calls the page's getPreviewFileInfo with the link and extension.
 * Fields read by initLogic and the bridge callback stay empty unless initImmersion has filled them
 * first.
 */
package com.belrizo.task.view

import android.annotation.SuppressLint
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar
import com.norrarix.common.base.LinkBuilder
import com.norrarix.common.helper.CommonJsCall
import com.norrarix.common.helper.JsInvokeImpl
import com.norrarix.common.storage.FileStorage
import com.norrarix.ddbeslibrary.base.MyUseBaseActivity
import com.norrarix.ddbeslibrary.utils.ConsValue
import com.norrarix.ddbeslibrary.utils.GsonUtil
import com.norrarix.ddbeslibrary.utils.StringUtils
import com.belrizo.task.R
import org.json.JSONObject

class FilePreviewWebActivity : MyUseBaseActivity() {

    /**
     * Turns the bridge's init-finished hook into a plain callback, running result each time
     * onWebInitFinish is called.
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
    private var progressBar: ProgressBar? = null
    /**
     * Stays the empty string unless the intent carries a non-blank value for the key.
     */
    private var targetUrl = ""
    private var ext = ""
    private var fileName = ""
    /**
     * Selects which URL initLogic loads.
     */
    private var useWps = false

    override fun getContentViewResId(): Int {
        return R.layout.activity_file_preview_web
    }

    override fun initImmersion() {
        showBackButton(R.drawable.back_grey) {
            onBackPressed()
        }

        // Each string extra replaces its default only when StringUtils finds it non-blank, so a
        // blank title also leaves the page title unset.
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
        progressBar = findViewById<ProgressBar>(R.id.pb_web_load_progress)
        webView = findViewById(R.id.web_simple)
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun initLogic() {

        val client: WebChromeClient = object : WebChromeClient() {

            // Below 100 the bar shows the progress and is made visible if hidden. At 100 it is
            // hidden and reset to 0, so the next load starts from an empty bar.
            override fun onProgressChanged(webView: WebView?, newProgress: Int) {
                //当前的web加载现在的进度newProgress

                if (newProgress < 100) {
                    // Relies on initView having assigned progressBar; the !! throws if it is still
                    // null.
                    progressBar!!.progress = newProgress

                    if (progressBar!!.visibility == View.GONE) {
                        progressBar!!.visibility = View.VISIBLE
                    }
                } else {
                    progressBar!!.visibility = View.GONE
                    progressBar!!.progress = 0
                }
                super.onProgressChanged(webView, newProgress)
            }

        }

        webView.webChromeClient = client

        webView.settings.apply {
            javaScriptEnabled = true
            javaScriptCanOpenWindowsAutomatically = true
            setSupportZoom(true)
        }
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // another app.
        webView.webViewClient = WebViewClient()
        // The page reaches CommonJsCall as the global DDBESOFFICE, and its init-finished notice
        // runs the lambda below.
        webView.addJavascriptInterface(
            CommonJsCall(
                this,
                JsInvoker {

                    val data = JumpData(targetUrl, ext)
                    val json = JSONObject()
                        .put("link", targetUrl)
                        .put("ext", ext)
                        .toString()

                    val data2Json = GsonUtil.toJson(data)
                    showLog("调用web方法，回调加载文件信息 $data2Json")
                    webView.loadUrl("javascript:dalvirix_common.getPreviewFileInfo(${data2Json})")
                }), "DDBESOFFICE"
        )

        // With useWps the fixed preview page is opened and receives the file through the bridge;
        // otherwise the file URL is opened directly.
        val url = if(useWps){
            LinkBuilder.generate().filePreviewPageUrl
        }else{
            targetUrl
        }

        showLog("实际加载地址：${url}")

        webView.loadUrl(url, ConsValue.getWebHeaders())
    }

    override fun openArouterReceive(): Boolean {
        return true
    }

    override fun showToolBar(): Boolean {
        return true
    }

    data class JumpData(
        val link: String,
        val ext: String,
    )

}
