/*
 * Shows a notice or terms page in a WebView, building the URL either from a pageInfo JSON extra
 * (publish or detail page) or from a ready targetUrl extra. initImmersion reads the extras,
 * initView builds the WebView, and initLogic loads the page, installing the JavaScript bridge only
 * outside confirm-button mode. The page calls back through WebMutualInterface into
 * jsCallBackListener, which updates the title stack, posts refresh events and closes the screen;
 * native code calls page functions through invokeJs. File and camera requests from the page park
 * their callback in fileChooseCallback until onActivityResult delivers the chosen URIs. In
 * confirm-button mode, a Handler-driven countdown keeps the agree button disabled for a few
 * seconds after the page loads.
 */
package com.norrarix.ddbeslibrary.base

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.os.Handler
import android.os.Message
import android.provider.MediaStore
import android.provider.Settings
import android.text.TextUtils
import android.util.Base64
import android.util.Log
import android.view.View
import android.webkit.JavascriptInterface
import android.webkit.ValueCallback
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.FileProvider
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.callback.NavCallback
import com.alibaba.android.arouter.launcher.ARouter
import com.norrarix.common.base.LinkBuilder
import com.norrarix.common.base.isWebDebug
import com.norrarix.common.helper.LoginHelper
import com.norrarix.common.util.UserHolder
import com.norrarix.component.webview.WebViewHelper
import com.norrarix.ddbeslibrary.R
import com.norrarix.ddbeslibrary.bean.WorkStationBean
import com.norrarix.ddbeslibrary.utils.CommonUtils
import com.norrarix.ddbeslibrary.utils.ConsValue
import com.norrarix.ddbeslibrary.utils.EventBusEvent
import com.norrarix.ddbeslibrary.utils.EventBusUtils
import com.norrarix.ddbeslibrary.utils.GsonUtil
import com.norrarix.ddbeslibrary.utils.Loggerr
import com.norrarix.ddbeslibrary.utils.MMKVUtil
import com.norrarix.ddbeslibrary.utils.ORG_PERMISS_TYPE
import com.norrarix.ddbeslibrary.utils.PermissionUtils
import com.norrarix.ddbeslibrary.utils.PictureNewHelper
import com.norrarix.ddbeslibrary.utils.StringUtils
import com.norrarix.ddbeslibrary.utils.ToastUtil
import com.norrarix.ddbeslibrary.utils.toast
import com.norrarix.ddbeslibrary.utils.toastShort
import com.tencent.smtt.export.external.interfaces.JsPromptResult
import com.tencent.smtt.export.external.interfaces.JsResult
import com.tencent.smtt.export.external.interfaces.SslError
import com.tencent.smtt.export.external.interfaces.SslErrorHandler
import com.tencent.smtt.sdk.WebChromeClient
import com.tencent.smtt.sdk.WebSettings
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient
import java.io.ByteArrayOutputStream
import java.io.File
import java.lang.ref.WeakReference
import java.text.SimpleDateFormat
import java.util.Date
import org.json.JSONObject

class NoticeWebActivity : MyUseBaseActivity() {
    private var webview: WebView? = null
    /**
     * Load state read by onBackPressed: 0 before any page finishes, 1 after the first
     * onPageFinished, and -1 after a load error or an error-looking title. onPageFinished only
     * moves 0 to 1, so once -1 is set it stays, and back then closes the screen instead of walking
     * web history.
     */
    private var canGoBack = 0
    private var containerLayout: FrameLayout? = null
    private var progressBar: ProgressBar? = null
    private var targetUrl: String? = null
    /**
     * Read from the isShowConfirmButton extra. When true, initLogic shows the agree/cancel layout,
     * and onPageFinished starts the countdown if privacy has not been read yet.
     */
    private var isShowConfirmButton: Boolean = false
    /**
     * Drives the agree-button countdown: a message with what=0 runs one step of
     * webViewScrollChangeListener, which reschedules itself while time remains.
     */
    private var handler = MyStaticHandler(WeakReference(this))
    override fun getContentViewResId(): Int {
        return R.layout.activity_web_notice_webview
    }

    /**
     * Resolves the WeakReference once, at construction, and keeps the activity in its own field;
     * messages other than 0 are ignored.
     */
    class MyStaticHandler(ref: WeakReference<NoticeWebActivity>) : Handler() {
        private var activity: NoticeWebActivity? = null
        init {
            activity = ref.get()
        }

        override fun handleMessage(msg: Message) {
            if (activity != null) {

            } else {
                return
            }
            when (msg.what) {
                0 -> {
                    activity?.webViewScrollChangeListener()
                }
                else -> {
                }
            }
        }
    }

    /**
     * One tick of the agree-button countdown, which reads timeValue and then decrements it. From
     * the start value 3, the first call shows 3s and disables the button, and then 2s and 1s
     * follow a second apart. The fourth call, at 0, enables the button with the main blue
     * background and stops rescheduling, leaving timeValue at -1. onPageFinished restarts the
     * chain without resetting timeValue, so a later page load continues from the current count.
     */
    @SuppressLint("SetTextI18n")
    fun webViewScrollChangeListener(){
        if (timeValue <= 0) {
            findViewById<TextView>(R.id.confirm).text = "我已阅读并同意本条款"
            findViewById<TextView>(R.id.confirm).isClickable = true
            findViewById<TextView>(R.id.confirm).setBackgroundResource(R.drawable.shape_2_main_blue)
        } else {
            findViewById<TextView>(R.id.confirm).text = "我已阅读并同意本条款(${timeValue}s)"
            findViewById<TextView>(R.id.confirm).isClickable = false
            findViewById<TextView>(R.id.confirm).setBackgroundResource(R.drawable.shape_2_d5dfed)
            val message = Message()
            message.what = 0
            handler.sendMessageDelayed(message, 1000)
        }
        timeValue--
    }
    /**
     * Target of the camera's EXTRA_OUTPUT. It is set in onShowFileChooser before the chooser
     * opens, read by afterFileTakeGoing, and reset to null once that result is handled.
     */
    var imageUri: Uri? = null
    private var pageInfoBean: PageInfoBean? = null
    /**
     * Seconds left on the agree-button countdown; it ends at -1 after the button unlocks.
     */
    private var timeValue: Int = 3

    /**
     * Parsed with GsonUtil from the pageInfo extra. initUrl builds the publish URL for pageType 0
     * and the detail URL for 1. The default -1, or any other value, builds none, leaving targetUrl
     * null so that initLogic loads nothing.
     */
    class PageInfoBean {
        /**
         * 0：发布界面
         * 1: 详情界面
         */
        var pageType: Int = -1

        var companyId: String = ""

        var title: String? = null

        val rightTitle: String? = null

        /**
         * 公告id
         */
        var noticeId: String? = null
    }

    /**
     * Routes results by resultCode first, then by requestCode. Request 3 either forwards picked
     * URIs to a pending page callback or, without one, converts the picked images to Base64 and
     * pushes them to the page. The web chooser and capture codes go to afterFileChooseGoing and
     * afterFileTakeGoing, and 10004 asks the page to run refreshApproval. Any resultCode other
     * than OK or CANCELED finishes a pending callback with an empty array.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (resultCode) {
            RESULT_OK -> if (requestCode == 3) {
                if (data != null) {
                    if (fileChooseCallback != null) {
                        var uris: List<Uri>? = PictureNewHelper.afterSelectPhotoUris(this, data)
                        showLog("返回选择文件信息")
                        fileChooseCallback?.onReceiveValue(uris?.toTypedArray())
                    } else {
                        // With no pending callback, each picked path is decoded, JPEG-compressed
                        // at quality 40 and Base64-encoded. With two paths, transPicToWeb receives
                        // a list of two strings in pick order.
                        var imagePaths = PictureNewHelper.afterSelectPhotoPaths(data)
                        if (imagePaths.isNotEmpty()) {
                            var imageBase64List: MutableList<String> = mutableListOf()
                            for (imagePath in imagePaths) {
                                val bitmap: Bitmap = BitmapFactory.decodeFile(imagePath)//filePath  图片的地址
                                val stream = ByteArrayOutputStream()
                                bitmap.compress(Bitmap.CompressFormat.JPEG, 40, stream)
                                val bitmapBytes = stream.toByteArray()
                                val base64 = android.util.Base64.encodeToString(bitmapBytes, Base64.DEFAULT)
                                imageBase64List.add(base64)
                            }
                            transPicToWeb(imageBase64List)
                        }
                    }
                    fileChooseCallback = null
                    showLog("返回选择文件信息 之后")
                } else {
                    // A null result intent still finishes the page's request, with an empty array,
                    // so the page is not left waiting.
                    fileChooseCallback?.onReceiveValue(arrayOf())
                    fileChooseCallback = null
                }
            } else if (requestCode == request_code_file_chooser_for_web) {
                Loggerr.i("web文件选择","=RESULT_OK==回调给web执行===")
                afterFileChooseGoing(resultCode,data)
            } else if (requestCode == request_code_file_capture_for_web) {
                Loggerr.i("web文件选择","=RESULT_OK==回调给web执行===")
                afterFileTakeGoing(resultCode,data)
            }else if (requestCode == 10004) {
                invokeJs("refreshApproval")
            }
            RESULT_CANCELED -> {
                Loggerr.i("web文件选择","===取消文件选择器=requestCode=$requestCode==")
                // Cancels must also reach the page, so both web request codes call the same
                // handlers as OK, passing the cancel code through for them to handle.
                if (requestCode == request_code_file_chooser_for_web) {
                    afterFileChooseGoing(resultCode,data)
                } else if (requestCode == request_code_file_capture_for_web) {
                    afterFileTakeGoing(resultCode,data)
                }
            }
            else -> {
                Loggerr.i("web文件选择","===其他回调===")
                fileChooseCallback?.onReceiveValue(arrayOf())
                fileChooseCallback = null
                imageUri = null
                super.onActivityResult(requestCode, resultCode, data)
            }
        }
    }

    /**
     * Converts a chooser result into the URI array the page expects via
     * FileChooserParams.parseResult, which yields null on cancel or when there is no data. Below
     * Lollipop the callback is only cleared.
     */
    private fun afterFileChooseGoing(resultCode: Int, data: Intent?) {
        Loggerr.i("web文件选择","==选择文件的=回调执行了===")
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (fileChooseCallback == null) return
            val results: Array<Uri>? = WebChromeClient.FileChooserParams.parseResult(resultCode, data)
            fileChooseCallback?.onReceiveValue(results)
        }
        fileChooseCallback = null
    }

    /**
     * This method handles three cases. A result with a data URI is a gallery pick. A result
     * without a URI carries a thumbnail bitmap in extras["data"]. With no result intent, or one
     * with neither, the camera wrote the full image to imageUri.
     */
    private fun afterFileTakeGoing(resultCode: Int, data: Intent?) {
        Loggerr.i("web文件选择","==拍照=回调执行了===")
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Asks the media scanner to index imageUri before the branch below; on the gallery
            // paths, imageUri still holds the unused capture target.
            updatePhotos()
            var results: Array<Uri>? = null
            if (fileChooseCallback == null) return
            if (data != null && (data.data != null || data.extras?.get("data") != null)) {
                Loggerr.i("web文件选择","===调用系统相机===")
                var uri = data.data
                if (uri == null) {
                    val extras = data.extras
                    var bitmap: Bitmap? = null
                    if (extras != null) {
                        bitmap = extras["data"] as Bitmap?
                    }
                    Loggerr.i("web文件选择","===调用系统相机=拍摄====不指定文件名称且是缩略图=====")
                    // The thumbnail is written through CommonUtils.saveBitmap under a
                    // millisecond-timestamp name in webPhoto, so the page gets a file-backed URI
                    // instead of the in-memory bitmap.
                    val file = CommonUtils.saveBitmap(this, bitmap, "${System.currentTimeMillis()}.jpg", "webPhoto")
                    if (file != null) {
                        uri = if (Build.VERSION.SDK_INT >= 24) {
                            FileProvider.getUriForFile(this, "${this.packageName}.fileProvider", file)
                        } else {
                            Uri.fromFile(file)
                        }
                        if (uri != null) {
                            results = arrayOf(uri)
                            fileChooseCallback!!.onReceiveValue(results)
                        } else {
                            fileChooseCallback!!.onReceiveValue(null)
                        }
                    } else {
                        fileChooseCallback!!.onReceiveValue(null)
                    }
                } else {
                    Loggerr.i("web文件选择","===调用系统相机==选择======")
                    results = arrayOf(uri)
                    fileChooseCallback!!.onReceiveValue(results)
                }
            } else {
                // onActivityResult forwards RESULT_CANCELED here too, so a capture that returns no
                // result intent also lands in this branch, and the code reads whatever the temp
                // file at imageUri holds.
                Loggerr.i("web文件选择","===调用系统相机==拍摄==指定文件名称===是原图===")
                if (imageUri != null) {
                    // The full-size image the camera wrote is decoded from imageUri and re-saved
                    // to a new timestamped file. The page receives that copy's URI, not imageUri
                    // itself.
                    val bitmap =
                        contentResolver.openInputStream(imageUri ?: return)?.use { BitmapFactory.decodeStream(it) }
                    val file = CommonUtils.saveBitmap(this, bitmap, "${System.currentTimeMillis()}.jpg", "webPhoto")
                    if (file != null) {
                        val uris: Uri? = if (Build.VERSION.SDK_INT >= 24) {
                            FileProvider.getUriForFile(this, "${this.packageName}.fileProvider", file)
                        } else {
                            Uri.fromFile(file)
                        }
                        if (uris != null) {
                            results = arrayOf(uris)
                            fileChooseCallback!!.onReceiveValue(results)
                        } else {
                            fileChooseCallback!!.onReceiveValue(null)
                        }
                    } else {
                        fileChooseCallback!!.onReceiveValue(null)
                    }
                }
            }
        }
        // Both fields are cleared on every path that reaches the end, so the next page request
        // starts without a stale callback or capture target.
        fileChooseCallback = null
        imageUri = null
    }

    /**
     * Reads the launch extras that later steps depend on. With a non-empty pageInfo, the JSON must
     * carry a title, since it is force-unwrapped; that title becomes the first entry of
     * holdTitles, and initUrl derives targetUrl. Otherwise targetUrl and the title come straight
     * from extras. enablePermission defaults to 1, which makes initLogic ask for storage
     * permission first.
     */
    override fun initImmersion() {
        if (intent != null) {
            isShowConfirmButton = intent.getBooleanExtra("isShowConfirmButton", false)
            var pageInfo = intent.getStringExtra("pageInfo")
            needApplyPermission = intent.getIntExtra("enablePermission",1)
            Log.i("moon","NoticeWebAct : pageInfo$pageInfo")
            if (!TextUtils.isEmpty(pageInfo)){
                this.pageInfoBean = GsonUtil.fromJson(pageInfo,PageInfoBean::class.java)
                pageInfoBean?.let {
                    setPageTitle(it.title!!)
                    holdTitles.add(it.title!!)
                    initUrl()
                }
            }else{
                targetUrl = intent.getStringExtra("targetUrl")
                val pageTitle = intent.getStringExtra("title")
                setPageTitle(pageTitle ?: "")
            }
        }
        showBackButton(R.drawable.back_grey) {
            onBackPressed()
        }
    }

    /**
     * Builds targetUrl from pageInfoBean with the current user id and access token; an absent
     * token becomes an empty string. For a detail page, a missing noticeId throws inside the try,
     * shows a toast and leaves targetUrl null, so nothing is loaded.
     */
    private fun initUrl() {
        pageInfoBean?.let {
            when (it.pageType) {
                0 -> {
                    if (!TextUtils.isEmpty(it.rightTitle)) {
                        setRightTitle(it.rightTitle!!, this@NoticeWebActivity)
                    }
                    //发布
                    targetUrl = LinkBuilder.generate(this@NoticeWebActivity)
                        .buildPublishUrl(it.companyId, getUserId_2(), getAccessToken() ?: "")
                }
                1 -> {
                    // One permission check decides both the delete icon and the flag passed to the
                    // page: "1" when allowed, "0" otherwise.
                    val hasPower = hasPower()
                    if (hasPower) {
                        setRightImage(R.drawable.icon_attendace_del, this@NoticeWebActivity)
                    }
                    try {
                        //详情
                        targetUrl = LinkBuilder.generate(this@NoticeWebActivity)
                            .buildNoticeDetailUrl(
                                it.noticeId!!, it.companyId, if (hasPower) "1" else "0",
                                getUserId_2(), getAccessToken() ?: "")
                    } catch (e: Exception) {
                        toastShort(this, "公告参数缺失")
                    }
                }
            }
        }
    }

    /**
     * Looks up this notice's company in the all_companies JSON cached in MMKV. It returns true at
     * the first matching entry whose deptId is "0", whose power passes
     * ORG_PERMISS_TYPE.checkSuperPermission, or whose power contains the character '1' (for
     * example "21"). An empty cache, an empty list or no matching entry yields false. pageInfoBean
     * must be set, which holds when this is called from initUrl.
     */
    private fun hasPower(): Boolean {
        var result = false
        var allCompanies = MMKVUtil.getString("all_companies", "")
        if (allCompanies.isNotEmpty()) {
            var allCompanyList = GsonUtil.fromJson(allCompanies, Array<WorkStationBean>::class.java)
            if (allCompanyList != null && allCompanyList.isNotEmpty()) {
                for (bean in allCompanyList) {
                    if (bean.companyId == pageInfoBean!!.companyId) {
                        //校验是否是超管
                        if (bean.deptId == "0" || ORG_PERMISS_TYPE.checkSuperPermission(bean.power) ||
                            bean.power.contains('1')) {
                            return true
                        }
                    }
                }
            }
        }
        return result
    }

    /**
     * The WebView is created in code with this activity's two clients and then added to the
     * container, so the layout itself holds no WebView.
     */
    override fun initView() {
        whiteStatusBarBlackFont()
        initwebView()
        containerLayout = findViewById(R.id.notice_web_container)
        containerLayout?.addView(webview)
        progressBar = findViewById(R.id.pb_web_load_progress)
    }

    private fun initwebView(): WebView {
        webview = WebViewHelper.createWebView(this, webviewClient, webChromeClient)
        return webview!!
    }

    /**
     * Loads targetUrl and does nothing when it is null. Confirm mode loads at once without the
     * JavaScript bridge. Otherwise the bridge is installed only when storage permission is granted
     * or not requested, so on denial the page loads but its dd_ callbacks never reach this
     * activity.
     */
    @SuppressLint("SetJavaScriptEnabled", "JavascriptInterface")
    override fun initLogic() {
        targetUrl?.let { url ->
            if (isShowConfirmButton) {
                findViewById<TextView>(R.id.confirm).setOnClickListener(this)
                findViewById<TextView>(R.id.cancel).setOnClickListener(this)
                findViewById<ConstraintLayout>(R.id.confirmLayout).visibility = View.VISIBLE
                webview?.setBackgroundColor(CommonUtils.getColor(mContext!!,R.color.transparent))
                loadUrl(url)
            } else {
                if (needApplyPermission == 1) {
                    var needPermissions = arrayOf("android.permission.READ_EXTERNAL_STORAGE",
                        "android.permission.WRITE_EXTERNAL_STORAGE")
                    PermissionUtils.requestPermissionActivity(this, needPermissions, "存储文件权限", {
                        addJsScript()
                        loadUrl(url)
                    }, {
                        webview?.setBackgroundColor(CommonUtils.getColor(mContext!!,R.color.transparent))
                        loadUrl(url)
                    })
                } else {
                    addJsScript()
                    loadUrl(url)
                }
            }
        }
    }

    private val webviewClient = object : WebViewClient() {
        override fun onPageStarted(webView: WebView, url: String, bitmap: Bitmap?) {
            super.onPageStarted(webView, url, bitmap)
        }

        // Only the first finished load moves canGoBack from 0 to 1. In confirm mode with privacy
        // not yet read, any pending tick is removed before a new one is sent, so a reload doesn't
        // run two countdown chains at once.
        override fun onPageFinished(webView: WebView, url: String) {
            super.onPageFinished(webView, url)
            showLog("load page finished,$url")
            if (canGoBack == 0) {
                canGoBack = 1
            }
            if (isShowConfirmButton && !LoginHelper.isReadPrivacy()) {
                handler.removeMessages(0)
                handler.sendEmptyMessage(0)
            }
        }

        // Any reported load error marks the page as failed, so back closes the screen instead of
        // navigating web history.
        override fun onReceivedError(view: WebView, errorCode: Int, description: String, failingUrl: String) {
            showLog("receive Http Error: $errorCode : $failingUrl")
            canGoBack = -1
        }

        // The load is cancelled on every certificate error rather than continued.
        override fun onReceivedSslError(webView: WebView, sslErrorHandler: SslErrorHandler?, sslError: SslError) {
            sslErrorHandler?.cancel()
        }
    }

    /**设置webview处理alert，confirm，prompt,监听网页进度等
     */
    private val webChromeClient = object : WebChromeClient() {
        // Shows the bar while loading: 45 sets progress to 45 and makes the bar visible, while 100
        // hides it and resets progress to 0 for the next load. progressBar is set in initView,
        // which must run before any load reports progress.
        override fun onProgressChanged(webView: WebView, newProgress: Int) {
            if (newProgress < 100) {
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

        override fun onReceivedTitle(view: WebView?, title: String?) {
            showLog("receive title $title")
            if (title != null) {
                // A title containing 404, 500, error or failed (the last two case-insensitive), or
                // a fixed Chinese cannot-open phrase, is treated like a load error and sets
                // canGoBack to -1.
                if (title.contains("404") || title.contains("500")
                    || title.contains("error", true) || title.contains("网页无法打开")
                    || title.contains("failed", true)) {
                    canGoBack = -1
                }
            }
        }

        override fun onJsAlert(webView: WebView, url: String, message: String, jsResult: JsResult?): Boolean {
            return super.onJsAlert(webView, url, message, jsResult)
        }

        override fun onJsPrompt(
            webView: WebView,
            url: String,
            message: String,
            defaultValue: String,
            jsPromptResult: JsPromptResult?
        ): Boolean {
            return super.onJsPrompt(webView, url, message, defaultValue, jsPromptResult)
        }

        override fun onJsConfirm(webView: WebView, url: String, message: String, jsResult: JsResult?): Boolean {
            return super.onJsConfirm(webView, url, message, jsResult)
        }

        // Handles page file inputs in two ways. Mode 1 asks for storage and camera permission,
        // then opens a chooser offering the gallery with camera capture as an extra option; its
        // result comes back under request_code_file_capture_for_web. Any other mode opens a
        // generic picker for any openable file under request_code_file_chooser_for_web. On
        // permission denial or a cancelled dialog, the page's callback gets null right away.
        override fun onShowFileChooser(view: WebView?, filePathCallback: com.tencent.smtt.sdk.ValueCallback<Array<Uri>>?, fileChooserParams: FileChooserParams?): Boolean {
            val mode = fileChooserParams?.mode ?: ""
            Loggerr.i("调用模式","===传递的mode=$mode===")
            Loggerr.i("调用模式","===预定义的mode=0===")
            Loggerr.i("调用模式","===预定义的mode=2===")
            Loggerr.i("调用模式","===预定义的mode=3===")
            Loggerr.i("调用模式","===预定义的mode=1===")
            if (mode == 1) {
                var needPermissionsImage = arrayOf("android.permission.READ_EXTERNAL_STORAGE",
                    "android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE")
                PermissionUtils.requestPermissionActivity(
                    this@NoticeWebActivity,
                    needPermissionsImage,
                    "照相机权限",
                    {
                        fileChooseCallback = filePathCallback
                        // A temp file with a date prefix is created in the webPhoto cache folder
                        // first. This gives the camera a writable EXTRA_OUTPUT target and lets
                        // afterFileTakeGoing read the full image from imageUri.
                        val imagePath = CommonUtils.getFileCachePath(this@NoticeWebActivity, "webPhoto")
                        val dateForName = SimpleDateFormat("yyyy-MM-dd")
                        val imageName = "JDEG_${dateForName.format(Date())}_"
                        val tempFile = File.createTempFile(imageName, ".jpg", File(imagePath))
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            imageUri =
                                FileProvider.getUriForFile(this@NoticeWebActivity, packageName + ".fileProvider", tempFile)
                        } else {
                            imageUri = Uri.fromFile(tempFile)
                        }
                        Loggerr.i("web文件选择", "=拍摄之前==imageUri=$imageUri===")
                        var captureintent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                        captureintent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri)
                        captureintent.putExtra("orientation", 0)
                        var i = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
                        var chooser = Intent(Intent.ACTION_CHOOSER)
                        chooser.putExtra(Intent.EXTRA_INTENT, i)
                        // The pick intent is the chooser's main target and the capture intent is
                        // added as an initial option, so the user is offered both the camera and
                        // the gallery.
                        chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, arrayOf(captureintent))
                        startActivityForResult(chooser, request_code_file_capture_for_web)
                    }, {
                        Toast.makeText(this@NoticeWebActivity, "选取图片需要您授权读写", Toast.LENGTH_SHORT).show()
                        filePathCallback?.onReceiveValue(null)
                    }, cancelDialog = { filePathCallback?.onReceiveValue(null) })
                return true
            } else {
                Loggerr.i("web文件选择","===filePathCallback=$filePathCallback===")
                //新增管理所有存储问题的权限
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    // Android 11及以上版本
                    if (!Environment.isExternalStorageManager()) {
                        // On Android 11 and later without all-files access, the settings screen
                        // opens and false is returned before the callback is stored. This request
                        // gets no files, and the page has to ask again once access is granted.
                        val intent = Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION)
                        intent.data = Uri.parse("package:${packageName}")
                        startActivityForResult(intent, request_code_permission)
                        return false // 无权限就跳转权限设置，暂时阻止选择文件的代码往下执行
                    }
                }
                // The callback is stored before launching so the result handler can finish it; if
                // launching throws, it is cleared again and false is returned.
                fileChooseCallback = filePathCallback
                var openFileIntent = Intent(Intent.ACTION_GET_CONTENT).apply {
                    addCategory(Intent.CATEGORY_OPENABLE)
                    //此处可根据实际需求修改文件类型
                    type = "*/*"
                }
                return try {
                    startActivityForResult(Intent.createChooser(openFileIntent, "File Chooser"), request_code_file_chooser_for_web)
                    true
                } catch (e: Exception) {
                    fileChooseCallback = null
                    ToastUtil.show(this@NoticeWebActivity, "打开文件选择器失败")
                    false
                }

            }
        }



    }
    /**
     * Pending page file request. It is set before a picker launches and consumed by
     * onActivityResult or its helpers, which set it back to null after delivering a value.
     */
    var fileChooseCallback: ValueCallback<Array<Uri>>? = null

    /**
     * From the enablePermission extra. A value of 1 makes initLogic request storage permission
     * before loading; any other value loads directly with the bridge installed.
     */
    private var needApplyPermission = 1

    /**
     * Installs the bridge before loadUrl so the first page can already call it, then wipes cache,
     * history and form data. The long-click listener returns false, leaving the event unconsumed.
     */
    private fun addJsScript() {
        webview?.addJavascriptInterface(WebMutualInterface(jsCallBackListener), "DDBESOFFICE")
        webview?.setOnLongClickListener { false }
        clearWebCache()
    }

    /**
     * Apart from being logged, this is only checked for blankness in invokeJs; it is not used to
     * build the JavaScript call.
     */
    private var objName = "dalvirix_web"

    /**
     * Each step has its own try, so one failing call doesn't skip the rest. LOAD_NO_CACHE makes
     * later loads bypass the cache. File.delete on the cache directory only succeeds if the
     * directory is empty.
     */
    private fun clearWebCache() {
        showLog("清理webview缓存内容")
        try {
            var appCacheDir: File? = externalCacheDir
            if (appCacheDir == null) {
                appCacheDir = cacheDir
            }
            webview?.settings?.setAppCachePath(appCacheDir.getAbsolutePath())
            webview?.settings?.setAppCacheEnabled(true)
            if (appCacheDir != null) appCacheDir.delete()
        } catch (e: Exception) {
        }
        try {
            webview?.settings?.setCacheMode(WebSettings.LOAD_NO_CACHE)
        } catch (e: Exception) {
        }
        try {
            webview?.clearCache(true)
        } catch (e: Exception) {
        }
        try {
            webview?.clearHistory()
        } catch (e: Exception) {
        }
        try {
            webview?.clearFormData()
        } catch (e: Exception) {
        }
    }

    /**
     * Request codes matched in onActivityResult; request_code_permission is used when opening the
     * all-files-access settings screen.
     */
    val request_code_file_chooser_for_web = 20003
    val request_code_file_capture_for_web = 20005
    val request_code_permission = 20004

    private fun updatePhotos() {
        val intent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
        intent.data = imageUri
        sendBroadcast(intent)
    }

    /**
     * Merges the images into the JSON held in currentImageRequest and calls window.getBase64String
     * with it. images is stored as a JSON string of the list rather than an array, so the page has
     * to parse it again. The pending request is cleared afterwards.
     */
    private fun transPicToWeb(imageBase64List: MutableList<String>) {
        val jsonObject = JSONObject(currentImageRequest)
        jsonObject.put("images", GsonUtil.toJson(imageBase64List))
        invokeJs("getBase64String",jsonObject.toString())
        currentImageRequest = ""
    }

    private var currentImageRequest = ""

    /**
     * Runs a page function by loading a javascript: URL. With no or a blank param,
     * invokeJs("dd_public") loads javascript:window.dd_public(). Otherwise param is inserted
     * unquoted, so it must already be a valid JavaScript expression, such as JSON object text.
     */
    private fun invokeJs(funcName: String, param: String? = null) {
        if (isWebDebug() && objName.isBlank()) {
            toast("client_isAlready 未调用")
            return
        }
        Loggerr.i("invokeJs","===执行了=objName=$objName===")
        val cmd: String = if (param.isNullOrBlank()) {
            "javascript:window.$funcName()"
        } else {
            "javascript:window.$funcName(${param})"
        }
        showLog("调用js：$cmd")
        webview?.loadUrl(cmd)
    }

    /**
     * Drops pending countdown ticks so the handler doesn't update the confirm button after the
     * activity is gone.
     */
    override fun onDestroy() {
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    /**
     * Title stack mirroring in-page navigation: the pageInfo title first, then each title the page
     * reports. onBackPressed uses its size to decide whether back stays inside the page.
     */
    private val holdTitles = arrayListOf<String>()

    /**
     * Goes back inside the WebView only when the first load succeeded, the WebView has history and
     * holdTitles holds more than one title; it then pops the stack via onTitleChanged(false). With
     * titles [Notice, Edit], back returns to the notice page and restores Notice. A second back,
     * with one title left, closes the activity.
     */
    override fun onBackPressed() {
        //是否加载成功
        if (canGoBack == 1 && webview != null) {
                if (webview!!.canGoBack() && holdTitles.size > 1){
                    webview!!.goBack()
                    jsCallBackListener.onTitleChanged(false)
                    return
                }
        }
        super.onBackPressed()
    }

    /**
     * Every page load carries ConsValue.webHeaders; invokeJs loads its javascript: URLs without
     * them.
     */
    private fun loadUrl(url: String) {
        webview?.loadUrl(url, ConsValue.webHeaders)
    }

    /**
     * The right icon and right title forward to the page's delete and publish functions; the
     * outcome arrives later through the bridge.
     */
    override fun onNoDoubleClick(v: View) {
        when(v) {
            iv_rightTitle -> deleteNotice()
            tv_rightTitle -> publishNotice()
            findViewById<TextView>(R.id.cancel) -> finish()
            findViewById<TextView>(R.id.confirm) -> {
                // Records that the terms were accepted, then opens the home screen for a logged-in
                // user or the login screen otherwise. This screen closes only once navigation
                // arrives.
                LoginHelper.onPrivacyRead()
                if (StringUtils.isNotBlankAndEmpty(UserHolder.getUserId())) {
                    ARouter.getInstance().build("/app/HomeActivity")
                        .navigation(BaseApplication.norraRixContext, object : NavCallback() {
                            override fun onArrival(postcard: Postcard?) {
                                finish()
                            }
                        })
                } else {
                    ARouter.getInstance().build("/login/LoginActivity")
                        .navigation(BaseApplication.norraRixContext, object : NavCallback() {
                            override fun onArrival(postcard: Postcard?) {
                                finish()
                            }
                        })
                }
            }
        }
    }

    private fun publishNotice() {
        invokeJs("dd_public")
    }

    private fun deleteNotice() {
        invokeJs("dd_delete_notice")
    }

    /**
     * Methods the page calls through the bridge. Each only forwards to the listener, and the
     * listener moves its work onto the UI thread with runOnUiThread, since these calls may arrive
     * on another thread.
     */
    @SuppressLint("JavascriptInterface")
    class WebMutualInterface (private val noticeCallbackListener: OnNoticeCallbackListener?){
        @JavascriptInterface
        fun dd_public_success(){
            noticeCallbackListener?.onNoticePublicSuccess()
        }
        @JavascriptInterface
        fun dd_delete_notice_success(){
            noticeCallbackListener?.onNoticeDeleteSuccess()
        }
        @JavascriptInterface
        fun dd_getNavigationTitle(subTitle: String) {
            noticeCallbackListener?.onTitleChanged(true,subTitle)
        }

        @JavascriptInterface
        fun dd_theAnnoncementDidDelete(toDoText: String) {
            noticeCallbackListener?.onNoticeDeleteClose(true,toDoText)
        }

    }

    interface OnNoticeCallbackListener{
        /**发布成功
         */
        fun onNoticePublicSuccess()
        /**删除成功
         */
        fun onNoticeDeleteSuccess()

        /**标题改变
         */
        fun onTitleChanged(isAdd: Boolean, title: String? = null)

        //结束界面
        fun onNoticeDeleteClose(isAlreadyDelete: Boolean, toDoText: String?)
    }

    /**
     * Page-driven effects, each run on the UI thread because bridge calls may arrive from another
     * thread.
     */
    private val jsCallBackListener = object : OnNoticeCallbackListener {
        override fun onNoticePublicSuccess() {
            runOnUiThread {
                EventBusUtils.sendEvent(EventBusEvent("refresh_main_notice"))
                // The success toast shows only when the top title is the create-notice string, so
                // publishing from an edit page closes without a toast.
                if (holdTitles.last() == resources.getString(R.string.notice_create_title)) {
                    ToastUtil.show(mContext!!, mContext?.getString(R.string.notice_create_success)?:"")
                }
                finish()
            }
        }

        override fun onNoticeDeleteSuccess() {
            runOnUiThread {
                EventBusUtils.sendEvent(EventBusEvent("refresh_main_notice"))
                finish()
            }
        }

        override fun onNoticeDeleteClose(isAlreadyDelete: Boolean, toDoText: String?) {
            runOnUiThread {
                if (mContext != null && toDoText != null) {
                    ToastUtil.show(mContext!!, toDoText)
                }
                // The 1000 ms delay on the application main handler keeps the toast visible
                // briefly before the screen closes.
                BaseApplication.mMainThreadHandler.postDelayed(
                    {
                        finish()
                    }, 1000)
            }
        }

        // Adding pushes the page's title and shows it, hiding the delete icon when the title
        // equals the edit-notice string; removing pops the top entry and shows the one below.
        // [Notice] plus an added Edit gives [Notice, Edit] with title Edit, and a later remove
        // returns to [Notice] with title Notice. The add path requires a non-null title.
        override fun onTitleChanged(isAdd: Boolean, title: String?) {
            runOnUiThread {
                if (isAdd) {
                    holdTitles.add(title!!)
                    if (!TextUtils.isEmpty(title)) {
                        setPageTitle(title!!)
                        if (resources.getString(R.string.notice_edit_title) == title) {
                            showLog("隐藏右侧删除按钮")
                            hideRightImage()
                        }
                    }
                } else {
                    holdTitles.removeAt(holdTitles.size - 1)
                    setPageTitle(holdTitles.last())
                }
            }
        }

    }

    /**
     * Event bus registration depends on having a user id, so a logged-out session doesn't
     * register.
     */
    override fun openEventBus(): Boolean {
        return getUserId_2().isNotBlank()
    }

    override fun showToolBar(): Boolean {
        return true
    }

    override fun openArouterReceive(): Boolean {
        return false
    }


}
