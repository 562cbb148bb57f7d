/*
 * Hosts one web page inside a fragment and connects it to native features in both directions.
 * initView reads the launch arguments written by newInstance and creates the web view. initLogic
 * then sets up the WeChat API, the web view settings, the JavaScript bridge and the page clients,
 * and loads targetUrl. Page scripts reach native code through the object registered as DDBESOFFICE
 * (WebMutualInterface, or NoticeWebInterface in notice mode), which forwards to this fragment's
 * callback methods; answers go back through invokeJs, which runs a javascript: URL in the same web
 * view. Load progress, load errors and a 20-second fallback timer share a set of flags that
 * showLoadView resets and checkLoadError reads, while picture, file and camera results come back
 * through onActivityResult to the pending web chooser callback or to the page.
 */
package com.norrarix.ddbeslibrary.base

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.location.Geocoder
import android.location.LocationListener
import android.net.Uri
import android.net.wifi.WifiManager
import android.os.Bundle
import android.os.Handler
import android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS
import android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS
import android.provider.Settings.ACTION_WIFI_SETTINGS
import android.text.Html
import android.text.TextUtils
import android.util.Base64
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.webkit.JavascriptInterface
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.content.FileProvider
import com.alibaba.android.arouter.launcher.ARouter
import com.google.gson.reflect.TypeToken
import com.norrarix.common.base.LinkBuilder
import com.norrarix.common.base.WEB_URL_HOST
import com.norrarix.common.base.isWebDebug
import com.norrarix.common.helper.WechatHelper
import com.norrarix.common.provider.FilePreviewProvider
import com.norrarix.common.provider.RouteServiceProvider
import com.norrarix.common.storage.FileStorage
import com.norrarix.common.util.CompanyHolder
import com.norrarix.common.util.LocationSupport
import com.norrarix.common.util.LocationUtils
import com.norrarix.common.util.ObjectStore
import com.norrarix.common.util.TimePickerUtil
import com.norrarix.common.util.UserHolder
import com.norrarix.common.widget.PageEmptyView
import com.norrarix.ddbeslibrary.R
import com.norrarix.ddbeslibrary.base.loading.LoadingManager
import com.norrarix.ddbeslibrary.bean.OrgImportPeopleBean
import com.norrarix.ddbeslibrary.bean.PageInfoBean
import com.norrarix.ddbeslibrary.bean.UserInfo
import com.norrarix.ddbeslibrary.bean.WorkStationBean
import com.norrarix.ddbeslibrary.request.interceptor.RequestCache
import com.norrarix.ddbeslibrary.service.LocationResult
import com.norrarix.ddbeslibrary.service.WifiService
import com.norrarix.ddbeslibrary.utils.APP_ID_WX
import com.norrarix.ddbeslibrary.utils.AppOkHttp
import com.norrarix.ddbeslibrary.utils.BrightnessHelper
import com.norrarix.ddbeslibrary.utils.CommonUtils
import com.norrarix.ddbeslibrary.utils.ConsValue
import com.norrarix.ddbeslibrary.utils.DeviceUtil
import com.norrarix.ddbeslibrary.utils.EventBusEvent
import com.norrarix.ddbeslibrary.utils.GsonUtil
import com.norrarix.ddbeslibrary.utils.JavaUtils
import com.norrarix.ddbeslibrary.utils.Loggerr
import com.norrarix.ddbeslibrary.utils.MMKVUtil
import com.norrarix.ddbeslibrary.utils.ORG_PERMISS_TYPE
import com.norrarix.ddbeslibrary.utils.PermissionUtils
import com.norrarix.ddbeslibrary.utils.PictureNewHelper
import com.norrarix.ddbeslibrary.utils.ScreenUtils
import com.norrarix.ddbeslibrary.utils.StringUtils
import com.norrarix.ddbeslibrary.utils.ToastUtil
import com.norrarix.ddbeslibrary.utils.XUtil
import com.norrarix.ddbeslibrary.utils.convertJsPermission
import com.norrarix.ddbeslibrary.utils.toast
import com.norrarix.ddbeslibrary.widget.activity.TaskImagePreviewActivity
import com.norrarix.flutter.EventApproveDeleteKingdee
import com.norrarix.flutter.EventCloseWeb
import com.norrarix.flutter.EventReOpenWeb
import com.norrarix.flutter.EventRefreshNotice
import com.norrarix.flutter.EventRouteFlutter
import com.norrarix.flutter.EventTakeMealSuccess
import com.norrarix.flutter.EventToQrCode
import com.norrarix.flutter.EventWebViewGoBack
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.tencent.smtt.export.external.interfaces.GeolocationPermissionsCallback
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient
import com.tencent.smtt.export.external.interfaces.JsPromptResult
import com.tencent.smtt.export.external.interfaces.JsResult
import com.tencent.smtt.export.external.interfaces.PermissionRequest
import com.tencent.smtt.export.external.interfaces.SslError
import com.tencent.smtt.export.external.interfaces.SslErrorHandler
import com.tencent.smtt.export.external.interfaces.WebResourceRequest
import com.tencent.smtt.export.external.interfaces.WebResourceResponse
import com.tencent.smtt.sdk.ValueCallback
import com.tencent.smtt.sdk.WebChromeClient
import com.tencent.smtt.sdk.WebSettings
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient
import java.io.ByteArrayOutputStream
import java.io.File
import java.util.Date
import java.util.Locale
import java.util.concurrent.atomic.AtomicBoolean
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject
import timber.log.Timber
import unnamed.TiandituBody
import unnamed.TIANDITU_URL
import unnamed.createMapImage
import unnamed.navigate2Map

/**
 * Implements both bridge callback interfaces, so the same instance answers WebMutualInterface
 * calls in normal mode and NoticeWebInterface calls in notice mode; the bridge objects hold it
 * only through those interfaces.
 */
class CommonWebFragment : WebBaseFragment(), OnCommonWebCallback, NoticeCallBack {

    override fun getLayoutRes(): Int = R.layout.fragment_tbs_web_layout

    lateinit var ivLeft: ImageView
    lateinit var tvTitle: TextView
    lateinit var tvSubTitle: TextView
    lateinit var ivRight: ImageView
    lateinit var tvLeft: TextView
    private lateinit var emptyView: PageEmptyView
    lateinit var llTitleBar: View
    lateinit var loadingLayout: View
    private lateinit var progressBar: ProgressBar
    lateinit var tvRight: TextView
    lateinit var ivLeftClose: ImageView

    /**
     * Parsed from the pageInfo argument in initView. When present it drives initUrl and hasPower,
     * and supplies the companyId sent with EventRefreshNotice; for ordinary pages it stays null.
     */
    private var pageInfoBean: PageInfoBean? = null

    /**
     * 通用web页面需要的地址，如果通用页面使用做其他功能请使用其他Fragment
     */
    var targetUrl: String = ""
        private set

    /** The page shown: the one loaded, then each page the web view goes on to. */
    private var pageUrl = ""
    /**
     * Starts as the companyId argument and is used for approval launch, department selection and
     * person selection; updateCompanyInfo overwrites it with the id of the company actually sent
     * to the page, or with an empty string when none is found.
     */
    private var companyId = ""
    private var timePickerUtil: TimePickerUtil? = null

    /**
     * Built in initView and set to null in onDestroyView, so calls go through ?. and quietly do
     * nothing before creation or after teardown.
     */
    private var webview: WebView? = null

    /**
     * Title stack for notice pages: initView pushes the page title, onTitleChanged pushes on
     * forward steps and pops on back steps, and onNoticePublicSuccess compares the top entry with
     * the create-notice title.
     */
    private val holdTitles = ArrayList<String>()

    //h5对象 - js方法调用原生入口
    private var objName = "dalvirix_web"
    /**
     * Selects the notice bridge and the bare window.<method>() call shape in invokeJs, forces
     * native back handling (isShowBack set to 1), and skips the pause notification.
     */
    private var isNoticeWeb = false
    private var titleName = ""
    /**
     * Set by client_allowsGestures, which leaves it true only when the page sends allow = 1; while
     * false, goBack in native-back mode returns without doing anything.
     */
    private var canBackPageByJs = true
    /**
     * 0 keeps the title bar and hands back presses to the page's onBackPress script, except for
     * the one title checked in goBack; 1 makes goBack walk the web history or finish natively.
     */
    private var isShowBack = 0

    /**
     * Created and registered with APP_ID_WX in initWx and used to send pay requests; if initWx has
     * not run, onWxPayStart does nothing.
     */
    private var api: IWXAPI? = null
    /**
     * Output location for a full-size camera capture: afterFileTakeGoing decodes the photo from it
     * and updatePhotos broadcasts it for media scanning, and both result paths reset it to null
     * afterwards.
     */
    var imageUri: Uri? = null
    /**
     * Pending answer for the page's file chooser. Each result path hands it URIs, an empty array
     * or null and then sets it to null, so a later chooser request starts from an empty slot;
     * while it is set, request-code-3 picture results go to it instead of to the page.
     */
    var fileChooseCallback: ValueCallback<Array<Uri>>? = null
    /**
     * Request codes that onActivityResult uses to route chooser and camera results to
     * afterFileChooseGoing and afterFileTakeGoing.
     */
    val request_code_file_chooser_for_web = 20003
    val request_code_file_capture_for_web = 20005
    private val request_code_permission = 20004

    /**
     * Full-screen view supplied by the page, such as a video; while it is set the web view is
     * detached from its container and a second request is refused.
     */
    var customView: View? = null
    var customViewCallBack: IX5WebChromeClient.CustomViewCallback? = null
        private set

    /**
     * Per-load error state: showLoadView clears these, the client callbacks set them only while
     * loadFinished is false, and checkLoadError reads them once the load is treated as finished.
     */
    private var titleErrorInfo = ""
    private var pageErrorInfo = ""
    private var loadTitleError = false
    private var loadPageError = false
    private var loadAssetsError = false
    private var loadFinished = false
    /**
     * Time the load began, in epoch milliseconds; set in loadPage and sent with the failure log in
     * checkLoadError.
     */
    private var start = 0L
    private val cache = RequestCache()
    /**
     * Created with the no-argument constructor, so it posts to the looper of the thread that built
     * the fragment; it runs the delayed load check.
     */
    val handler = Handler()
    /**
     * Status bar height in dp as sent to the page; computed in initView and recomputed on demand
     * while it is still 0.
     */
    private var statusHeight = 0

    /**
     * Marks that the 20-second fallback for this load is posted or no longer needed.
     * onProgressChanged posts it only on the false-to-true switch, onPageFinished cancels it when
     * already true or claims the flag first, and showLoadView sets it back to false for the next
     * load.
     */
    private val delayed = AtomicBoolean(false)
    /**
     * Fallback finish for loads whose onPageFinished never arrives: if nothing has marked the load
     * finished yet, it does so and runs checkLoadError, the same steps onPageFinished takes.
     */
    val runnable: () -> Unit = {
        if (!loadFinished) {
            loadFinished = true
            checkLoadError()
        }
    }
    /**
     * One Runnable instance, so handler.removeCallbacks in onPageFinished can cancel exactly the
     * task posted by onProgressChanged.
     */
    private val delayedTask = Runnable { runnable() }

    /**
     * Routes activity results by request code. With RESULT_OK, code 3 carries picked photos, the
     * two web codes carry chooser and camera results, and 10004 tells the page to refresh its
     * approvals. RESULT_CANCELED is forwarded for the two web codes, and any other result code
     * answers a pending chooser with an empty array, drops imageUri and falls through to the base
     * class.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        Timber.i("webfragment onActivityResult = ")
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                // Picture results: with a pending chooser the picked URIs are handed over as they
                // are; otherwise each path is decoded, re-encoded as JPEG at quality 40 and
                // Base64-encoded with default flags (which insert line breaks), and the list goes
                // to the page through transPicToWeb.
                3 -> {
                    if (data != null) {
                        if (fileChooseCallback != null) {
                            val uris = PictureNewHelper.afterSelectPhotoUris(getMActivity(), data)
                            showLog("返回选择文件信息")
                            fileChooseCallback?.onReceiveValue(uris.toTypedArray())
                        } else {
                            val paths = PictureNewHelper.afterSelectPhotoPaths(data)
                            if (paths.isNotEmpty()) {
                                val images = ArrayList<String>()
                                for (path in paths) {
                                    val bitmap: Bitmap = BitmapFactory.decodeFile(path)
                                    val stream = ByteArrayOutputStream()
                                    bitmap.compress(Bitmap.CompressFormat.JPEG, 40, stream)
                                    images.add(Base64.encodeToString(stream.toByteArray(), Base64.DEFAULT))
                                }
                                transPicToWeb(images)
                            }
                        }
                        fileChooseCallback = null
                        showLog("返回选择文件信息 之后")
                    } else {
                        // No result intent: the chooser is answered with an empty array so the
                        // page's pending pick completes.
                        fileChooseCallback?.onReceiveValue(arrayOf<Uri>())
                        fileChooseCallback = null
                    }
                }
                request_code_file_chooser_for_web -> {
                    Loggerr.i("web文件选择", "=RESULT_OK==回调给web执行===")
                    afterFileChooseGoing(resultCode, data)
                }
                request_code_file_capture_for_web -> {
                    Loggerr.i("web文件选择", "=RESULT_OK==回调给web执行===")
                    afterFileTakeGoing(resultCode, data)
                }
                // 10004 is the request code onLaunchApproval passes to the approval-creation
                // route.
                10004 -> {
                    invokeJs("refreshApproval")
                }
            }
        } else if (resultCode == Activity.RESULT_CANCELED) {
            Loggerr.i("web文件选择", "===取消文件选择器=requestCode=$requestCode==")
            if (requestCode == request_code_file_chooser_for_web) {
                afterFileChooseGoing(resultCode, data)
            } else if (requestCode == request_code_file_capture_for_web) {
                afterFileTakeGoing(resultCode, data)
            }
        } else {
            Loggerr.i("web文件选择", "===其他回调===")
            fileChooseCallback?.onReceiveValue(arrayOf<Uri>())
            fileChooseCallback = null
            imageUri = null
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * Restores web view history from the bundle written by onSaveInstanceState; a null bundle
     * restores nothing.
     */
    override fun onSaved(savedInstanceState: Bundle?) {
        super.onSaved(savedInstanceState)
        savedInstanceState?.let {
            webview?.restoreState(it)
        }
    }

    /**
     * Order matters here: status bar and views first, then launch arguments, then the web view. If
     * arguments are null, the ?: return exits leave webview unset and later ?. calls do nothing.
     * The web view is created in code and added to web_contain_fl, filling it in both directions.
     */
    override fun initView(rootView: View) {
        updateStatusBar(true)
        immersionBar
        // getStatusBarHeight2 gives pixels; the value is converted to dp before updateClientInfo
        // and updateStatusBarHeight send it to the page.
        val statusBarHeight = ScreenUtils.getStatusBarHeight2(requireContext())
        statusHeight = ScreenUtils.px2dip(requireContext(), statusBarHeight)

        llTitleBar = rootView.findViewById(R.id.ll_title_bar)
        ivLeft = rootView.findViewById(R.id.iv_left)
        ivLeft.setOnClickListener(this)
        tvLeft = rootView.findViewById(R.id.tv_left)
        tvTitle = rootView.findViewById(R.id.tv_title)
        tvSubTitle = rootView.findViewById(R.id.tv_sub_title)
        ivRight = rootView.findViewById(R.id.iv_right)
        ivLeftClose = rootView.findViewById(R.id.iv_left_close)
        tvRight = rootView.findViewById(R.id.tv_right)
        ivRight.setOnClickListener(this)
        ivLeftClose.setOnClickListener(this)
        tvRight.setOnClickListener(this)

        ivRight.setImageResource(R.drawable.icon_image_verify_refresh)
        ivRight.visibility = View.VISIBLE
        emptyView = rootView.findViewById(R.id.empty_layout)
        loadingLayout = rootView.findViewById(R.id.loadingLayout)
        progressBar = rootView.findViewById(R.id.pb_web_load_progress)

        targetUrl = arguments?.getString("paramsUrl", "") ?: return
        Loggerr.i("webview调试", "web地址： $targetUrl")
        companyId = arguments?.getString("companyId", "") ?: return
        webview = WebView(getMActivity())
        val params = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        webview?.layoutParams = params
        rootView.findViewById<FrameLayout>(R.id.web_contain_fl).addView(webview)

        isShowBack = arguments?.getInt("isShowBack", 0) ?: 0
        titleName = arguments?.getString("titleName", "") ?: ""

        // The native title bar shows when back handling is left to the page (isShowBack 0) or for
        // the single title compared here; otherwise the bar is hidden.
        if (isShowBack == 0 || titleName == "金蝶审批") {
            updateTitleBar(true, titleName, "")
        } else {
            llTitleBar.visibility = View.GONE
        }
        // Pages on TIANDITU_URL need fine location. When it is not yet granted the user is asked,
        // and on grant LocationUtils.getLocation runs and the page is reloaded so its geolocation
        // request runs with the permission in place; when already granted nothing is requested.
        if (isLocation()) {
            if (!PermissionUtils.checkPermissions(requireContext(), arrayOf(Manifest.permission.ACCESS_FINE_LOCATION))) {
                PermissionUtils.requestPermissionFragment(this, arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), "",
                    {
                        LocationUtils.getLocation(requireContext())
                        webview?.reload()
                    }, InitViewPermissionDeniedAction, false, "需要您授权地理位置权限,才能向好友分享您的位置")
            }
        }
        // Notice pages are switched to native back handling after the title bar decision above,
        // which used the original isShowBack.
        isNoticeWeb = arguments?.getBoolean("isNoticeWeb", false) ?: false
        if (isNoticeWeb) {
            isShowBack = 1
        }
        // A pageInfo JSON turns this into a notice page: its title is shown and pushed onto
        // holdTitles, and initUrl may replace targetUrl. It has to happen here because loadPage in
        // initLogic loads whatever targetUrl holds by then; a missing title throws at the !!
        // assertions.
        val pageInfo = arguments?.getString("pageInfo") ?: ""
        if (!TextUtils.isEmpty(pageInfo)) {
            pageInfoBean = GsonUtil.fromJson(pageInfo, PageInfoBean::class.java)
            pageInfoBean?.let {
                updateTitleBar(true, it.title!!)
                holdTitles.add(it.title!!)
                initUrl()
            }
        }
    }

    /**
     * Substring checks against targetUrl; together with isLocation it decides in onFinish whether
     * the host activity is finished directly.
     */
    fun isKingdee(): Boolean {
        return targetUrl.contains("kingdee.app.example") || targetUrl.contains("mbos.kdeascloud.com")
    }

    /**
     * True when targetUrl contains TIANDITU_URL; used for the location permission request in
     * initView and in onFinish.
     */
    fun isLocation(): Boolean {
        return targetUrl.contains(TIANDITU_URL)
    }

    @SuppressLint("SetJavaScriptEnabled", "JavascriptInterface")
    override fun initLogic() {
        initWx()
        initInterceptor()
        loadPage()
    }

    /**
     * Registers APP_ID_WX with the WeChat SDK and keeps the returned API for onWxPayStart.
     */
    private fun initWx() {
        api = WXAPIFactory.createWXAPI(getMActivity(), APP_ID_WX, true).apply {
            registerApp(APP_ID_WX)
        }
    }

    /**
     * Each step sits in its own try, so one failing call does not skip the rest. Because
     * initInterceptor calls this after applying its settings, the LOAD_NO_CACHE set here replaces
     * the LOAD_DEFAULT chosen there, and cache, history and form data are cleared before the first
     * load.
     */
    private fun clearWebCache() {
        showLog("清理webview缓存内容")
        try {
            var cacheDir: File? = requireContext().externalCacheDir
            if (cacheDir == null) {
                cacheDir = requireContext().cacheDir
            }
            webview?.settings?.setAppCachePath(cacheDir.absolutePath)
            webview?.settings?.setAppCacheEnabled(true)
            requireActivity().cacheDir?.also {
                it.delete()
            }
        } catch (e: Exception) {
        }
        try {
            webview?.settings?.cacheMode = WebSettings.LOAD_NO_CACHE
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
     * Writes web view history into the outgoing bundle; onSaved reads it back.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        webview?.saveState(outState)
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        webview?.saveState(savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        webview?.onResume()
    }

    override fun onPause() {
        super.onPause()
        // The page is told through applicationWillResignActive before the web view itself is
        // paused.
        notifyWebOnPause()
        webview?.onPause()
    }

    /**
     * Notice pages return early; for others invokeJs calls the page's applicationWillResignActive.
     */
    fun notifyWebOnPause() {
        if (isNoticeWeb) {
            return
        }
        invokeJs("applicationWillResignActive")
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun initInterceptor() {
        webview?.settings?.apply {
            javaScriptEnabled = true
            pluginsEnabled = true
            useWideViewPort = true
            loadWithOverviewMode = true
            setSupportZoom(true)
            builtInZoomControls = true
            displayZoomControls = false
            cacheMode = WebSettings.LOAD_DEFAULT
            allowFileAccess = true
            javaScriptCanOpenWindowsAutomatically = true
            loadsImagesAutomatically = true
            defaultTextEncodingName = "utf-8"
            layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN
            setSupportMultipleWindows(false)
            domStorageEnabled = true
            databaseEnabled = true
            setGeolocationEnabled(true)
            mediaPlaybackRequiresUserGesture = false
            // 混合内容兼容模式
            mixedContentMode = 2
        }
        if (isNoticeWeb) {
            webview?.addJavascriptInterface(NoticeWebInterface(this), "DDBESOFFICE")
        } else {
            webview?.addJavascriptInterface(WebMutualInterface(getMActivity(), this), "DDBESOFFICE")
        }
        // Returning false from the long-click listener leaves the web view's own long-press
        // handling in place.
        webview?.setOnLongClickListener { return@setOnLongClickListener false }
        webview?.setLayerType(View.LAYER_TYPE_HARDWARE, null)
        clearWebCache()
        webview?.webViewClient = object : WebViewClient() {
            // pageUrl follows each navigation the web view starts, so isOwnPage judges the page
            // currently shown rather than the first URL.
            override fun onPageStarted(mWebView: WebView?, url: String?, facIcon: Bitmap?) {
                super.onPageStarted(mWebView, url, facIcon)
                url?.let { pageUrl = it }
            }

            // Only the first finish after showLoadView counts. If the fallback is already posted
            // it is cancelled; if not, compareAndSet claims the flag so a later 100% progress
            // event will not post one. Then the collected errors are checked.
            override fun onPageFinished(mWebView: WebView?, url: String?) {
                if (!loadFinished) {
                    showLog("--->加载页面 ")
                    loadFinished = true
                    if (delayed.get()) {
                        handler.removeCallbacks(delayedTask)
                    } else {
                        delayed.compareAndSet(false, true)
                    }
                    checkLoadError()
                }
            }

            // Records at most one page error per load, and only before the load is finished. It
            // counts when errorCode is negative, or when the failing URL contains targetUrl and
            // the description starts with ERR_ without containing net::ERR_FAILED. Example: code
            // -2 on any URL is recorded; ERR_CONNECTION_REFUSED on targetUrl is recorded as
            // url--code--description.
            override fun onReceivedError(
                mWebView: WebView?,
                errorCode: Int,
                description: String?,
                failingUrl: String?
            ) {
                showLog("--->加载页面 onReceivedError 错误码：$errorCode -- $description")
                val isFailed = description?.contains("net::ERR_FAILED") == true
                val isErr =
                    failingUrl?.contains(targetUrl) == true && description?.startsWith("ERR_") == true
                if (!loadFinished && !loadPageError && ((isErr && !isFailed) || errorCode < 0)) {
                    loadPageError = true
                    pageErrorInfo = "$failingUrl--$errorCode--$description"
                }
            }

            // Cancelling makes the web view stop loading any page whose certificate fails
            // validation.
            override fun onReceivedSslError(
                view: WebView?,
                handler: SslErrorHandler?,
                error: SslError?
            ) {
                handler?.cancel()
            }

            // Sets loadAssetsError once per load for an HTTP status of 400 or more on any
            // resource, as long as the load is not yet finished.
            override fun onReceivedHttpError(
                view: WebView?,
                request: WebResourceRequest?,
                errorResponse: WebResourceResponse?
            ) {
                val url = request?.url
                val statusCode = errorResponse?.statusCode
                showLog("--->加载页面 onHttpError $url -- $statusCode")
                if (!loadFinished && !loadAssetsError) {
                    if (statusCode!! >= 400) {
                        loadAssetsError = true
                    }
                }
            }
        }
        webview?.webChromeClient = object : WebChromeClient() {
            // Requests without resources are dropped unanswered. Otherwise the page's resource
            // names are mapped to Android permissions by convertJsPermission and requested; the
            // original request and resource list go to PermissionGrantedAction, and a denial shows
            // a toast.
            override fun onPermissionRequest(request: PermissionRequest?) {
                request ?: return
                if (request.resources.isEmpty()) return
                val resources = request.resources.toList()
                val permissions = convertJsPermission(resources).toTypedArray()
                Timber.i("----------------------- 1权限$permissions")
                PermissionUtils.requestPermissionFragment(
                    this@CommonWebFragment,
                    permissions,
                    "",
                    PermissionGrantedAction(request, resources),
                    PermissionDeniedToastAction,
                    false,
                    "需要您授权对应权限"
                )
            }

            // Below 100 the bar only moves forward while visible, so a smaller value reported
            // later is ignored. At 100, if onPageFinished has not marked the load finished, the
            // fallback is posted once for this load, 20 * 1000 = 20000 ms later.
            override fun onProgressChanged(mWebView: WebView?, progress: Int) {
                if (progress < 100) {
                    if (progressBar.visibility == View.VISIBLE) {
                        if (progressBar.progress < progress) {
                            progressBar.progress = progress
                        }
                    }
                } else {
                    if (!loadFinished && delayed.compareAndSet(false, true)) {
                        showLog("--->加载页面 进度达到百分之百后，发送一次延时处理结果情况，避免不回调 finished方法")
                        handler.postDelayed(delayedTask, 20 * 1000)
                    }
                }
            }

            // A title containing the page-not-available text, or error or failed in any letter
            // case, marks a title error once per load before finish; the record pairs targetUrl
            // with the title, so a title 404 Error gives targetUrl--404 Error.
            override fun onReceivedTitle(mWebView: WebView?, title: String?) {
                val isTitle =
                    (title?.contains("网页无法打开") == true) || (title?.contains("error", true) == true)
                            || (title?.contains("failed", true) == true)
                if (!loadFinished && !loadTitleError && isTitle) {
                    loadTitleError = true
                    titleErrorInfo = "$targetUrl--$title"
                }
            }

            // Grants geolocation to the requesting origin for this request without retaining the
            // grant (allow true, retain false).
            override fun onGeolocationPermissionsShowPrompt(
                origin: String?,
                callback: GeolocationPermissionsCallback?
            ) {
                super.onGeolocationPermissionsShowPrompt(origin, callback)
                callback?.invoke(origin, true, false)
            }

            override fun onJsPrompt(
                webView: WebView?,
                url: String?,
                message: String?,
                defaultValue: String?,
                result: JsPromptResult?
            ): Boolean {
                return super.onJsPrompt(webView, url, message, defaultValue, result)
            }

            override fun onJsConfirm(
                webView: WebView?,
                url: String?,
                message: String?,
                result: JsResult?
            ): Boolean {
                return super.onJsConfirm(webView, url, message, result)
            }

            // Mode 1 asks for storage and camera permission and hands filePathCallback to
            // ShowFileChooserCaptureAction; denial or a dismissed dialog answers null. Any other
            // mode, including a null params object whose mode falls back to an empty string,
            // stores the callback and opens a chooser for any MIME type under
            // request_code_file_chooser_for_web. When launching fails the slot is cleared and
            // false is returned, telling the web view the callback will not be used; otherwise
            // true.
            override fun onShowFileChooser(
                webView: WebView?,
                filePathCallback: ValueCallback<Array<Uri>>?, fileChooserParams: FileChooserParams?
            ): Boolean {
                val mode: Any = fileChooserParams?.mode ?: ""
                Loggerr.i("调用模式", "===传递的mode=$mode===")
                Loggerr.i("调用模式", "===预定义的mode=0===")
                Loggerr.i("调用模式", "===预定义的mode=2===")
                Loggerr.i("调用模式", "===预定义的mode=3===")
                Loggerr.i("调用模式", "===预定义的mode=1===")
                if (mode == 1) {
                    val permissions = arrayOf(
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA
                    )
                    PermissionUtils.requestPermissionActivity(getMActivity(),
                        permissions,
                        "照相机权限",
                        ShowFileChooserCaptureAction(this@CommonWebFragment, filePathCallback),
                        {
                            ShowFileChooserToastAction(this@CommonWebFragment, "选取图片需要您授权读取")(it)
                            filePathCallback?.onReceiveValue(null)
                        },
                        false,
                        "选取图片需要您授权读取",
                        cancelDialog = { filePathCallback?.onReceiveValue(null) }
                    )
                } else {
                    Loggerr.i("web文件选择", "===filePathCallback=$filePathCallback===")
                    fileChooseCallback = filePathCallback
                    val i = Intent(Intent.ACTION_GET_CONTENT)
                    i.addCategory(Intent.CATEGORY_OPENABLE)
                    i.type = "*/*"
                    try {
                        this@CommonWebFragment.startActivityForResult(
                            Intent.createChooser(
                                i,
                                "File Chooser"
                            ), request_code_file_chooser_for_web
                        )
                    } catch (e: Exception) {
                        fileChooseCallback = null
                        ToastUtil.show(getMActivity(), "打开文件选择器失败")
                        return false
                    }
                }
                return true
            }

            // A second custom view while one is shown is dismissed at once through its callback.
            // Otherwise the web view is taken out of its parent and the custom view, on a black
            // background, takes its place in web_contain_fl.
            override fun onShowCustomView(view: View?, callback: IX5WebChromeClient.CustomViewCallback?) {
                if (customView != null) {
                    callback?.onCustomViewHidden()
                    return
                }
                customView = view
                customView?.setBackgroundColor(requireActivity().resources.getColor(R.color.black))
                val layout = rootView?.findViewById<FrameLayout>(R.id.web_contain_fl)
                (webview?.parent as? ViewGroup)?.removeView(webview)
                layout?.addView(customView)
                layout?.visibility = View.VISIBLE
            }

            // Reverses onShowCustomView: the custom view is hidden and removed, the slot cleared,
            // and the web view added back to the container.
            override fun onHideCustomView() {
                if (customView == null) return
                val layout = rootView?.findViewById<FrameLayout>(R.id.web_contain_fl)
                customView?.visibility = View.GONE
                layout?.removeView(customView)
                layout?.visibility = View.GONE
                customView = null
                customViewCallBack?.onCustomViewHidden()
                layout?.addView(webview)
            }

            // Confirms the alert at once and returns true, so no dialog is shown and the page
            // script continues.
            override fun onJsAlert(
                view: WebView?,
                url: String?,
                message: String?,
                result: JsResult?
            ): Boolean {
                result?.confirm()
                return true
            }
        }
    }

    /**
     * Starts a fresh load: shows the overlay and progress bar, hides the failure view and resets
     * each flag checked at finish; delayed goes back to false only when it was true. loadUrl calls
     * it before each load so errors from a previous page cannot carry over.
     */
    private fun showLoadView() {
        loadingLayout.visibility = View.VISIBLE
        progressBar.visibility = View.VISIBLE
        emptyView.hide()
        delayed.compareAndSet(true, false)
        loadTitleError = false
        titleErrorInfo = ""
        loadPageError = false
        pageErrorInfo = ""
        loadAssetsError = false
        loadFinished = false
    }

    /**
     * Runs once per load, from onPageFinished or the 20-second fallback. The overlay is hidden
     * either way; the failure view appears when the title or page flag is set, and the error text
     * is logged through RequestCache with the load start time and the current time.
     */
    private fun checkLoadError() {
        showLog("加载完成，检查页面是否包含错误")
        loadingLayout.visibility = View.GONE
        if (!(loadTitleError || loadPageError)) {
            showLog("-->>加载正常，隐藏loading和失败时显示view")
            emptyView.hide()
        } else {
            emptyView.setContent("加载失败，请稍后重试！")
            emptyView.setPositiveContent("")
            emptyView.setNegativeContent("")
            emptyView.show()
            // Joins both records with a semicolon when both are present, so u--Error and
            // u---2--desc become u--Error;u---2--desc; otherwise the one that is set is used.
            val errorInfo = when {
                (titleErrorInfo.isNotBlank() && pageErrorInfo.isNotBlank()) -> {
                    "$titleErrorInfo;$pageErrorInfo"
                }
                titleErrorInfo.isNotBlank() -> {
                    titleErrorInfo
                }
                pageErrorInfo.isNotBlank() -> {
                    pageErrorInfo
                }
                else -> {
                    ""
                }
            }
            showLog("-->>加载出现异常，需要记录日志信息")
            cache.log(0, errorInfo, 6, start, System.currentTimeMillis(), 1)
        }
    }

    /**
     * start is taken right before loadUrl so the logged time span covers this load.
     */
    private fun loadPage() {
        initLocate()
        start = System.currentTimeMillis()
        showLog("通用web页面加载url：-${targetUrl} $start")
        loadUrl(targetUrl)
    }

    /**
     * With isRefresh the web view reloads the page it is showing and realUrl appears only in the
     * log; otherwise pageUrl is set before loading with the headers from
     * ConsValue.getWebHeaders(), so isOwnPage sees the new page even before onPageStarted.
     */
    private fun loadUrl(realUrl: String, isRefresh: Boolean = false) {
        showLog("--->开始加载页面 $realUrl")
        showLoadView()
        if (isRefresh)
            webview?.reload()
        else {
            pageUrl = realUrl
            webview?.loadUrl(realUrl, ConsValue.getWebHeaders())
        }
    }

    /**
     * Whether the page shown is one of the app's own, on its web host: only these are handed the
     * token, user and company.
     */
    private fun isOwnPage(): Boolean {
        // Scheme, host (ignoring case) and port must all match WEB_URL_HOST. Uri.getPort returns
        // -1 when no port is written, so a page on the same host with an explicit :8080 while
        // WEB_URL_HOST has none compares 8080 with -1 and fails; http against https fails too.
        val page = Uri.parse(pageUrl)
        val own = Uri.parse(WEB_URL_HOST)
        return page.scheme == own.scheme && page.host.equals(own.host, true) && page.port == own.port
    }

    /**
     * The left icon steps back in web history before closing; the right icon deletes in notice
     * mode and otherwise calls loadUrl(targetUrl, true), which reloads the current page rather
     * than targetUrl.
     */
    override fun onNoDoubleClick(v: View) {
        when (v.id) {
            R.id.iv_left -> {
                if (webview?.canGoBack() == true) {
                    webview?.goBack()
                } else {
                    onFinish()
                }
            }
            R.id.tv_right -> {
                if (isNoticeWeb)
                    invokeJs("dd_public")
            }
            R.id.iv_right -> {
                if (isNoticeWeb) invokeJs("dd_delete_notice") else loadUrl(targetUrl, true)

            }
            R.id.iv_left_close -> {
                onFinish()
            }
        }
    }

    /**
     * A new WechatHelper is created for each call and handed to ShareMiniProgramAction together
     * with the bean.
     */
    override fun shareMiniProgramToWx(miniBean: MiniProgramBean) {
        WechatHelper().run {
            initApi(requireContext(), ShareMiniProgramAction(this, miniBean))
        }
    }

    /**
     * type 0 saves a screenshot through SaveImageFileHandler, type 1 goes to
     * SaveImageWechatHandler with a new WechatHelper; other types, or JSON that does not parse
     * into SaveImageBean, do nothing.
     */
    override fun saveImageToShare(data: String) {
        GsonUtil.fromJson(data, SaveImageBean::class.java)?.apply {
            when (type) {
                "0" -> {
                    XUtil.catchScreenWithPerssion(getMActivity(), SaveImageFileHandler(this, this@CommonWebFragment))
                }
                "1" -> {
                    XUtil.catchScreenWithPerssion(getMActivity(), SaveImageWechatHandler(this, WechatHelper(), this@CommonWebFragment))
                }
            }
        }
    }

    /**
     * The page is closed first, then the raw data is posted as EventApproveDeleteKingdee.
     */
    override fun kingdee_goBack(data: String) {
        onFinish()
        EventBus.getDefault().post(EventApproveDeleteKingdee(data))
    }

    override fun client_goNavigationSoftware(json: String) {
        navigate2Map(requireContext(), json)
    }

    /**
     * Any failure in sendLocation, such as a missing key, is caught and reported with a toast
     * instead of a result.
     */
    override fun client_setCurrentLocation(json: String) {
        try {
            Timber.i("client_setCurrentLocation--> $json")
            sendLocation(json)
        } catch (e: Exception) {
            toast("未获取到位置")
            e.printStackTrace()
        }
    }

    override fun client_setAutoPosition(json: String) {
        try {
            Timber.i("client_setAutoPosition --> $json")
            val body = GsonUtil.gson.fromJson(json, TiandituBody::class.java) ?: return
            val position = mapOf(
                "address" to (body.address ?: ""),
                "positioning" to (body.poi ?: ""),
                "latitude" to (body.lat ?: 0.0),
                "longitude" to (body.lon ?: 0.0)
            )
            Timber.i("client_setAutoPosition==> $position")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * allow must be exactly 1 to keep page back navigation enabled; a null parse result disables
     * it, and an exception leaves the previous value.
     */
    override fun client_allowsGestures(json: String) {
        try {
            Timber.i("client_allowsGestures => $json")
            val back = GsonUtil.gson.fromJson(json, ClientCanBack::class.java)
            canBackPageByJs = back != null && back.allow == 1
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun sendLocation(json: String) {
        // lat, lon, address, city and poi are required: getDouble and getString throw
        // JSONException when a key is missing, which client_setCurrentLocation catches. The result
        // intent carries the coordinates, the texts and a map image from createMapImage.
        val jsonObj = JSONObject(json)
        val lat = jsonObj.getDouble("lat")
        val lon = jsonObj.getDouble("lon")
        val intent = Intent()
        intent.run {
            putExtra("latitude", lat)
            putExtra("longitude", lon)
            putExtra("address", jsonObj.getString("address"))
            putExtra("city", jsonObj.getString("city"))
            putExtra("title", jsonObj.getString("poi"))
            // 地图截图
            val locUrl = createMapImage(lon, lat)
            // locationType picks the extra name for the map image, uri or locuri; for other types
            // no result is set, but the activity still finishes below.
            when (CommonWebActivity.locationType) {
                "addAttendanceLocation", "selectLocation" -> {
                    putExtra("uri", locUrl)
                    requireActivity().setResult(Activity.RESULT_OK, this)
                }
                "selectMapLocation" -> {
                    putExtra("locuri", locUrl)
                    requireActivity().setResult(Activity.RESULT_OK, this)
                }
            }
        }
        requireActivity().finish()
    }

    /**
     * The raw JSON is posted as EventRouteFlutter; exceptions are swallowed.
     */
    override fun routeFlutter(json: String) {
        try {
            Timber.i("routeFlutter--> $json")
            EventBus.getDefault().post(EventRouteFlutter(json))
        } catch (e: Exception) {
        }
    }

    /**
     * The brightness string from client_getBrightness goes to the page's Getthescreenbrightness as
     * a numeric argument, such as 0.5.
     */
    override fun injectBright(json: String) {
        try {
            // 需要js执行的方法
            invokeJs("Getthescreenbrightness", json)
        } catch (e: Exception) {
        }
    }

    /**
     * ObjectStore.remove takes wpsfileInfo out of the store, so it is delivered once; a missing or
     * non-Map entry sends nothing.
     */
    override fun callJsWps() {
        (ObjectStore.remove("wpsfileInfo") as? Map<*, *>)?.let {
            invokeJs("getFileInfo", GsonUtil.toJson(it))
        }
    }

    override fun onWxPayStart(req: PayReq) {
        api?.run {
            sendReq(req)
        }
    }

    /**
     * Passes 1 for success and 0 otherwise, as mapped in receivePayResultEvent.
     */
    private fun notictPayToJs(resultCode: String) {
        invokeJs("backWXPayResult", resultCode)
    }


    /**
     * Page handshake from client_isAlready. objName is replaced only when the page sends a
     * non-blank one, and it must be set before updateClientInfo, since invokeJs builds the call
     * from it.
     */
    override fun onWebReady(title: String, subTitle: String, objName: String, useTitleBar: Boolean) {
        if (objName.isNotBlank()) {
            this.objName = objName
        }
        Loggerr.i("webview调试", "===h5正在调用client_isAlready==原生通过updateClientInfo方法将token等信息返回给web=")
        updateTitleBar(useTitleBar, title, subTitle)
        updateClientInfo()
    }

    /**
     * With a title bar, the immersion bar pads it under the status bar and the title, back and
     * close controls appear, plus the subtitle when not blank. Without one, the bar and its
     * controls are hidden and the status bar height is sent to the page through
     * updateStatusBarHeight.
     */
    private fun updateTitleBar(useTitleBar: Boolean, title: String, subTitle: String = "") {
        if (useTitleBar) {
            immersionBar?.titleBar(llTitleBar)?.init()
            tvTitle.text = title
            llTitleBar.visibility = View.VISIBLE
            ivLeft.visibility = View.VISIBLE
            tvTitle.visibility = View.VISIBLE
            ivLeftClose.visibility = View.VISIBLE
            if (subTitle.isNotBlank()) {
                tvSubTitle.visibility = View.VISIBLE
                tvSubTitle.text = subTitle
            } else {
                tvSubTitle.visibility = View.GONE
            }
        } else {
            immersionBar?.titleBar(null)?.init()
            llTitleBar.visibility = View.GONE
            ivLeft.visibility = View.GONE
            tvTitle.visibility = View.GONE
            updateStatusBarHeight()
        }
    }

    /**
     * updateStatusBar receives the negation of isDark.
     */
    override fun darkStatusBar(isDark: Boolean) {
        showLog("web 调用 动态设置状态栏字体颜色 $isDark")
        updateStatusBar(!isDark)
    }

    /**
     * Token, user and company are added only when isOwnPage holds, while statusHeight goes to the
     * page in both cases. The user entry is added when logged in, with getCurrentUser asserted
     * non-null.
     */
    private fun updateClientInfo() {
        val clientMap = HashMap<String, Any?>()
        if (isOwnPage()) {
            clientMap["token"] = UserHolder.getAccessToken()
            Loggerr.i("webview调试", "==返回token==")
            if (UserHolder.isLogin())
                clientMap["user"] = UserHolder.getCurrentUser()!!
            CompanyHolder.getCurrentOrg()?.let {
                clientMap["company"] = it
            }
        }
        if (statusHeight == 0) {
            statusHeight = ScreenUtils.px2dip(requireContext(), ScreenUtils.getStatusBarHeight2(requireContext()))
        }
        clientMap["statusHeight"] = statusHeight
        invokeJs("updateClientInfo", GsonUtil.toJson(clientMap))
    }

    override fun getStatusBarHeight() {
        showLog("web 调用 获取状态栏高度")
        updateStatusBarHeight()
    }

    private fun updateStatusBarHeight() {
        if (statusHeight == 0) {
            statusHeight = ScreenUtils.px2dip(requireContext(), ScreenUtils.getStatusBarHeight2(requireContext()))
        }
        invokeJs("updateStatusBarHeight", "$statusHeight")
    }

    override fun getToken(refresh: Boolean) {
        Loggerr.i("webview调试", "===web正在请原生的token===")
        if (isOwnPage()) updateWebToken()
    }

    /**
     * The token is wrapped in double quotes because invokeJs inserts data as raw script: a token
     * abc becomes updateToken("abc"), a string literal, where unquoted it would be read as a name.
     * A blank or null token sends nothing.
     */
    private fun updateWebToken() {
        val accessToken = UserHolder.getAccessToken()
        if (accessToken.isNullOrBlank()) {
            showLog("token不存在")
        } else {
            Loggerr.i("webview调试", "===原生返回token===")
            invokeJs("updateToken", "\"$accessToken\"")
        }
    }

    override fun getCompanyInfo() {
        showLog("web 调用 获取公司信息")
        if (isOwnPage()) updateCompanyInfo()
    }

    /**
     * Prefers the company named by companyId when the company map knows it and the current org is
     * missing or different. Example: companyId A, current org B, map holds A, so A is sent. If A
     * is not in the map, B is sent and companyId becomes B; with no current org and no match,
     * companyId becomes empty.
     */
    private fun updateCompanyInfo() {
        var company = CompanyHolder.getCurrentOrg()
        if (companyId.isNotBlank() && CompanyHolder.totalCompanyIdMap.containsKey(companyId)
            && (company == null || companyId != company.companyId)
        ) {
            company = CompanyHolder.totalCompanyIdMap[companyId]
        }
        companyId = company?.companyId ?: ""
        invokeJs("updateCompanyInfo", GsonUtil.toJson(company))
    }

    override fun getUserInfo() {
        showLog("web 调用 获取用户信息")
        if (isOwnPage()) updateUserInfo()
    }

    private fun updateUserInfo() {
        if (UserHolder.isLogin()) {
            invokeJs("updateUserInfo", GsonUtil.toJson(UserHolder.getCurrentUser()))
        }
    }

    /**
     * Raw JSON of the last choosePic or takeCamera request; transPicToWeb echoes it back with the
     * images added and then clears it.
     */
    private var currentImageRequest = ""

    override fun choosePic(json: String) {
        showLog("web 调用 choosePic 获取选择图片 $json")
        currentImageRequest = json
        // count defaults to 1 when the request omits it.
        val count = JSONObject(json).optInt("count", 1)
        choosePic(count)
    }

    override fun takeCamera(json: String) {
        currentImageRequest = json
        PictureNewHelper.beforeSelectPhoto(this, "takePhoto")
    }

    /**
     * Clamps the count: negative becomes 1, above 9 becomes 9, and 0 to 9 pass through, so 12
     * gives 9 and -3 gives 1.
     */
    fun choosePic(count: Int) {
        if (count < 0) {
            PictureNewHelper.beforeSelectPhoto(this, maxSelectNum = 1)
        } else if (count > 9) {
            PictureNewHelper.beforeSelectPhoto(this, maxSelectNum = 9)
        } else PictureNewHelper.beforeSelectPhoto(this, maxSelectNum = count)
    }

    /**
     * 文件选择后的回调
     */
    private fun afterFileChooseGoing(resultCode: Int, data: Intent?) {
        Loggerr.i("web文件选择", "==选择文件的=回调执行了===")
        // Without a pending chooser there is nothing to answer. parseResult turns the result code
        // and intent into the URI array the page is waiting for.
        if (fileChooseCallback == null) return
        val results = WebChromeClient.FileChooserParams.parseResult(resultCode, data)
        fileChooseCallback?.onReceiveValue(results)
        fileChooseCallback = null
    }

    /**
     * The capture is broadcast for media scanning first, then three cases follow: a returned URI
     * is passed on as is; a thumbnail bitmap in the data extra is saved under webPhoto with a
     * millisecond file name and delivered through FileProvider; with no usable data the full photo
     * is decoded from imageUri and saved the same way. The chooser slot and imageUri are cleared
     * at the end either way.
     */
    private fun afterFileTakeGoing(resultCode: Int, data: Intent?) {
        Loggerr.i("web文件选择", "==拍照=回调执行了===")
        updatePhotos()
        if (fileChooseCallback == null) return
        if (data != null && (data.data != null || data.extras?.get("data") != null)) {
            Loggerr.i("web文件选择", "===调用系统相机===")

            val result = data.data
            if (result == null) {
                val extras = data.extras
                val imageBitmap = extras?.get("data") as Bitmap?

                Loggerr.i("web文件选择", "===调用系统相机=拍摄====不指定文件名称且是缩略图=====")

                val file = CommonUtils.saveBitmap(getMActivity(), imageBitmap, "${System.currentTimeMillis()}.jpg", "webPhoto")
                deliverSavedFile(file)
            } else {
                Loggerr.i("web文件选择", "===调用系统相机==选择======")
                fileChooseCallback?.onReceiveValue(arrayOf(result))
            }
        } else {
            Loggerr.i("web文件选择", "===调用系统相机==拍摄==指定文件名称===是原图===")

            if (imageUri != null) {
                val imageBitmap: Bitmap? = getMActivity().contentResolver.openInputStream(imageUri!!)?.use {
                    BitmapFactory.decodeStream(it)
                }

                val file = CommonUtils.saveBitmap(getMActivity(), imageBitmap, "${System.currentTimeMillis()}.jpg", "webPhoto")
                deliverSavedFile(file)
            }
        }
        fileChooseCallback = null
        imageUri = null
    }

    /**
     * The authority is the package name plus .fileProvider, which has to match the FileProvider
     * declared for this app; a null file or null URI answers the chooser with null.
     */
    private fun deliverSavedFile(file: File?) {
        if (file != null) {
            val authority = getMActivity().packageName + ".fileProvider"
            val tempUri = FileProvider.getUriForFile(getMActivity(), authority, file)
            if (tempUri != null) {
                val result = arrayOf(tempUri)
                fileChooseCallback?.onReceiveValue(result)
            } else {
                fileChooseCallback?.onReceiveValue(null)
            }
        } else {
            fileChooseCallback?.onReceiveValue(null)
        }
    }

    /**
     * Broadcasts ACTION_MEDIA_SCANNER_SCAN_FILE for imageUri.
     */
    private fun updatePhotos() {
        // Update image gallery
        val intent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
        intent.data = imageUri
        getMActivity().sendBroadcast(intent)
    }

    /**
     * Expects currentImageRequest to hold the JSON object saved by choosePic or takeCamera. The
     * images list is stored as a JSON string rather than a nested array: a request {count:2}
     * becomes {count:2, images:"[...]"} before getBase64String receives it.
     */
    private fun transPicToWeb(imageBase64List: List<String>) {
        val info = JSONObject(currentImageRequest)
        info.put("images", GsonUtil.toJson(imageBase64List))
        invokeJs("getBase64String", info.toString())
        currentImageRequest = ""
    }

    /**
     * A single request with GPS off reports state -1 at once without asking for permission.
     * Otherwise both location permissions are requested; on grant a listener reverse-geocodes each
     * fix and reports it, on denial state -2 is reported. States sent to the page: -2 denied, -1
     * GPS off, 0 coordinates without an address, 1 with an address.
     */
    override fun requestLocation(once: Boolean) {
        showLog("web请求" + (if (once) "单次" else "持续") + "定位服务")
        locationOnce = once
        if (once && !LocationSupport().checkGpsOpenState(getMActivity())) {
            val info = LocationResult()
            onLocationInfo(info, -1)
            return
        }
        PermissionUtils.requestPermissionFragment(this, arrayOf(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION),
            "获取当前位置需要使用位置权限",
            {
                showLog("开启地图定位图层")
                locationListener = LocationListener { location ->
                    val geocoder = Geocoder(requireContext(), Locale.CHINA)
                    // getFromLocation asks for at most one match in Locale.CHINA; a match reports
                    // state 1 with featureName as both address and name, while an empty list or an
                    // exception reports the bare coordinates with state 0.
                    try {
                        val fromLocation = geocoder.getFromLocation(location.latitude, location.longitude, 1)
                        fromLocation?.forEach {
                            Log.d("test", "requestLocation详细数据  国家==${it.countryName}  数据==$it")
                            onLocationInfo(
                                LocationResult(
                                    lat = location.latitude, lng = location.longitude, address = it.featureName ?: "",
                                    name = it.featureName ?: ""
                                ),
                                1
                            )
                        }
                        if (fromLocation != null && fromLocation.size == 0) {
                            Log.d("test", "getNativeLocation-没有解析到位置信息")
                            onLocationInfo(
                                LocationResult(
                                    lat = location.latitude, lng = location.longitude, address = "",
                                    name = ""
                                ),
                                0
                            )
                        }
                    } catch (e: Exception) {
                        Log.d("test", "getNativeLocation-解析位置出错")
                        onLocationInfo(
                            LocationResult(
                                lat = location.latitude, lng = location.longitude, address = "",
                                name = ""
                            ),
                            0
                        )
                    }
                }
                // The listener just built is registered and kept in locationListener so
                // stopLocation can remove it.
                LocationUtils.getCurrentLocation(requireContext(), locationListener!!)
            }, {
                showLog("获取当前位置需要使用位置权限")
                try {
                    ToastUtil.show(requireContext(), "获取当前位置需要授予位置权限")
                } catch (e: Exception) {
                    try {
                        ToastUtil.show(getMActivity(), "获取当前位置需要授予位置权限")
                    } catch (e1: Exception) {
                    }
                }
                onLocationInfo(LocationResult(), -2)
            }, true
        )
    }

    private var locationListener: LocationListener? = null

    /**
     * Removes the listener and forgets it; with no listener this does nothing. It runs for single
     * requests after the first result, when the page asks, and in onStop.
     */
    override fun stopLocation() {
        locationListener?.let {
            LocationUtils.removeListener(it)
            locationListener = null
        }
    }

    override fun previewPics(json: String) {
        // A cheap shape check rejects anything not wrapped in braces before JSONObject parses it.
        // list is required and its items are cast to String. The index is used only with more than
        // one picture: three pictures with index 2 open at the third, and a single picture opens
        // at 0.
        if (json.isBlank() || !json.startsWith("{") || !json.endsWith("}")) return
        JSONObject(json).also { jsonObj ->
            val pics = ArrayList<String>()
            val list = jsonObj.optJSONArray("list") ?: return
            if (list.length() > 0) {
                for (i in 0 until list.length()) {
                    pics.add(list.get(i) as String)
                }
                val position = if (pics.size > 1) jsonObj.optInt("index") else 0
                TaskImagePreviewActivity.openImageList(requireActivity(), pics, position)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSelectMemberResult(event: EventBusEvent<List<OrgImportPeopleBean>>) {
        // EventBus matches subscribers by the raw event class, so this method, receiveStringEvent
        // and receivePayResultEvent all receive every EventBusEvent; the code check picks out the
        // select_share_target result that follows selectMemberForShare.
        when (event.code) {
            "select_share_target" -> {
                // An empty or null member list ends here. msgType 1 sends a file message with id,
                // name and size; otherwise a text message carries the file name and the fileUrl
                // run through Html.fromHtml. The same bundle is reused for each selected member,
                // and sendMemberMessage overwrites userInfo before each call.
                if (event.data?.isNullOrEmpty() == true || event.data == null) return

                val userId = this.userId
                val bundle = Bundle().apply {
                    putString("userId", userId)
                }
                val method: String
                if (shareInfo?.msgType == 1) {
                    method = "sendFileMsg"
                    bundle.putString("fileId", shareInfo?.fileId)
                    bundle.putString("fileName", shareInfo?.fileName)
                    bundle.putLong("fileSize", shareInfo?.fileSize ?: 0L)
                } else {
                    method = "sendTextMsg"
                    val content = "分享审批附件《${shareInfo?.fileName}》有效时间3天：\n${Html.fromHtml(shareInfo?.fileUrl)}"
                    bundle.putString("content", content)
                }
                event.data?.forEach {
                    sendMemberMessage(bundle, method, this, it)
                }
            }
            else -> {

            }
        }
    }

    /**
     * Missing keys become empty strings through optString; the preview route opens in show-only
     * mode.
     */
    override fun previewFile(json: String) {
        if (json.isBlank() || !json.startsWith("{") || !json.endsWith("}")) return
        JSONObject(json).also { jsonObj ->
            val name = jsonObj.optString("name")
            val link = jsonObj.optString("link")
            val ext = jsonObj.optString("ext")
            FilePreviewProvider.getPreviewPost(name, 0, link, ext).withBoolean("onlyShow", true).navigation(getMActivity())
        }
    }

    /**
     * The picker is built on first use; the chosen Date goes to updateTimeSelect as epoch
     * milliseconds.
     */
    override fun selectTime(timeMode: Int) {
        if (timePickerUtil == null) {
            initCustomTimePicker()
        }
        showCustomPicker(timeMode) {
            invokeJs("updateTimeSelect", it.time.toString())
        }
    }

    override fun visitorChooseData(sign: String) {
        if (timePickerUtil == null) {
            initCustomTimePicker()
        }
        // Date type 0, with VisitorTimeChooseCallback holding the page's sign and this fragment.
        showCustomPicker(0, VisitorTimeChooseCallback(sign, this))
    }

    private fun initCustomTimePicker() {
        timePickerUtil = TimePickerUtil(getMActivity())
        timePickerUtil?.initCustomTimePicker(null, timePickerUtil!!.getCalendars(), 0)
        timePickerUtil?.setPickerTypes(arrayOf(0, 2))
    }

    /**
     * Wraps the Kotlin lambda in CustomPickerResultCallback for TimePickerUtil; with no picker it
     * does nothing.
     */
    private fun showCustomPicker(dateType: Int, result: (Date) -> Unit) {
        timePickerUtil?.showCustomPicker(dateType, CustomPickerResultCallback(result))
    }

    /**
     * Sends the storage settings held in FileStorage to the page's updateCosInfo.
     */
    override fun getCosInfo() {
        showLog("web 调用 获取COS信息")
        invokeJs("updateCosInfo", GsonUtil.toJson(hashMapOf(
            "cosAppId" to FileStorage.COS_APPID,
            "cosRegion" to FileStorage.COS_REGION,
            "urlPre" to FileStorage.TOS_DEFAULT_URL_PRE
        )))
    }

    /**
     * True for single-shot requests, in which onLocationInfo stops listening after reporting.
     */
    private var locationOnce = true

    /**
     * Sends address, poiName, lat, lng and locationState to getLocationInfo. In single mode the
     * listener is removed after the first report, and a toast follows when the result's
     * locationSuccess is false.
     */
    fun onLocationInfo(result: LocationResult, locationState: Int) {
        val clientInfoMap = HashMap<String, Any?>()
        clientInfoMap["address"] = result.address
        clientInfoMap["poiName"] = result.name
        clientInfoMap["lat"] = result.lat
        clientInfoMap["lng"] = result.lng
        clientInfoMap["locationState"] = locationState
        invokeJs("getLocationInfo", GsonUtil.toJson(clientInfoMap))
        if (locationOnce) {
            showLog("当前单次定位服务即将结束了")
            stopLocation()
            if (!result.locationSuccess) {
                showToast("获取当前位置信息失败，请打开GPS后重试")
            }
        }
    }

    /**
     * Native mode (isShowBack 1) returns early while the page has disabled back navigation, then
     * steps back in history or finishes. Otherwise the one checked title gets native history
     * navigation, popping the notice title stack in notice mode, and any other title hands the
     * press to the page's onBackPress.
     */
    override fun goBack() {
        if (isShowBack == 1) {
            Loggerr.i("点击返回", "====原生的goBack()===")
            if (!canBackPageByJs) return
            if (webview?.canGoBack() == true) {
                webview?.goBack()
            } else {
                onFinish()
            }
        } else {
            Loggerr.i("点击返回", "====调用web的返回方法===")
            if (titleName == "金蝶审批") {
                if (webview?.canGoBack() == true) {
                    webview?.goBack()
                    if (isNoticeWeb) {
                        onTitleChanged(false)
                    }
                } else {
                    onFinish()
                }
            } else {
                invokeJs("onBackPress")
            }

        }
    }

    /**
     * No thread mode is given, so EventBus delivers on the posting thread; goBack then acts as for
     * a native back press.
     */
    @Subscribe
    fun flutterJsGoBack(b: EventWebViewGoBack) {
        goBack()
    }

    /**
     * Passes the event's JSON to the page's gopickupsuccess.
     */
    @Subscribe
    fun flutterJsGoBack(event: EventTakeMealSuccess) {
        showLog("=================调用js===================：${event.json}")
        invokeJs("gopickupsuccess", event.json)
    }

    /**
     * Pages that are neither isKingdee nor isLocation tear down the web view and post
     * EventCloseWeb; those two kinds finish the host activity directly. A later framework
     * onDestroyView finds webview null and skips its teardown block.
     */
    override fun onFinish() {
        showLog("web 调用原生 或原生主动  结束页面")
        if (!isKingdee() && !isLocation()) {
            onDestroyView()
            EventBus.getDefault().post(EventCloseWeb())
        } else
            getMActivity().finish()
    }

    override fun popBack() {
        goBack()
    }

    override fun getDeviceInfo() {
        showLog("web 调用 获取设备信息")
        // Builds the JSON by concatenation from the stored imei and the encoded device model.
        invokeJs("findDeviceInfo", "{\"device\":\"" + MMKVUtil.getString("imei") + "\",\"deviceModel\":\"" + DeviceUtil.getValueEncoded(ConsValue.deviceModel) + "\"}")
    }

    @SuppressLint("WifiManagerLeak")
    override fun getWifiInfo() {
        showLog("web 调用 获取wifi信息")
        // Denial reports wifiState -1; on grant getCurrentWifiInfo reports 0 or 1.
        PermissionUtils.requestPermissionFragment(
            getMFragment(),
            arrayOf(Manifest.permission.ACCESS_WIFI_STATE),
            "获取当前WIFI需要WIFI权限",
            {
                getCurrentWifiInfo(this@CommonWebFragment)
            }, { _ ->
                ToastUtil.show(requireActivity(), "获取当前WIFI需要WIFI权限")
                findWifiInfo(wifiState = -1)
            }, false, "需要您同意使用获取当前WIFI，才能继续查看内容"
        )
    }

    /**
     * wifi连接状态下获取当前连接的wifi信息
     */
    private fun getCurrentWifiInfo(fragment: CommonWebFragment) {
        // Registers a WifiService receiver on the activity, then reads the current connection.
        WifiService().registerWifiStateReceiver(fragment.getMActivity())
        val wifiManager = fragment.getMActivity().applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
        val connectionInfo = wifiManager.connectionInfo
        // 获取wifi的MAC地址（基本固定）
        val bssid = connectionInfo.bssid
        // 获取wifi的ssid
        var ssid = connectionInfo.ssid

        // Null values, the all-zero BSSID or <unknown ssid> mean no usable connection and report
        // state 0. Android returns a UTF-8 SSID wrapped in double quotes, so "Office" becomes
        // Office before state 1 is sent.
        if ((null == ssid) || (null == bssid) || ("00:00:00:00:00:00" == bssid) || ("<unknown ssid>" == ssid)) {
            fragment.findWifiInfo(wifiState = 0)
        } else {
            if (ssid.contains("\"")) {
                ssid = ssid.substring(1, ssid.lastIndexOf("\""))
            }
            fragment.findWifiInfo(bssid, ssid, 1)
        }
    }

    /**
     * Values go into the JSON text unescaped; states are -1 permission denied, 0 no usable
     * connection, 1 connected.
     */
    private fun findWifiInfo(bssid: String = "", ssid: String = "", wifiState: Int = 0) {
        invokeJs("findWifiInfo", "{\"bssid\":\"$bssid\",\"ssid\":\"$ssid\",\"wifiState\":$wifiState}")
    }

    override fun onLaunchApproval(modelId: String) {
        showLog("web 调用 跳转审批 $modelId")
        // Both ids must be non-blank; the route opens with request code 10004, the same code
        // onActivityResult answers with refreshApproval.
        if (StringUtils.isNotBlankAndEmpty(modelId) && StringUtils.isNotBlankAndEmpty(companyId)) {
            val bundle = Bundle()
            bundle.putString("modelId", modelId)
            bundle.putString("companyId", companyId)
            ARouter.getInstance().build("/approval/create")
                .with(bundle).navigation(getMActivity(), 10004)
        }
    }

    override fun openAppSetting() {
        val intent = Intent()
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.action = ACTION_APPLICATION_DETAILS_SETTINGS
        intent.data = Uri.fromParts("package", getMActivity().packageName, null)
        startActivity(intent)
    }

    override fun openGpsSetting() {
        startActivity(Intent(ACTION_LOCATION_SOURCE_SETTINGS))
    }

    override fun openWifiSetting() {
        startActivity(Intent(ACTION_WIFI_SETTINGS))
    }

    override fun onSelectDept(dept: ArrayList<String>, date: String) {
        showLog("web 调用 跳转部门选择")
        // position is 1 when departments are given and 0 otherwise; the request code is 1202.
        ARouter.getInstance().build("/addressbook/visibleRangeActivity")
            .withInt("pageType", 1)
            .withString("extra_date", date)
            .withInt("position", if (dept.isNotEmpty()) 1 else 0)
            .withString("companyId", companyId)
            .withString("title", "查看范围")
            .withString("rightTitle", "完成")
            .withStringArrayList("data", dept)
            .withStringArrayList("source", arrayListOf("整个团队", "选择部门"))
            .navigation(getMActivity(), 1202)
    }

    override fun toAteResultShare(url: String, content: String, name: String, time: String) {
        // A blank url falls back to the fixed default image address.
        val resultImage =
            if (!StringUtils.isNotBlankAndEmpty(url)) "http://cdn.app.example/LOGO/recordShare/%E5%9B%BE%E5%B1%82%201.png" else url
        ARouter.getInstance().build("/work/attendanceShareActivity")
            .withString("resultImage", resultImage)
            .withString("resultContent", content)
            .withString("resultName", name)
            .withString("attendanceResultTime", time)
            .navigation()
    }


    /**
     * Notice bridge calls arrive on the JavaScript bridge thread, so these callbacks switch to the
     * UI thread before touching views or finishing.
     */
    override fun onNoticeDeleteClose(b: Boolean, toDoText: String) {
        requireActivity().runOnUiThread {
            toast(toDoText)
            onFinish()
        }
    }

    override fun onNoticePublicSuccess() {
        requireActivity().runOnUiThread {
            EventBus.getDefault().post(EventRefreshNotice(1, pageInfoBean?.companyId))
            // The success toast appears only when the top title is the create-notice title.
            if (holdTitles.last() == resources.getString(R.string.notice_create_title)) {
                toast(requireActivity().getString(R.string.notice_create_success))
            }
            onFinish()
        }
    }

    override fun onNoticeDeleteSuccess() {
        requireActivity().runOnUiThread {
            EventBus.getDefault().post(EventRefreshNotice(1, pageInfoBean?.companyId))
            onFinish()
        }
    }

    override fun onTitleChanged(isForward: Boolean, title: String?) {
        requireActivity().runOnUiThread {
            // Forward pushes the new title (a null one throws at the assertion) and shows it,
            // hiding the right icon on the edit-notice title. Back pops the top and shows the one
            // below, so a back step needs at least two entries: last() on an empty list throws
            // NoSuchElementException.
            if (isForward) {
                holdTitles.add(title!!)
                if (!TextUtils.isEmpty(title)) {
                    updateTitleBar(true, title)
                    if (resources.getString(R.string.notice_edit_title) == title) {
                        showLog("隐藏右侧删除按钮")
                        ivRight.visibility = View.GONE
                    }
                }
            } else {
                holdTitles.removeAt(holdTitles.size - 1)
                updateTitleBar(true, holdTitles.last())
            }
        }
    }

    override fun shareFile(fileBean: ShareFileBean) {
        showLog(fileBean.toString())
        // path 9: files of 1024 * 100 * 1024 = 104,857,600 bytes or more get msgType 0 and go
        // through member selection as a text message with the link; smaller ones get msgType 1 and
        // go to transFileToImBucket. path 10 opens checkEmail through the work provider with
        // request code 1009. path 11: 10,485,760 bytes or more go to ShareFileTextAction, smaller
        // files are downloaded first. Other paths do nothing.
        when (fileBean.path) {
            "9" -> {
                val fileId = fileBean.fileId
                if (fileId.isNullOrBlank()) return
                if (fileBean.fileUrl.isNullOrBlank()) return
                if (fileBean.fileSize >= 1024 * 100 * 1024) {
                    fileBean.msgType = 0
                    selectMemberForShare(this, fileBean)
                } else {
                    fileBean.msgType = 1
                    transFileToImBucket(fileBean, this)
                }
            }
            "10" -> {
                if (fileBean.fileId.isNullOrBlank()) return
                val bundle = Bundle().apply {
                    putString("type", "email")
                    putString("name", UserHolder.getCurrentUser()?.email)
                    putInt("requestCode", 1009)
                }
                ARouter.getInstance().build("/work/workProvider").navigation().let {
                    (it as RouteServiceProvider).openPageWithResult(
                        requireActivity(),
                        "checkEmail",
                        bundle,
                        ShareFileEmailHandler(fileBean, this)
                    )
                }
            }
            "11" -> {
                if (fileBean.fileId.isNullOrBlank() || fileBean.fileUrl.isNullOrBlank()) return
                val wxHelper = WechatHelper()
                if (fileBean.fileSize >= 1024 * 1024 * 10) {
                    wxHelper.initApi(requireContext(), ShareFileTextAction(wxHelper, fileBean))
                } else {
                    val filePath = requireContext().cacheDir.absolutePath + File.separator + fileBean.fileName
                    downloadShareFile(this, fileBean, wxHelper)
                }
            }
            else -> {

            }
        }
    }

    fun selectMemberForShare(fragment: CommonWebFragment, shareInfo: ShareFileBean) {
        // shareInfo must be stored before the selection page opens, since onSelectMemberResult
        // reads it when the select_share_target result comes back.
        fragment.shareInfo = shareInfo
        ARouter.getInstance().build("/addressbook/SelectMemberShareActivity")
            .withString("pageFlag", "select_share_target")
            .navigation()
    }

    private fun transFileToImBucket(bean: ShareFileBean, fragment: CommonWebFragment) {
        val bundle = Bundle()
        bundle.putString("fileId", bean.fileId)
        bundle.putString("fileName", bean.fileName)
        // approvePdfId wins when both pdf ids are set.
        if (StringUtils.isNotBlankAndEmpty(bean.approvePdfId)) {
            bundle.putString("typePdf", "approve")
        } else if (StringUtils.isNotBlankAndEmpty(bean.ticketPdfId)) {
            bundle.putString("typePdf", "ticket")
        }
        ARouter.getInstance().build("/approval/provider").navigation().let {
            (it as RouteServiceProvider).service("transFileToImBucket", bundle, TransImBucketResultHandler(bean, fragment))
        }
    }

    private fun downloadShareFile(fragment: CommonWebFragment, bean: ShareFileBean, helper: WechatHelper) {
        // The file is saved in share_file under the cache directory with its own name; a loading
        // dialog is shown before the download starts, and the actions passed in handle completion,
        // errors and progress.
        val savePath = fragment.requireContext().cacheDir.absolutePath + File.separator + "share_file"
        val fileName = bean.fileName
        fragment.showLog("downloadUrl = [${bean.fileUrl}]")
        fragment.showLog("downloadUrl2 = [${Html.fromHtml(bean.fileUrl)}]")
        LoadingManager.showLoadingDialog(fragment.requireContext())
        AppOkHttp.downloadFile(
            bean.fileUrl, savePath, fileName,
            DownloadedFileShareAction(bean, helper, fragment),
            ShareFileDownloadErrorCallback(fragment),
            ShareFileDownloadProgressCallback
        )
    }

    private var shareInfo: ShareFileBean? = null

    override fun shareLink(linkBean: ShareLinkBean) {
        if (linkBean.path == "12") {
            // Both fileUrl and thumImage are required; the thumbnail arrives as Base64 and is
            // decoded to bytes.
            if (linkBean.fileUrl.isNullOrBlank() || linkBean.thumImage.isNullOrBlank()) return
            WechatHelper().run {
                val thumbBmp = JavaUtils.base64ToByteArray(linkBean.thumImage)
                initApi(requireContext(), ShareLinkAction(this, thumbBmp, linkBean))
            }
        }
    }

    override fun choosePerosn(chooseBean: ChoosePersonBean) {
        // eventCode webPage matches the code receiveStringEvent forwards to the page's getMembers.
        ARouter.getInstance().build("/addressbook/SearchOrgPersonActivity")
            .withSerializable("userChoosedList", chooseBean.users)
            .withString("isMulty", chooseBean.type)
            .withString("isOwner", chooseBean.owner)
            .withString("title", "请选择人员")
            .withString("companyId", companyId)
            .withString("eventCode", "webPage")
            .navigation()
    }

    @Subscribe
    fun closeFlutterCurrentPage(body: EventReOpenWeb) {
        // Loads the url from the event's map into this web view, resetting load state through
        // loadUrl; a non-String value throws at the cast. No thread mode is given, so it runs on
        // the posting thread.
        body.appChatId?.also {
            val url = it["url"] as String
            Timber.i("url =>>>>>>>>>> $url")
            loadUrl(url)
        }
    }


    private fun sendMemberMessage(params: Bundle, method: String, fragment: CommonWebFragment, member: OrgImportPeopleBean) {
        // Writes the recipient into the shared bundle, then calls service with method (sendFileMsg
        // or sendTextMsg) on the provider found at the IM route.
        params.putSerializable("userInfo", UserInfo(member.userId, member.headimg, member.name))
        ARouter.getInstance().build("/lib_im/service/im").navigation().let {
            (it as RouteServiceProvider).service(method, params, SendMessageResultHandler(fragment))
        }
    }

    inner class MyLocationListener

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiveStringEvent(event: EventBusEvent<String>) {
        // A string result with code webPage, as requested by choosePerosn, is handed to the page's
        // getMembers.
        if (event.data != null && event.code == "webPage") {
            Loggerr.i("选择成员返回", "personsString=${event.data}")
            invokeJs("getMembers", event.data)
        }
    }

    /**
     * 微信支付发出去后 回调结果
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receivePayResultEvent(event: EventBusEvent<String>) {
        // A result code of 0 is reported to the page as 1, anything else as 0.
        if (event.data != null && event.code == "tcp_wx_pay_result_code") {
            if (event.data == "0") {
                notictPayToJs("1")
            } else {
                notictPayToJs("0")
            }
        }
    }


    private val memberIdList = arrayListOf<String>()

    /**
     * Keyed by user id and key. data must parse into a non-empty JSON object, which is merged over
     * the stored map, so new keys are added and duplicate keys take the new value: stored {a:1}
     * plus {b:2} saves {a:1,b:2}. Logged-out users and empty data write nothing.
     */
    override fun cacheData(key: String, data: String) {
        if (UserHolder.isLogin()) {
            // 向缓存里添加
            val sp_key = "${UserHolder.getUserId()}_web_$key"
            val oldCache = MMKVUtil.getString(sp_key)
            val cacheMap = if (oldCache.isNotBlank()) {
                val type = object : TypeToken<HashMap<String, Any>>() {}.type
                GsonUtil.fromJson2<HashMap<String, Any>>(oldCache, type) ?: HashMap()
            } else HashMap()
            val subType = object : TypeToken<HashMap<String, Any>>() {}.type
            val subMap: HashMap<String, Any>? = GsonUtil.fromJson2(data, subType)
            if (subMap?.isNotEmpty() == true) {
                cacheMap.putAll(subMap)
                MMKVUtil.saveString(sp_key, GsonUtil.toJson(cacheMap))
            }
        }
    }

    /**
     * Sends the stored string for that key to the page method named by receiveMethod; a blank
     * value makes invokeJs call it with no argument.
     */
    override fun findCacheData(receiveMethod: String, key: String) {
        if (UserHolder.isLogin()) {
            val sp_key = "${UserHolder.getUserId()}_web_$key"
            val oldCache = MMKVUtil.getString(sp_key)
            invokeJs(receiveMethod, oldCache)
        }
    }

    override fun copyData(data: String) {
        XUtil.toClipboard(getMActivity(), data) {
            showToast("复制成功")
        }
    }

    override fun toAteRule(ateId: String, version: String?) {
        showLog("web 调用 跳转考勤规则 $ateId")
        ARouter.getInstance().build("/work/AteOrderRuleActivity")
            .withString("modelId", ateId)
            .apply {
                // version is attached only when non-blank; client_jumpPage passes an empty string
                // when the page omits it.
                if (!version.isNullOrBlank()) {
                    withString("version", version)
                }
            }
            .navigation()
    }

    override fun toAteRemind() {
        showLog("web 调用 跳转考勤提醒")
        ARouter.getInstance().build("/work/ateRemindActivity").navigation()
    }

    override fun onStop() {
        // Location updates stop whenever the fragment stops, before the base class runs.
        showLog("页面关闭，即将关闭定位服务")
        stopLocation()
        super.onStop()
    }

    override fun openEventBus(): Boolean {
        return true
    }

    override fun onDestroyView() {
        Timber.i("native webview onDestroyView....")
        immersionBar?.keyboardEnable(false)?.keyboardMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        // Loads an empty document and clears history, then detaches and destroys the web view and
        // nulls the field, so a second call, as from onFinish followed by the framework's own
        // call, skips this block.
        webview?.apply {
            loadDataWithBaseURL(null, "", "text/html", "utf-8", null)
            clearHistory()
            (this.parent as ViewGroup).removeView(this)
            destroy()
            webview = null
        }
        super.onDestroyView()
    }

    private var locateListener = MyLocationListener()

    private fun initLocate() {
    }

    fun invokeJs(method: String, data: String? = null) {
        // Debug builds with a blank objName show a toast and skip the call. data is inserted as
        // raw script, so callers quote strings themselves. Example: updateStatusBarHeight with
        // data 24 and the default objName gives
        // javascript:window.dalvirix_web.updateStatusBarHeight(24); in notice mode
        // javascript:window.updateStatusBarHeight(24); blank data gives an empty argument list.
        if (isWebDebug() && objName.isBlank()) {
            showToast("client_isAlready 未调用")
            return
        }
        Loggerr.i("invokeJs", "===执行了=objName=${objName}===")
        val invoke = if (data.isNullOrBlank()) {
            if (isNoticeWeb) "javascript:window.$method()"
            else "javascript:window.${objName}.$method()"
        } else {
            if (isNoticeWeb) "javascript:window.$method($data)"
            else "javascript:window.${objName}.$method($data)"

        }
        showLog("调用js：$invoke")
        webview?.loadUrl(invoke)
    }

    private fun initUrl() {
        // pageType 0 is the publish page: the right text button shows when rightTitle is set and
        // the URL carries company, user and token. pageType 1 is the detail page: hasPower decides
        // the delete icon and the 1/0 flag in the URL; a missing noticeId throws, the toast shows
        // and targetUrl keeps its previous value. Other types change nothing.
        when (pageInfoBean!!.pageType) {
            0 -> {
                if (!TextUtils.isEmpty(pageInfoBean!!.rightTitle)) {
                    tvRight.text = pageInfoBean!!.rightTitle
                    tvRight.visibility = View.VISIBLE
                }
                ivRight.visibility = View.GONE
                targetUrl = LinkBuilder.generate(requireContext()).buildPublishUrl(
                    pageInfoBean!!.companyId, userId ?: "",
                    UserHolder.getAccessToken()
                )
            }
            1 -> {
                val hasPower = hasPower()
                if (hasPower) {
                    ivRight.setImageResource(R.drawable.icon_attendace_del)
                    ivRight.visibility = View.VISIBLE
                } else {
                    ivRight.visibility = View.GONE
                }
                try {
                    targetUrl = LinkBuilder.generate(requireContext()).buildNoticeDetailUrl(
                        pageInfoBean!!.noticeId!!, pageInfoBean!!.companyId,
                        hasPower.run { if (this) "1" else "0" }, userId ?: "",
                        UserHolder.getAccessToken()
                    )
                } catch (e: Exception) {
                    toast("公告参数缺失")
                }
            }
        }
    }

    private fun hasPower(): Boolean {
        // Reads the all_companies list; a blank string or empty list gives false. For the entry
        // with pageInfoBean's companyId, power is granted when deptId is 0, checkSuperPermission
        // accepts the power string, or the string contains the character 1, so power "2,1" passes
        // on the last test.
        val companyLocal = MMKVUtil.getString("all_companies", "")
        if (companyLocal.length > 0) {
            val list = GsonUtil.fromJson(companyLocal, Array<WorkStationBean>::class.java)
            if (list.isNullOrEmpty()) return false
            list.forEach {
                if (it.companyId == pageInfoBean!!.companyId) {
                    if (it.deptId == "0" || ORG_PERMISS_TYPE.checkSuperPermission(it.power) ||
                            it.power.contains('1')
                    ) {
                        return true
                    }
                }
            }
        }
        return false
    }

    companion object {
        /**
         * The argument keys written here are the ones initView reads; targetUrl travels as
         * paramsUrl.
         */
        fun newInstance(
            targetUrl: String,
            companyId: String,
            isShowBack: Int,
            titleName: String,
            pageInfo: String,
            isNoticeWeb: Boolean
        ): CommonWebFragment {
            val fragment = CommonWebFragment()
            val bundle = Bundle()
            bundle.putString("paramsUrl", targetUrl)
            bundle.putString("companyId", companyId)
            bundle.putString("titleName", titleName)
            bundle.putInt("isShowBack", isShowBack)
            bundle.putString("pageInfo", pageInfo)
            bundle.putBoolean("isNoticeWeb", isNoticeWeb)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Bridge for notice pages, registered as DDBESOFFICE when isNoticeWeb is set; each method
     * forwards straight to the callback on the bridge thread, and the fragment's notice callbacks
     * move to the UI thread themselves.
     */
    class NoticeWebInterface(private val callback: NoticeCallBack) {

        @JavascriptInterface
        fun dd_public_success() {
            callback.onNoticePublicSuccess()
        }

        @JavascriptInterface
        fun dd_delete_notice_success() {
            callback.onNoticeDeleteSuccess()
        }

        @JavascriptInterface
        fun dd_getNavigationTitle(subTitle: String) {
            callback.onTitleChanged(true, subTitle)
        }

        @JavascriptInterface
        fun dd_theAnnoncementDidDelete(toDoText: String) {
            callback.onNoticeDeleteClose(true, toDoText)
        }

    }

    /**
     * H5调用Java方法时需要添加如下注解方可生效
     */
    @SuppressLint("JavascriptInterface")
    class WebMutualInterface(
        private val mActivity: Activity,
        private val callback: OnCommonWebCallback
    ) {
        /**
         * Unlike the handlers below, this one calls back without switching to the UI thread. Each
         * key read with getString must be present, or JSONException is thrown; the values fill a
         * PayReq that onWxPayStart sends through the WeChat API.
         */
        @JavascriptInterface
        fun client_goWXPay(params: String) {
            JSONObject(params).let {
                val appId = it.getString("appid")
                val noncestr = it.getString("nonceStr")
                val packageValue = it.getString("package")
                val partnerId = it.getString("partnerid")
                val sign = it.getString("paySign")
                val prepare_id = it.getString("prepay_id")
                val prepayid = it.getString("prepayid")
                val sign_type = it.getString("signType")
                val timestamp = it.getString("timeStamp")
                val req = PayReq()
                req.appId = appId
                req.partnerId = partnerId
                req.prepayId = prepayid
                req.packageValue = packageValue
                req.nonceStr = noncestr
                req.timeStamp = timestamp
                req.sign = sign
                callback.onWxPayStart(req)
            }
        }

        @JavascriptInterface
        fun client_isAlready(json: String) {
            // Missing fields fall back through optString and optBoolean to empty strings and
            // false, so a bare {} keeps the default objName and hides the native title bar;
            // malformed JSON is caught and logged.
            mActivity.runOnUiThread {
                try {
                    JSONObject(json).let {
                        Loggerr.i("webview调试", "===准备执行client_isAlready=== $json")
                        // 已经加载完毕，需要回调js方法
                        val title = it.optString("title")
                        val subTitle = it.optString("subTitle")
                        val objName = it.optString("objName")
                        val useTitleBar = it.optBoolean("useTitleBar")
                        callback.onWebReady(title, subTitle, objName, useTitleBar)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

        @JavascriptInterface
        fun client_jumpQr() {
            // These handlers hop to the UI thread with runOnUiThread before forwarding, because
            // bridge methods run on a background thread while the callbacks touch views and the
            // web view.
            mActivity.runOnUiThread {
                try {
                    EventBus.getDefault().post(EventToQrCode())
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

        @JavascriptInterface
        fun client_getStatusBarHeight() {
            // 获取状态栏高度
            mActivity.runOnUiThread {
                callback.getStatusBarHeight()
            }
        }

        @JavascriptInterface
        fun client_darkStatusBar(isDark: Boolean) {
            // 动态设置状态栏字体颜色
            mActivity.runOnUiThread {
                callback.darkStatusBar(isDark)
            }
        }

        @JavascriptInterface
        fun client_getToken(refresh: Boolean) {
            mActivity.runOnUiThread {
                callback.getToken(refresh)
            }
        }

        @JavascriptInterface
        fun client_getCompanyInfo() {
            mActivity.runOnUiThread {
                callback.getCompanyInfo()
            }
        }

        @JavascriptInterface
        fun client_getUserInfo() {
            mActivity.runOnUiThread {
                callback.getUserInfo()
            }
        }

        @JavascriptInterface
        fun client_choosePic(json: String) {
            mActivity.runOnUiThread {
                callback.choosePic(json)
            }
        }

        @JavascriptInterface
        fun client_openCamera(json: String) {
            mActivity.runOnUiThread {
                callback.takeCamera(json)
            }
        }

        @JavascriptInterface
        fun client_requestLocation(once: Boolean) {
            mActivity.runOnUiThread {
                callback.requestLocation(once)
            }
        }

        @JavascriptInterface
        fun client_stopLocation() {
            mActivity.runOnUiThread {
                callback.stopLocation()
            }
        }

        @JavascriptInterface
        fun client_getDeviceInfo() {
            mActivity.runOnUiThread {
                callback.getDeviceInfo()
            }
        }

        @JavascriptInterface
        fun client_getWifiInfo() {
            mActivity.runOnUiThread {
                callback.getWifiInfo()
            }
        }

        @JavascriptInterface
        fun client_previewPics(json: String) {
            mActivity.runOnUiThread {
                callback.previewPics(json)
            }
        }

        @JavascriptInterface
        fun client_previewFileOnLine(json: String) {
            mActivity.runOnUiThread {
                callback.previewFile(json)
            }
        }

        @JavascriptInterface
        fun client_selectTime(timeMode: Int) {
            mActivity.runOnUiThread {
                callback.selectTime(timeMode)
            }
        }

        @JavascriptInterface
        fun client_visitorChooseDate(sign: String) {
            mActivity.runOnUiThread {
                Loggerr.i("选择时间", "==传递的值=sign=$sign")
                callback.visitorChooseData(sign)
            }
        }

        @JavascriptInterface
        fun client_getCosInfo() {
            mActivity.runOnUiThread {
                callback.getCosInfo()
            }
        }

        @JavascriptInterface
        fun client_goBack() {
            mActivity.runOnUiThread {
                callback.onFinish()
            }
        }

        @JavascriptInterface
        fun client_popBack() {
            mActivity.runOnUiThread {
                callback.popBack()
            }
        }

        @JavascriptInterface
        fun client_jumpPage(params: String) {
            mActivity.runOnUiThread {
                Loggerr.i("跳转参数", "params=$params")
                JSONObject(params).also { json ->
                    val path = json.optString("path")
                    // path selects the native action: 1 approval, 2 attendance rule, 3 department
                    // picker (ateId must be a JSON array, since getJSONArray throws otherwise), 4
                    // attendance reminder, 5 result share, 6 to 8 system settings, and 9 to 14
                    // parse the whole params object into the matching bean. Unknown paths do
                    // nothing.
                    when (path) {
                        "1" -> {
                            callback.onLaunchApproval(json.optString("modelId"))
                        }
                        "2" -> {
                            callback.toAteRule(json.optString("ateId"), json.optString("version"))
                        }
                        "3" -> {
                            json.getJSONArray("ateId").also {
                                val arr: ArrayList<String> = arrayListOf()
                                for (i in 0 until it.length()) {
                                    arr.add(it.optString(i))
                                }
                                callback.onSelectDept(arr, json.optString("date"))
                            }
                        }
                        "4" -> {
                            callback.toAteRemind()
                        }
                        "5" -> {
                            callback.toAteResultShare(
                                json.optString("url"), json.optString("content"),
                                json.optString("name"), json.optString("time")
                            )
                        }
                        "6" -> {
                            callback.openAppSetting()
                        }
                        "7" -> {
                            callback.openGpsSetting()
                        }
                        "8" -> {
                            callback.openWifiSetting()
                        }
                        "9", "10", "11" -> {
                            val fileBean = GsonUtil.gson.fromJson(params, ShareFileBean::class.java)
                            if (fileBean != null) callback.shareFile(fileBean)
                        }
                        "12" -> {
                            val fileBean = GsonUtil.gson.fromJson(params, ShareLinkBean::class.java)
                            if (fileBean != null) callback.shareLink(fileBean)
                        }
                        "13" -> {
                            val fileBean = GsonUtil.gson.fromJson(params, ChoosePersonBean::class.java)
                            if (fileBean != null) callback.choosePerosn(fileBean)
                        }

                        "14" -> {
                            Loggerr.i("分享到微信", "==$params====")
                            val fileBean = GsonUtil.gson.fromJson(params, MiniProgramBean::class.java)
                            if (fileBean != null) callback.shareMiniProgramToWx(fileBean)
                        }
                    }
                }
            }
        }

        @JavascriptInterface
        fun client_cache(key: String, data: String) {
            mActivity.runOnUiThread {
                // Forwarded on the UI thread to cacheData, which merges data into the per-user
                // store.
                callback.cacheData(key, data)
            }

        }

        @JavascriptInterface
        fun client_findCache(method: String, key: String) {
            mActivity.runOnUiThread {
                callback.findCacheData(method, key)
            }
        }

        @JavascriptInterface
        fun client_copy(data: String) {
            mActivity.runOnUiThread {
                callback.copyData(data)
            }
        }

        @JavascriptInterface
        fun client_saveImageWithScreen(data: String) {
            mActivity.runOnUiThread {
                callback.saveImageToShare(data)
            }

        }

        @JavascriptInterface
        fun client_fileInfo(params: String) {
            // params is only logged; the file info itself comes from ObjectStore through
            // callJsWps.
            Timber.i("webview: client_fileInfo $params")
            mActivity.runOnUiThread {
                callback.callJsWps()
            }
        }

        @JavascriptInterface
        fun kingdee_goBack(params: String) {
            mActivity.runOnUiThread {
                callback.kingdee_goBack(params)
            }
        }

        @JavascriptInterface
        fun client_setCurrentLocation(params: String) {
            mActivity.runOnUiThread {
                callback.client_setCurrentLocation(params)
            }
        }

        @JavascriptInterface
        fun client_goNavigationSoftware(json: String) {
            mActivity.runOnUiThread {
                callback.client_goNavigationSoftware(json)
            }
        }

        @JavascriptInterface
        fun client_setAutoPosition(params: String) {
            mActivity.runOnUiThread {
                callback.client_setAutoPosition(params)
            }
        }

        // 允许手势回退
        @JavascriptInterface
        fun client_allowsGestures(param: String) {
            mActivity.runOnUiThread {
                callback.client_allowsGestures(param)
            }
        }

        @JavascriptInterface
        fun client_playVideo(params: String) {
        }

        @JavascriptInterface
        fun client_route_web2app(params: String) {
            mActivity.runOnUiThread {
                callback.routeFlutter(params)
            }
        }

        // 获取屏幕亮度
        @JavascriptInterface
        fun client_getBrightness() {
            Timber.i("client_getBrightness ==>")
            // System brightness is clamped to 0..255 and scaled to 0..1, so 128 gives 128 / 255 ≈
            // 0.502; the read happens before switching to the UI thread.
            val brightness = BrightnessHelper.getSystemBrightness(mActivity)
            Timber.i("当前屏幕亮度 ==> $brightness")
            // 将范围 0-255 转换为 0-1
            val value = brightness.coerceIn(0, 255) / 255f
            mActivity.runOnUiThread {
                callback.injectBright("${value}")
            }
        }

        // 设置应用亮度: 0.5
        @JavascriptInterface
        fun client_settBrightness(params: String) {
            mActivity.runOnUiThread {
                try {
                    Timber.i("client_settBrightness: $params")
                    // The page value is clamped to 0..1, so 1.5 becomes 1.0; a non-numeric string
                    // throws NumberFormatException, which is caught and logged.
                    val brightness = params.toFloat().coerceIn(0f, 1f)
                    Timber.i("去 设置应用亮度百分比: $brightness")
                    BrightnessHelper.setBrightnessByPercentage(mActivity, brightness)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }
}
