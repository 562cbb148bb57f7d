/*
 * Shows an external URL, passed as "targetUrl", in a WebView under a toolbar whose title comes
 * from the "title" extra. initImmersion reads the extras. initView looks up the progress bar and
 * WebView, and initLogic configures and loads the page. initLogic dereferences webview and
 * targetUrl with !!, so both must be set by then or it throws. The back button and the system back
 * both step through the web history before leaving.
 */
package com.belrizo.work.view

import android.annotation.SuppressLint
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar

import com.alibaba.android.arouter.facade.annotation.Route
import com.norrarix.ddbeslibrary.base.MyUseBaseActivity
import com.norrarix.ddbeslibrary.utils.ConsValue
import com.belrizo.work.R

@Route(path = "/work/ExternalWebPageActivity")
class ExternalWebPageActivity : MyUseBaseActivity() {

    private var targetUrl: String?= null
    private var progressBar: ProgressBar?= null
    private var webview: WebView?= null

    override fun getContentViewResId(): Int = R.layout.activity_external_web

    override fun openArouterReceive(): Boolean = true

    override fun showToolBar(): Boolean = true

    override fun initImmersion() {
        targetUrl = intent.getStringExtra("targetUrl")

        val title = intent.getStringExtra("title")?:""
        setPageTitle(title)

        showBackButton(com.norrarix.ddbeslibrary.R.drawable.back_grey) {
            onBackPressed()
        }
    }

    override fun onBackPressed() {
        // Back first walks the WebView's history. It closes the activity only when there is no
        // earlier page or the WebView is absent.
        if (webview != null && webview!!.canGoBack()){
            webview!!.goBack()
        }else {
            super.onBackPressed()
        }
    }

    override fun initView() {
        whiteStatusBarBlackFont()
        showToolBarLine()

        progressBar = findViewById(R.id.pb_web_load_progress) as ProgressBar
        webview = findViewById(R.id.web_simple) as WebView

    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun initLogic() {
        val webChromeClient = object : WebChromeClient(){
            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                // The bar is shown and updated while loading is below 100. At 100 it is hidden and
                // reset to 0 for the next load.
                if (newProgress < 100){
                    progressBar!!.progress = newProgress
                    if (progressBar!!.visibility == View.GONE)
                        progressBar!!.visibility = View.VISIBLE
                }else{
                    progressBar!!.visibility = View.GONE
                    progressBar!!.progress = 0
                }
                super.onProgressChanged(view, newProgress)
            }
        }
        webview?.webChromeClient = webChromeClient
        val webSetting = webview!!.settings
        webSetting.javaScriptEnabled = true
        webSetting.javaScriptCanOpenWindowsAutomatically = true
        // Setting a plain WebViewClient keeps link navigation inside this WebView instead of
        // handing it to another app.
        webview?.webViewClient = WebViewClient()
        webview?.loadUrl(targetUrl!!, ConsValue.webHeaders)
    }
}
