/*
 * Shows a web page in a WebView for the URL passed in the "dataUrl" intent extra. A toolbar menu
 * offers to open that URL in an external app or copy it to the clipboard. initView reads the URL
 * before initWebViewSetting loads it, and both menu actions read the same dataUrl field. The
 * WebView is resumed and paused with the activity and destroyed in onDestroy. The back key steps
 * through page history before closing.
 */
package com.norrarix.message.view.tcpimpages

import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebViewClient
import android.widget.TextView
import com.norrarix.common.util.CommonListPop
import com.norrarix.ddbeslibrary.base.MyUseBindingActivity
import com.norrarix.ddbeslibrary.utils.ToastUtil
import com.norrarix.message.R
import com.norrarix.message.databinding.ActivityLinkShowBinding

class LinkShowActivity : MyUseBindingActivity<ActivityLinkShowBinding>() {

    /**
     * Created on the first tap of the toolbar icon and reused for later taps.
     */
    private var msgPop: CommonListPop<String>? = null

    /**
     * Set once in initView; both menu actions read it at tap time.
     */
    private var dataUrl = ""

    override fun getContentViewResId(): Int {
        return R.layout.activity_link_show
    }

    override fun inflateViewBinding(layoutInflater: LayoutInflater): ActivityLinkShowBinding {
        return ActivityLinkShowBinding.inflate(layoutInflater)
    }

    override fun initImmersion() {
        showBackButton(com.norrarix.ddbeslibrary.R.drawable.back_grey)
        setPageTitle("网页预览")
        setRightImage(R.drawable.ic_three_black_point) {
            showPop()
        }
    }

    private fun showPop() {
        if (msgPop == null) {
            initPop()
        }
        // The menu is anchored to the right toolbar image; if that view is null, nothing is shown.
        iv_rightTitle?.let { msgPop!!.show(it) }
    }

    private fun initPop() {
        // The order of these labels defines the positions in the click callback: 0 opens the URL,
        // 1 copies it.
        val pops = arrayListOf("打开浏览器", "复制链接")
        msgPop = CommonListPop(this, pops).apply {
            initView(com.norrarix.ddbeslibrary.R.layout.item_common_pop_layout, { index, data, view ->
                val infoTv = view.findViewById<TextView>(com.norrarix.ddbeslibrary.R.id.tv_info)
                infoTv.text = data
            }) { position, _ ->
                msgPop!!.hidePop()
                when (position) {
                    0 -> {
                        val uri = Uri.parse(dataUrl)
                        val intent = Intent(Intent.ACTION_VIEW, uri)
                        // ACTION_VIEW throws ActivityNotFoundException when no installed app can
                        // handle the URI. That case shows a toast instead of crashing.
                        try {
                            startActivity(intent)
                        } catch (e: ActivityNotFoundException) {
                            ToastUtil.show(this@LinkShowActivity, "打开失败")
                        }
                    }
                    1 -> {
                        if (copy(dataUrl)) {
                            ToastUtil.show(this@LinkShowActivity, "复制成功")
                        } else {
                            ToastUtil.show(this@LinkShowActivity, "复制失败")
                        }
                    }
                }
            }
        }
    }


    /**
     * 复制
     */
    private fun copy(copyStr: String): Boolean {
        // Returns true only if the clipboard write completes; any exception is swallowed and
        // reported as false.
        try {
            //获取剪贴板管理器：
            val cm = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
            // 创建普通字符型ClipData
            val mClipData = ClipData.newPlainText("Label", copyStr)
            // 将ClipData内容放到系统剪贴板里。
            cm.setPrimaryClip(mClipData)
            return true
        } catch (e: Exception) {
        }
        return false
    }

    override fun initView() {
        whiteStatusBarBlackFont()
        showToolBarLine()


        // Must run before initWebViewSetting, which loads dataUrl immediately.
        dataUrl = intent.getStringExtra("dataUrl") ?: ""
        initWebViewSetting()
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun initWebViewSetting() {
        val setting = binding.linkWebView.settings
        // A wide viewport with overview mode opens the page zoomed out to the screen width, and
        // zoom is enabled so the user can enlarge it.
        setting.useWideViewPort = true
        setting.loadWithOverviewMode = true
        setting.layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN
        setting.setSupportZoom(true)
        setting.builtInZoomControls = true
        setting.mixedContentMode = 0
        setting.loadsImagesAutomatically = true
        setting.defaultTextEncodingName = "utf-8"
        setting.setGeolocationEnabled(true)
        setting.javaScriptEnabled = true
        // A plain WebViewClient keeps link taps loading inside this WebView instead of handing
        // them to another app.
        binding.linkWebView.webViewClient = WebViewClient()
        binding.linkWebView.webChromeClient = WebChromeClient()
        binding.linkWebView.loadUrl(dataUrl)
    }

    override fun onResume() {
        super.onResume()
        // Forwarding pause and resume lets the WebView suspend and restart its work together with
        // the activity.
        binding.linkWebView.onResume()
    }

    override fun onPause() {
        super.onPause()
        binding.linkWebView.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The WebView is removed from its parent before destroy, so it is out of the view
        // hierarchy when its resources are released.
        if (binding.linkWebView != null) {
            (binding.linkWebView.getParent() as ViewGroup).removeView(binding.linkWebView)
            binding.linkWebView.destroy()
        }
    }

    override fun showToolBar(): Boolean {
        return true
    }

    override fun openArouterReceive(): Boolean {
        return true
    }

    override fun onBackPressed() {
        // Back goes to the previous page in WebView history first; the activity closes only when
        // there is no earlier page.
        if (binding.linkWebView.canGoBack()) {
            binding.linkWebView.goBack()
        } else {
            finish()
        }
    }
}
