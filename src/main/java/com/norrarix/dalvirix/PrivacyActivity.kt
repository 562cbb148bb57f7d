/*
 * Shows the privacy policy as a web page and keeps the user on this screen until they accept or
 * quit. When the page finishes loading, its title goes through PrivacyViewModel's LiveData to the
 * observer set up in initLogic. That observer fills the text view and starts a Handler countdown
 * that keeps the confirm button disabled for a few seconds. Confirming records the device id,
 * marks the policy as read and returns RESULT_OK, while cancelling exits the app.
 */
package com.norrarix.dalvirix

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.activity.viewModels
import com.norrarix.common.helper.LoginHelper
import com.norrarix.dalvirix.databinding.ActivityPrivacyBinding
import com.norrarix.dalvirix.statics.StaticsHelper
import com.norrarix.ddbeslibrary.base.MyUseBindingActivity
import com.norrarix.ddbeslibrary.utils.AppManager
import com.norrarix.ddbeslibrary.utils.DeviceIdUtil
import com.norrarix.ddbeslibrary.utils.MMKVUtil
import com.tencent.smtt.export.external.interfaces.SslError
import com.tencent.smtt.export.external.interfaces.SslErrorHandler
import com.tencent.smtt.export.external.interfaces.WebResourceRequest
import com.tencent.smtt.export.external.interfaces.WebResourceResponse
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient

class PrivacyActivity :
    MyUseBindingActivity<ActivityPrivacyBinding>() {

    /**
     * Filled in initView; the web view is built in code and added here as a child instead of being
     * declared in the layout.
     */
    private var webViewContainer: FrameLayout? = null
    override fun getContentViewResId(): Int {
        return R.layout.activity_privacy
    }

    override fun showToolBar(): Boolean = false

    override fun openArouterReceive(): Boolean = false

    /**
     * Seconds left before confirm is enabled; the Handler counts it down from 3 and nothing resets
     * it.
     */
    private var timeCount: Int = 3

    /**
     * With no super call a back press never closes this screen, so the two buttons are the way out
     * offered here.
     */
    @SuppressLint("MissingSuperCall")
    override fun onBackPressed() {
        //限制点击back返回
    }

    override fun inflateViewBinding(layoutInflater: LayoutInflater): ActivityPrivacyBinding {
        return ActivityPrivacyBinding.inflate(layoutInflater)
    }

    val vm: PrivacyViewModel by viewModels()

    override fun initImmersion() {
        whiteStatusBarBlackFont()
        showBackButton(com.norrarix.ddbeslibrary.R.drawable.back_grey)
        setPageTitle("隐私政策")
    }

    override fun initView() {
        binding.privacyConfirmTv.setOnClickListener(this)
        binding.privacyCancelTv.setOnClickListener(this)

        webViewContainer = findViewById(R.id.privacy_content_webview)
        val mX5WebView = WebView(this)
            .apply {
                //使用硬件加速层
                setLayerType(View.LAYER_TYPE_HARDWARE, null)
            }

        webViewContainer?.addView(mX5WebView)

        //页面加载回调，记录加载错误
        mX5WebView.webViewClient = object : WebViewClient() {
            override fun onPageStarted(
                view: WebView?,
                url: String?,
                favicon: Bitmap?
            ) {
                super.onPageStarted(view, url, favicon)
            }

            // The loaded policy's title is the text that starts the confirm countdown.
            override fun onPageFinished(view: WebView?, p1: String?) {
                // postValue may be called off the main thread and hands the value to the observer
                // on it; a null view gives an empty string.
                vm.privacyContentLiveData.postValue(view?.title ?: "")
            }

            // Load and HTTP errors are only logged; nothing retries or tells the user.
            override fun onReceivedError(
                p0: WebView?,
                errorCode: Int,
                description: String?,
                failingUrl: String?
            ) {
                showLog("--->加载页面 onReceivedError 错误码：$errorCode -- $description")
            }

            override fun onReceivedHttpError(
                p0: WebView?,
                request: WebResourceRequest?,
                browser: WebResourceResponse?
            ) {
                showLog("--->加载页面 onHttpError ${request?.url} -- ${browser?.statusCode}")
            }

            override fun onReceivedSslError(
                p0: WebView?,
                handler: SslErrorHandler?,
                p2: SslError?
            ) {
                // Cancelling refuses to go on past a certificate error instead of proceeding with
                // the load.
                handler?.cancel()
            }
        }

        //允许https页面加载http资源
        mX5WebView.settings?.apply {
            mixedContentMode = 0
        }

        //把需要加载的网络H5页面，加载进自定义的WebView
        mX5WebView.loadUrl("https://mobile.app-host.example/h5/privacy_android.html")
    }

    override fun initLogic() {
        // The activity is the lifecycle owner, so updates stop once it is destroyed; each title
        // received starts a countdown message 100 ms later.
        vm.privacyContentLiveData.observe(
            this
        ) {
            binding.privacyContentTv.text = it
            Message.obtain().apply {
                what = 0
                mHandler.sendMessageDelayed(this, 100)
            }
        }
    }

    /**
     * Cancel exits through AppManager. Confirm stores the device id under "imei", tells
     * LoginHelper the policy was read, initialises statistics and returns RESULT_OK, which
     * SplashActivity takes as the signal to open the root screen.
     */
    override fun onNoDoubleClick(v: View) {
        when (v.id) {
            R.id.privacy_cancel_tv -> {
                AppManager.single_instance.AppExit(this, false)
            }

            R.id.privacy_confirm_tv -> {
                imei = DeviceIdUtil.getDeviceId(mContext, false)
                MMKVUtil.saveString("imei", imei)
                LoginHelper.onPrivacyRead()
                StaticsHelper.preInit(this)
                setResult(RESULT_OK)
                finish()
            }
        }
    }

    /**
     * Created with the instance, so it exists before the observer posts to it. Trace: the first
     * message shows "(3s)" and drops timeCount to 2, then "(2s)" and "(1s)" follow a second apart.
     * The message that sees 0 makes the button clickable with the blue background, about 3.1 s
     * after the title arrived.
     */
    private val mHandler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (msg.what == 0) {
                if (timeCount == 0) {
                    binding.privacyConfirmTv.text = "我已阅读并同意本条款"
                    binding.privacyConfirmTv.isClickable = true
                    binding.privacyConfirmTv.setBackgroundResource(com.norrarix.ddbeslibrary.R.drawable.shape_2_main_blue)
                } else {
                    binding.privacyConfirmTv.text = "我已阅读并同意本条款(${timeCount}s)"
                    binding.privacyConfirmTv.isClickable = false
                    binding.privacyConfirmTv.setBackgroundResource(com.norrarix.ddbeslibrary.R.drawable.shape_2_d5dfed)
                    Message.obtain().apply {
                        what = 0
                        timeCount--
                        sendMessageDelayed(this, 1000)
                    }
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops queued countdown messages so none touch the binding after the activity is gone.
        mHandler.removeCallbacksAndMessages(null)
    }
}
