/*
 * Hosts an approval web page in a fragment and connects it to native screens and services. Startup
 * runs initView, then the storage-permission prompt, then initWebView (settings, load listener and
 * the DDBESOFFICE script interface), then showCloudDoc, which calls loadUrl. During a load the
 * WebListener callbacks set shared error flags and loadFinished, and checkLoadError turns them
 * into either the page or an error view; a 20-second timer covers the case where onPageFinished
 * never arrives. Once the page reports it is ready, the token, user and company are pushed to it
 * through invokeJs. Later page requests arrive through ApproveMutualInterface on the UI thread and
 * are answered by invokeJs or by activities whose results come back through onActivityResult or
 * EventBus events.
 */
package com.norrarix.approval.func

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.net.http.SslError
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.provider.Settings
import android.text.Html
import android.util.Base64
import android.view.View
import android.webkit.SslErrorHandler
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer

import com.alibaba.android.arouter.launcher.ARouter
import com.google.gson.reflect.TypeToken
import com.norrarix.approval.AprApproveAddActivity
import com.norrarix.approval.AprCommentActivity
import com.norrarix.approval.AprSignatureActivity
import com.norrarix.approval.aprhistory.Codes
import com.norrarix.approval.data.ApprovalDetailData
import com.norrarix.approval.request.ApprovalModel2
import com.norrarix.approval.utils.MsgType
import com.norrarix.common.base.isWebDebug
import com.norrarix.common.helper.WechatHelper
import com.norrarix.common.provider.FilePreviewProvider
import com.norrarix.common.provider.RouteServiceProvider
import com.norrarix.common.storage.FileStorage
import com.norrarix.common.storage.FileUtil
import com.norrarix.common.util.CompanyHolder
import com.norrarix.common.util.UserHolder
import com.norrarix.common.widget.OnEmptyClickListener
import com.norrarix.common.widget.PageEmptyView
import com.norrarix.ddbeslibrary.R
import com.norrarix.ddbeslibrary.base.BaseFragment
import com.norrarix.ddbeslibrary.base.ShareFileBean
import com.norrarix.ddbeslibrary.bean.OrgImportPeopleBean
import com.norrarix.ddbeslibrary.bean.UserInfo
import com.norrarix.ddbeslibrary.bean.WorkStationBean
import com.norrarix.ddbeslibrary.request.CommonResult
import com.norrarix.ddbeslibrary.request.RequestHelper
import com.norrarix.ddbeslibrary.request.exception.ApiException
import com.norrarix.ddbeslibrary.request.exception.BaseSubscriber
import com.norrarix.ddbeslibrary.request.interceptor.RequestCache
import com.norrarix.ddbeslibrary.service.LoginService
import com.norrarix.ddbeslibrary.utils.CenterDialogHelper
import com.norrarix.ddbeslibrary.utils.ConsValue
import com.norrarix.ddbeslibrary.utils.DialogConfig
import com.norrarix.ddbeslibrary.utils.DialogHolder
import com.norrarix.ddbeslibrary.utils.EventBusEvent
import com.norrarix.ddbeslibrary.utils.EventBusUtils
import com.norrarix.ddbeslibrary.utils.GsonUtil
import com.norrarix.ddbeslibrary.utils.JavaUtils
import com.norrarix.ddbeslibrary.utils.Loggerr
import com.norrarix.ddbeslibrary.utils.MMKVUtil
import com.norrarix.ddbeslibrary.utils.PermissionUtils
import com.norrarix.ddbeslibrary.utils.PictureNewHelper
import com.norrarix.ddbeslibrary.utils.ScreenUtils
import com.norrarix.ddbeslibrary.utils.StringUtils
import com.norrarix.ddbeslibrary.utils.ToastUtil
import com.norrarix.ddbeslibrary.utils.XUtil
import com.norrarix.ddbeslibrary.widget.activity.TaskImagePreviewActivity
import com.miravia.lib.cachedweb.CommonWebConfig
import com.miravia.lib.cachedweb.LogUtil
import com.miravia.lib.cachedweb.WebListener

import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.io.ByteArrayOutputStream
import java.io.File
import java.util.concurrent.atomic.AtomicBoolean

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

/**
 * Acts as the OnApproveInvokeListener that ApproveMutualInterface forwards page calls to, and as
 * the click listener of the empty view.
 */
class ApproveWebFragment : BaseFragment(), OnApproveInvokeListener, OnEmptyClickListener {

    lateinit var ivLeft: ImageView
    lateinit var tvLeft: TextView
    lateinit var tvTitle: TextView
    lateinit var tvSubTitle: TextView
    lateinit var ivRight: ImageView
    lateinit var tvRight: TextView
    private lateinit var webDoc: WebView
    private lateinit var emptyView: PageEmptyView
    lateinit var llTitleBar: View
    lateinit var loadingLayout:View
    lateinit var progressBar:ProgressBar
    private var commWeb: CommonWebConfig? = null
    /**
     * Pending file-chooser callback from the page. Every path that finishes a chooser hands it a
     * value (an array, empty or null) and then clears it, so the next chooser request starts
     * fresh.
     */
    private var fileChooseCallback: ValueCallback<Array<Uri>>? = null
    var companyId: String = ""
    /**
     * Filled from the "paramsUrl" argument in showCloudDoc and also read by checkLoadError to pick
     * the error title and build the error log text.
     */
    private var targetUrl: String = ""
    /**
     * Read only by showCloudDoc: while false and the URL is non-blank the page is loaded,
     * otherwise the host page is closed.
     */
    private var pageInited: Boolean = false

    private var currentCompany: WorkStationBean? = null

    private val layoutRes = R.layout.fragment_common_web_layout
    lateinit var viewModel: ApprovalModel2

    private val testInfo = "{\"approvePdfId\":\"2526691170319340541\",\"fileId\":\"2526691170319339517\",\"fileName\":\"2021-07-08 13:34:37 王五-请假申请.pdf\",\"fileSize\":266201,\"fileUrl\":\"https://files.example/2526691170319336445?sign=q-sign-algorithm%3Dsha1%26q-ak%3DYOUR_ACCESS_KEY_ID%26q-sign-time%3D1625722478%3B1625808878%26q-key-time%3D1625722478%3B1625808878%26q-header-list%3D%26q-url-param-list%3Dresponse-cache-control%3Bresponse-content-disposition%3Bresponse-content-language%3Bresponse-expires%26q-signature%3DYOUR_SIGNATURE&response-cache-control=no-cache&response-content-disposition=attachment%3B%20filename%3D%222021-07-08%2B13%253A34%253A37%25E5%25AF%25BC%25E5%2587%25BA%25E7%258E%258B%25E4%25BA%2594-%25E8%25AF%25B7%25E5%2581%2587%25E7%2594%25B3%25E8%25AF%25B7.pdf%22&response-content-language=zh-CN&response-expires=Fri%2C%2009%20Jul%202021%2005%3A34%3A38%20GMT\",\"fileType\":1,\"path\":\"9\"}"


    override fun getLayoutRes(): Int {
        return layoutRes
    }

    override fun initLogic() {
        super.initLogic()
        // The model is needed by reCommitApprove, which observes its reCommitCheckResult.
        viewModel = getModel(ApprovalModel2::class.java)
    }

    companion object {
        /**
         * The two arguments are stored under "paramsUrl" and "companyId", the keys showCloudDoc
         * reads back when loading starts.
         */
        fun newInstance(companyId: String, targetUrl: String): ApproveWebFragment {
            return ApproveWebFragment().apply {
                val bundle = Bundle()
                bundle.putString("paramsUrl", targetUrl)
                bundle.putString("companyId", companyId)
                this.arguments = bundle
            }
        }

    }

    /**
     * Status bar height in dp, not px. It is sent to the page as a plain number when the native
     * title bar is hidden.
     */
    private var statusHeight:Int = 0
    override fun initView(rootView: View) {
        statusHeight = ScreenUtils.px2dip(requireContext(), ScreenUtils.getStatusBarHeight2(requireContext()))

        llTitleBar = rootView.findViewById(R.id.ll_title_bar)
        // The native title bar starts hidden because the page draws its own; checkLoadError shows
        // it only after a failed load, so the user still has a back button.
        llTitleBar.visibility = View.GONE
        ivLeft = rootView.findViewById(R.id.iv_left)
        ivLeft.setOnClickListener(this)
        tvLeft = rootView.findViewById(com.norrarix.approval.R.id.tv_left)
        tvTitle = rootView.findViewById(com.norrarix.approval.R.id.tv_title)
        tvSubTitle = rootView.findViewById(R.id.tv_sub_title)
        ivRight = rootView.findViewById(R.id.iv_right)
        tvRight = rootView.findViewById(com.norrarix.approval.R.id.tv_right)
        webDoc = rootView.findViewById(R.id.lfw_webview)
        emptyView = rootView.findViewById(R.id.empty_layout)
        emptyView.setClickListener(this)
        loadingLayout = rootView.findViewById(R.id.loadingLayout)
        progressBar = rootView.findViewById(R.id.pb_web_load_progress)
        // Both outcomes set up the web view, show loading and start the load. The only difference
        // is the hasPermission flag, which initWebView uses to turn DOM storage on or off.
        PermissionUtils.requestPermissionActivity(
            mActivity,
            arrayOf(
                android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE
            ),
            "存储文件权限",
            {
                initWebView(webDoc, true)
                showLoading(dismissEnable = true)
                showCloudDoc()
            }, {
                initWebView(webDoc, false)
                showLoading(dismissEnable = true)
                showCloudDoc()
            })
    }

    /**
     * Only the left icon does anything; it uses goBack rather than onBackPress, so it never asks
     * the page.
     */
    override fun onNoDoubleClick(v: View) {
        when (v.id) {
            com.norrarix.approval.R.id.tv_right -> {
            }
            R.id.iv_right -> {
            }
            R.id.iv_left -> goBack()

        }
    }

    /**
     * Set to 1 by checkLoadError after a failed load. onBackPress reads it to choose between
     * closing natively and asking the page.
     */
    private var canGoBack: Int = 0

    /**
     * Steps back through the web view's own history first and finishes the activity only when no
     * history remains.
     */
    private fun goBack() {
        if (webDoc.canGoBack()) {
            webDoc.goBack()
        } else {
            mActivity.finish()
        }
    }

    /**
     * Reads the fragment arguments, resolves the company, then either loads the URL or shows the
     * empty view when no company is known at all.
     */
    private fun showCloudDoc() {
        targetUrl = arguments?.getString("paramsUrl").orEmpty()
        companyId = arguments?.getString("companyId").orEmpty()
        // A blank companyId stops here, before any visibility change or load, so the loading view
        // shown by initView is the last thing drawn.
        if (companyId.isBlank()) return
        currentCompany = getCompany(companyId)
        // The check covers every company the user has, not just the resolved one; currentCompany
        // may still be null here and is then sent to the page as an empty object.
        if (CompanyHolder.getTotalCompanies().isNotEmpty()) {
            if (webDoc.visibility != View.VISIBLE) {
                webDoc.visibility = View.VISIBLE
                emptyView.visibility = View.GONE
            }

            // A blank URL, or a page already marked as started, closes the host page instead of
            // loading anything.
            if (!pageInited && targetUrl.isNotBlank())
                loadUrl(targetUrl)
            else {
                closePage()
            }
        } else {
            emptyView.visibility = View.VISIBLE
            webDoc.visibility = View.GONE
        }
    }

    /**
     * Lets ApproveWebActivity close itself its own way; any other host activity is simply
     * finished.
     */
    private fun closePage() {
        if (mActivity is ApproveWebActivity) {
            (mActivity as ApproveWebActivity).closePage()
        } else {
            mActivity.finish()
        }
    }

    /**
     * Clears old cache and history, then builds a CommonWebConfig around the view. Cache is off,
     * zoom is on, the JS bridge is on and mixed content uses compatibility mode. It then installs
     * the load listener that drives the error flags, and binds ApproveMutualInterface to the page
     * under the name "DDBESOFFICE". Calls into the page use a different name, objName, through
     * invokeJs.
     */
    private fun initWebView(webView: WebView, hasPermission: Boolean) {
        // Runs before the config is created, so nothing cached from an earlier session is reused
        // by this page.
        clearCahce()
        commWeb = CommonWebConfig(mActivity, webView)
        commWeb?.apply {
            //是否开启Debug
            setDebug(isWebDebug())
            //是否设置缓存
            setCacheable(false)
            //页面内容是否适应屏幕布局方式
            setAutoWide(true)
            //是否支持多窗口调用
            setMultiWindow(false)
            //是否支持web界面放大功能
            setZoomable(true)
            //设置编码格式
            setDefaultEncoding("utf-8")
            setJsBridge(true)
            applyWebSettings()
            webView.settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE)
            // DOM storage is enabled only when the storage permission was granted in initView.
            webView.settings.domStorageEnabled = hasPermission
            addInterceptor()
            addDefaultClient()
            setWebListener(object : WebListener() {
                override fun onPageFinished(view: WebView?, url: String?) {
                    // Guarded by loadFinished, so onPageFinished and the timeout task can each
                    // finish a load, but only the first one to run does.
                    if (!loadFinished) {
                        loadFinished = true
                        // If delayed is already true, progress has reached 100 and the timeout may
                        // be queued, so it is removed. Otherwise delayed is set to true so a later
                        // 100% progress event does not queue one.
                        if (delayed.get()) {
                            handler.removeCallbacks(loadTimeoutTask)
                        } else {
                            delayed.compareAndSet(false, true)
                        }
                        // Runs on every first finish, so the error flags collected by the other
                        // callbacks decide what is shown.
                        checkLoadError()
                    }
                }

                override fun onProgressChanged(view: WebView?, newProgress: Int) {
                    // The bar only moves forward while it is visible. For example, a late 40 after
                    // 60 is ignored.
                    if (newProgress < 100) {
                        if (progressBar.visibility== View.VISIBLE && progressBar.progress < newProgress) {
                            progressBar.progress = newProgress
                        }
                    } else {
                        // At 100%, the timeout is queued only once per load, because compareAndSet
                        // succeeds only while delayed is false. For example, a second 100 event or
                        // a 100 that comes after onPageFinished queues nothing.
                        if (!loadFinished && delayed.compareAndSet(false, true)) {
                            showLog("--->加载页面 进度达到百分之百后，发送一次延时处理结果情况，避免不回调 finished方法")
                            // After 20 seconds the task marks the load finished and runs
                            // checkLoadError, even if onPageFinished never came.
                            handler.postDelayed(loadTimeoutTask, 20_000)
                        }
                    }
                }

                override fun onHttpError(
                    view: WebView?,
                    request: WebResourceRequest?,
                    errorResponse: WebResourceResponse?
                ) {
                    //错误码 errorResponse.statusCode
                    val url = request?.url
                    val errorCode = errorResponse?.statusCode
                    showLog("--->加载页面 onHttpError $url -- $errorCode")
                    // Records the first HTTP status of 400 or more before the load finishes.
                    // checkLoadError does not read this flag; only the log line shows it.
                    if (!loadFinished && !loadAssetsError && errorResponse?.statusCode!! >= 400) {
                        loadAssetsError = true
                    }
                }

                override fun onReceivedError(
                    view: WebView?,
                    errorCode: Int?,
                    description: String?,
                    failingUrl: String?
                ) {
                    showLog("--->加载页面 onReceivedError 错误码：$errorCode -- $description")
                    // A load counts as failed when the description starts with "ERR_" but does not
                    // contain "net::ERR_FAILED", or when the code is negative. For example, code
                    // -2 with "net::ERR_NAME_NOT_RESOLVED" fails through the negative code alone,
                    // while a non-negative code with "ERR_CACHE_MISS" fails through the prefix.
                    val loadFailed = !description.isNullOrBlank() && (description.contains("net::ERR_FAILED"))
                    val loadFailed2 = !description.isNullOrBlank() && (description.startsWith("ERR_"))
                    val loadFailed3 = errorCode != null && errorCode < 0
                    // Only the first failing error before the load finishes is kept.
                    if (!loadFinished && !loadPageError && ((loadFailed2 && !loadFailed) || loadFailed3)) {
                        loadPageError = true
                        // Stored as "url--code--description", then joined with the title error in
                        // checkLoadError.
                        pageErrorInfo = failingUrl + "--$errorCode--" + description
                        Loggerr.i("审批webview", "=onReceivedError执行了==加载失败===")
                    }
                }

                override fun onReceivedTitle(view: WebView?, title: String?, hasError: Boolean) {
                    showLog("--->加载页面 onReceivedTitle  $title - $hasError")
                    // A title containing the browser's Chinese "page cannot be opened" text, or
                    // "error" or "failed" in any case, counts as a failed load. So do titles the
                    // listener reports with hasError. For example, "404 Error" matches.
                    val loadFailed =
                        (title?.contains("网页无法打开") == true) || (title?.contains("error", ignoreCase = true) == true)
                                || (title?.contains("failed", ignoreCase = true) == true)
                    if (!loadFinished && !loadTitleError && (loadFailed || hasError)) {
                        Loggerr.i("审批webview", "=onReceivedTitle执行了==加载失败===")
                        loadTitleError = true
                        titleErrorInfo = targetUrl + "--$title"
                    }
                }

                override fun onSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
                    // Any TLS certificate error cancels the request, so a page with a bad
                    // certificate never loads.
                    handler?.cancel()
                }

                override fun onShowFileChooser(
                    webView: WebView?,
                    filePathCallback: ValueCallback<Array<Uri?>?>?,
                    fileChooserParams: WebChromeClient.FileChooserParams?
                ): Boolean {
                    // On Android 11 and later without all-files access, the user is sent to the
                    // system settings page. Returning false tells the web view no chooser was
                    // shown, and the callback is not kept.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        if (!Environment.isExternalStorageManager()) {
                            val intent = Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION)
                            intent.data = Uri.parse("package:" + mActivity.packageName)
                            this@ApproveWebFragment.startActivityForResult(intent, request_code_permission)
                            return false
                        }
                    }

                    // Kept so onActivityResult can answer the page when the chooser returns.
                    fileChooseCallback = filePathCallback as ValueCallback<Array<Uri>>?

                    var intent = Intent(Intent.ACTION_GET_CONTENT)
                    intent.addCategory(Intent.CATEGORY_OPENABLE)
                    // Accepts any openable content type; the page's accept filters in
                    // fileChooserParams are not used.
                    intent.type = "*/*"
                    try {
                        this@ApproveWebFragment.startActivityForResult(
                            Intent.createChooser(intent, "File Chooser"),
                            request_code_file_chooser_for_web
                        )
                        // Returning true means the chooser is now responsible for calling the
                        // callback.
                        return true
                    } catch (e: Exception) {
                        // If the chooser cannot start, the callback is dropped and false tells the
                        // web view to handle the failure.
                        fileChooseCallback = null
                        ToastUtil.show(mActivity, "打开文件选择器失败")
                    }

                    return false
                }
            })
            //是否启用缓存
            useCached(false)
            // Software rendering is used for this view.
            webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
            //原生与js直接交互的代码，需要特殊处理的，在这里统一设置拦截处理
            addMutualInterface(ApproveMutualInterface(mActivity, this@ApproveWebFragment), "DDBESOFFICE")
        }
    }

    /**
     * Each step has its own try so a failure in one clear still lets the others run.
     */
    private fun clearCahce() {
        try {
            webDoc.clearCache(true)
        } catch (e: Exception) {
        }
        try {
            webDoc.clearHistory()
        } catch (e: Exception) {
        }
        try {
            webDoc.clearFormData()
        } catch (e: Exception) {
        }
    }

    /**
     * Shows the native bar with a title and an optional subtitle, or hides it and hands the status
     * bar height to the page so it can pad its own header.
     */
    private fun updateTitleBar(useTitleBar: Boolean, title: String, subTitle: String = "") {
        if (useTitleBar) {
            immersionBar?.titleBar(llTitleBar)?.init()
            tvTitle.text = title
            llTitleBar.visibility = View.VISIBLE
            ivLeft.visibility = View.VISIBLE
            tvTitle.visibility = View.VISIBLE
            if (subTitle.isNotBlank()) {
                tvSubTitle.visibility = View.VISIBLE
                tvSubTitle.text = subTitle
            } else {
                tvSubTitle.visibility = View.GONE
            }
        } else {
            // The status bar is unbound from the hidden title bar before the page is told how much
            // space to leave.
            immersionBar?.titleBar(null)?.init()
            llTitleBar.visibility = View.GONE
            ivLeft.visibility = View.GONE
            tvTitle.visibility = View.GONE
            updateStatusBarHeight()
        }
    }

    /**
     * Resets every per-load flag so the callbacks of a new load start clean; loadUrl calls it
     * before each load.
     */
    private fun showLoadView() {
        loadingLayout.visibility = View.VISIBLE
        progressBar.visibility = View.VISIBLE
        emptyView.hide()
        // Sets delayed back to false so the next 100% progress event can queue a new timeout.
        delayed.compareAndSet(true, false)
        loadTitleError = false
        titleErrorInfo = ""
        loadPageError = false
        pageErrorInfo = ""
        loadAssetsError = false
        loadFinished = false
    }

    /**
     * Hides the loading layout. After a title or page error it shows the title bar and an error
     * message and writes a log entry; otherwise it hides the empty view so the page is visible.
     */
    private fun checkLoadError() {
        showLog("加载完成，检查页面是否包含错误")
        loadingLayout.visibility = View.GONE
        // Asset errors from onHttpError are not part of this test, so a failed image or script
        // alone still counts as success.
        if (loadTitleError || loadPageError) {
            canGoBack = 1
            // The native title is set only when the URL contains a particular keyword; otherwise
            // the bar shows just the back icon.
            val title = if (targetUrl.contains("kingdee", ignoreCase = true)) {
                "金蝶审批"
            } else {
                ""
            }
            updateTitleBar(true, title, "")

            emptyView.setContent("加载失败，请稍后重试！")
            emptyView.setPositiveContent("")
            emptyView.setNegativeContent("")
            emptyView.show()
            var logInfo = ""
            // Both messages are joined with ";", for example "url--title;url--code--desc". If only
            // one is set it is used alone, and if neither is set the log text is empty.
            if (titleErrorInfo.isNotBlank() && pageErrorInfo.isNotBlank()) {
                logInfo = "$titleErrorInfo;$pageErrorInfo"
            } else if (titleErrorInfo.isNotBlank()) {
                logInfo = titleErrorInfo
            } else if (pageErrorInfo.isNotBlank()) {
                logInfo = pageErrorInfo
            }
            showLog("-->>加载出现异常，需要记录日志信息")
            // start is the time loadUrl began, so the entry covers the whole load up to this
            // failure.
            cache.log(0, logInfo, 6, start, System.currentTimeMillis(), 1)
        } else {
            Loggerr.i("审批webview", "===加载成功===")
            emptyView.hide()
        }
    }

    /**
     * Set by loadUrl and used both for the error log and for the timing shown when the page
     * reports ready.
     */
    private var start = 0L
    /**
     * Records the start time and resets the load state before handing the URL and common headers
     * to the web config.
     */
    private fun loadUrl(realUrl: String) {
        start = System.currentTimeMillis()
        showLog("加载链接 [ $realUrl ]")
        showLoadView()
        commWeb?.loadUrl(realUrl, ConsValue.getWebHeaders())
    }

    override fun onResume() {
        super.onResume()
        showLog("++++++ fragment Approve onResume()")
        updateStatusBar(true)
    }

    /**
     * Builds "javascript:window.<objName>.<method>(<data>)", inserting data as raw script. Callers
     * must therefore pass JSON or quoted strings. For example, ("updateStatusBarHeight", "24")
     * becomes window.dalvirix_approve.updateStatusBarHeight(24), and empty data becomes a call
     * with no arguments.
     */
    private fun invokeJs(method: String, data: String) {
        showLog("调用js：$method ：$data")
        commWeb?.invokeJS("javascript:window.$objName.$method($data)")
    }

    /**
     * Runs on the main thread. A successful resubmit is handled as a back press, and an approval
     * notice is forwarded to the page as JSON so the page can refresh if it is showing that
     * approval.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: EventBusEvent<Any>) {
        showLog("aprWebPage onEvent() " + event.code)
        when (event.code) {
            MsgType.APR_RE_COMMIT_SUCCESS.name -> {
                onBackPress()
            }

            "apr_notice_receive_event" -> {
                showLog("审批web页面，收到审批相关通知后，告知web页审批id，如果是当前为审批详情页面且是当前审批id，则刷新页面")
                // A notice with null data is not forwarded.
                event.data?.let {
                    onApprovalNotice(GsonUtil.toJson(it))
                }
            }
        }
    }

    /**
     * Request code used when sending the user to the all-files access settings from
     * onShowFileChooser.
     */
    val request_code_permission = 200004
    val request_code_file_chooser_for_web = 200003
    /**
     * Branches on the result code first, then on the request code. RESULT_CANCELED is only handled
     * for the web file chooser, and any other result code answers a pending chooser with an empty
     * array.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (resultCode) {
            Activity.RESULT_OK -> {
                if (requestCode == Codes.REQUEST_APRDETAIL_ADD_COMMENT) {
                    showLog("发表评论成功后刷新web页面")
                    invokeJs("refreshComment", "")
                } else if (requestCode == Codes.REQUEST_APRDETAIL_ADD_NODE) {
                    FileStorage.showLog("加审成功后 回退页面")
                    data?.let {
                        // resultType defaults to 1. A value of 2 means the approval was passed to
                        // someone else, so a tip is shown and confirming it closes the page; other
                        // values go back through the page.
                        if (it.getIntExtra("resultType", 1) == 2) {
                            showTip(
                                "此审批已加审给其他用户", outSizeEnable = false,
                                finish = true
                            )
                        } else {
                            loadAprDetail()
                        }
                    }
                } else if (requestCode == 3) {
                    // Photo-picker paths are turned into file Uris and handed to the pending
                    // chooser. Missing data yields an empty array, and either way the callback is
                    // cleared.
                    if (data !== null) {
                        val paths = ArrayList<Uri>()
                        val list = PictureNewHelper.afterSelectPhotoPaths(data)
                        if (list.isNotEmpty()) {
                            for (path in list) {
                                paths.add(Uri.fromFile(File(path)))
                            }
                        }
                        showLog("返回选择文件信息")
                        fileChooseCallback?.onReceiveValue(paths.toTypedArray())
                        fileChooseCallback = null
                        showLog("返回选择文件信息 之后")
                    } else {
                        fileChooseCallback?.onReceiveValue(emptyArray())
                        fileChooseCallback = null
                    }
                } else if (requestCode == Codes.SIGN_REQUEST && data != null) {
                    // The signature screen returns raw image bytes under "bitmap". They are
                    // decoded and re-encoded as PNG (the quality value has no effect for PNG),
                    // then Base64-encoded; Base64.DEFAULT inserts line breaks.
                    val byteArray = data.getByteArrayExtra("bitmap")
                    var bitmap = BitmapFactory.decodeByteArray(byteArray, 0, byteArray!!.size)
                    val bitmapArray = ArrayList<String>()
                    ByteArrayOutputStream().apply {
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, this)
                        bitmapArray.add(Base64.encodeToString(toByteArray(), Base64.DEFAULT))
                    }
                    invokeJs(
                        "getBase64String",
                        JSONObject().apply {
                            // The list is serialized to JSON first and stored as a string, so the
                            // page receives {"images":"[\"...\"]"} and must parse the field a
                            // second time.
                            put("images", GsonUtil.toJson(bitmapArray))
                        }.toString()
                    )
                } else if (requestCode == request_code_file_chooser_for_web) {
                    // Used both for success and, below, for cancellation, so the chooser callback
                    // is always answered.
                    afterFileChooseGoing(resultCode, data)
                }
            }
            Activity.RESULT_CANCELED -> {
                // Other cancelled requests fall through silently.
                if (requestCode == request_code_file_chooser_for_web) {
                    afterFileChooseGoing(resultCode, data)
                }
            }
            else -> {
                // The pending chooser is answered with an empty array before the base class sees
                // the result.
                fileChooseCallback?.onReceiveValue(emptyArray())
                fileChooseCallback = null
                super.onActivityResult(requestCode, resultCode, data)
            }

        }
    }

    /**
     * Does nothing when no chooser is pending. Otherwise it lets the platform turn the result into
     * Uris (null on cancel), delivers them and clears the callback so the page can open another
     * chooser.
     */
    private fun afterFileChooseGoing(resultCode: Int, data: Intent?) {
        Loggerr.i("web文件选择", "===回调执行了===")
        if (fileChooseCallback == null) {
            return
        }
        val results = WebChromeClient.FileChooserParams.parseResult(resultCode, data)
        fileChooseCallback?.onReceiveValue(results)
        fileChooseCallback = null
    }

    /**
     * True once either onPageFinished or the timeout task has processed the current load;
     * showLoadView resets it.
     */
    private var loadFinished: Boolean = false
    /**
     * Receives the failed-load record written in checkLoadError.
     */
    private val cache = RequestCache()
    /**
     * Created with no looper argument, so it posts to the looper of the thread that builds the
     * fragment; the timeout task runs there.
     */
    val handler = Handler()
    /**
     * True once progress reached 100 or the page finished. It keeps the timeout from being queued
     * twice and tells onPageFinished whether to remove it.
     */
    private var delayed: AtomicBoolean = AtomicBoolean(false)
    private var loadTitleError: Boolean = false
    private var loadPageError: Boolean = false
    /**
     * Set by onHttpError but not checked when deciding whether the load failed.
     */
    private var loadAssetsError = false
    private var titleErrorInfo = ""
    private var pageErrorInfo = ""

    /**
     * Kept in a field so the same instance can be both posted and removed from the handler.
     */
    private val loadTimeoutTask = Runnable { runnable() }

    /**
     * Timeout path: if the page never finished, it marks the load finished and runs the same error
     * check as onPageFinished.
     */
    val runnable: () -> Unit = {
        if (!loadFinished) {
            loadFinished = true
            checkLoadError()
        }
    }

    /**
     * After a node is added, the page is asked to go back rather than reloading the detail
     * natively.
     */
    private fun loadAprDetail() {
        onBackPress()
    }

    /**
     * Sends an event marking the approval detail as read and one asking the waiting list to
     * refresh, then closes the host page.
     */
    override fun onWebGoBack() {
        EventBusUtils.sendEvent(
            EventBusEvent(MsgType.APR_DETAIL_READED.name, null)
        )
        EventBusUtils.sendEvent(EventBusEvent("refresh_apr_wait", 0))
        closePage()
    }

    /**
     * Set to 1 when the page reports ready; from then on back presses are sent to the page.
     */
    private var isReady = 0//页面是否加载完毕

    /**
     * 更新状态栏高度
     */
    private fun updateStatusBarHeight() {
        // Falls back to measuring again if the height was not available when the view was created.
        if (statusHeight == 0) {
            statusHeight = ScreenUtils.px2dip(requireContext(), ScreenUtils.getStatusBarHeight2(requireContext()))
        }
        invokeJs("updateStatusBarHeight", statusHeight.toString())
    }

    /**
     * The page's ready signal. Loading is hidden, then the token, user and company are pushed in
     * that order, and only then is back handling passed to the page.
     */
    override fun onWebInitFinish() {
        showLog("web初始化完成，需要返回数据给web，用户数据和当前公司数据 wasteTime ${System.currentTimeMillis() - start}")
        hideLoading()
        webSaveToken()
        webSaveUserInfo()
        webSaveCurrentCompany()
        isReady = 1
    }

    /**
     * The page asks for a token when its own has expired; the reply may be a refreshed token.
     */
    override fun webGetToken() {
        webSaveToken()
    }


    /**
     * Wraps the token in double quotes so invokeJs passes it as a script string literal.
     */
    private fun saveToWeb(data: String) {
        showLog("回调给web用户token [$data]")
        invokeJs("saveToken", "\"$data\"")
    }

    /**
     * A valid token is sent right away. An expired one is refreshed with a blocking call on the IO
     * scheduler, saved, and sent on the main thread.
     */
    fun webSaveToken() {
        if (UserHolder.isTokenExpired()) {
            Flowable.create<String>({
                // execute() blocks, which is why this runs on Schedulers.io.
                val res = LoginService.refreshToken(UserHolder.getRefreshToken())
                    .execute()
                if (res.body() != null) {
                    UserHolder.saveToken(res.body()!!)
                    it.onNext(UserHolder.getAccessToken())
                } else {
                    // "-2" marks a refresh with no body; onNext ignores it, so the page gets no
                    // token in that case.
                    it.onNext("-2")
                }
            }, BackpressureStrategy.BUFFER)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : BaseSubscriber<String>() {
                    override fun onComplete() {

                    }

                    override fun onError(ex: ApiException) {
                    }

                    override fun onNext(t: String?) {
                        // Blank tokens and the "-2" marker are never sent.
                        if (!t.isNullOrBlank() && t != "-2") {
                            showLog("回调给web用户token $t")
                            saveToWeb(t)
                        }
                    }

                })
        } else {
            saveToWeb(UserHolder.getAccessToken())
        }
    }

    /**
     * Logged-out users get an empty JSON object instead of user data, so the page always gets a
     * value.
     */
    fun webSaveUserInfo() {
        if (UserHolder.isLogin()) {
            invokeJs(
                "saveUserinfo", GsonUtil.toJson(UserHolder.getCurrentUser())
            )
        } else {
            invokeJs("saveUserinfo", JSONObject().toString())
        }
    }

    /**
     * Resolves the company in order: a blank id or the current org gives the current org, then the
     * first normal org with the id, then the first cooperation org, and null if none match.
     */
    private fun getCompany(companyId: String): WorkStationBean? {
        if (companyId.isBlank()) {
            return CompanyHolder.getCurrentOrg()
        }
        if (companyId == CompanyHolder.getCurrentOrg()?.companyId) {
            return CompanyHolder.getCurrentOrg()
        } else if (CompanyHolder.getAllNormalOrg().any { companyId == it.companyId }) {
            return CompanyHolder.getAllNormalOrg().firstOrNull { companyId == it.companyId }
        } else {
            return CompanyHolder.getCooperationOrg().firstOrNull { companyId == it.companyId }
        }
    }

    /**
     * Sends nothing when logged out. With no resolved company the page gets an empty object.
     */
    fun webSaveCurrentCompany() {
        if (UserHolder.isLogin()) {
            currentCompany?.let {
                invokeJs("saveCurrentCompany", GsonUtil.toJson(it))
            } ?: let {
                invokeJs("saveCurrentCompany", JSONObject().toString())
            }
        }
    }

    /**
     * The toast appears only through the callback of the clipboard call.
     */
    override fun onCopy(data: String) {
        XUtil.toClipboard(mActivity, data) {
            showToast("复制成功")
        }
    }

    /**
     * Merges a JSON object from the page into the per-user map stored under "<userId>_doc_cache".
     * Incoming keys overwrite stored ones, for example stored {"a":1} plus incoming {"a":2,"b":3}
     * gives {"a":2,"b":3}. Gson reads untyped numbers as doubles, so 1 is written back as 1.0.
     * Unreadable stored text falls back to an empty map.
     */
    override fun onSaveData(data: String) {
        if (UserHolder.isLogin()) {
            val docStr =
                MMKVUtil.getString(UserHolder.getUserId() + "_doc_cache")
            val docSpaceMap: HashMap<String, Any> = if (docStr.isNotBlank()) {
                GsonUtil.fromJson2(
                    docStr,
                    object : TypeToken<HashMap<String, Any>>() {}.type
                ) ?: hashMapOf<String, Any>()
            } else {
                hashMapOf<String, Any>()
            }
            val saveData = GsonUtil.fromJson2<HashMap<String, Any>>(
                data, object : TypeToken<HashMap<String, Any>>() {}.type
            )
            // Empty or unreadable input leaves the stored map untouched.
            if (null != saveData && saveData.isNotEmpty()) {
                docSpaceMap.putAll(saveData)
                MMKVUtil.saveString(
                    UserHolder.getUserId() + "_doc_cache",
                    GsonUtil.toJson(docSpaceMap)
                )
            }
        }
    }

    /**
     * Returns the raw stored text, or "{}" when nothing is stored; logged-out users get no reply.
     */
    override fun onGetData() {
        if (UserHolder.isLogin()) {
            val docData =
                MMKVUtil.getString(UserHolder.getUserId() + "_doc_cache")
            if (docData.isNotBlank()) {
                webSaveData(docData)
            } else {
                webSaveData(JSONObject().toString())
            }
        }
    }

    fun webSaveData(data: String) {
        invokeJs("pan_getStorage", data)
    }

    /**
     * Does nothing when "data" is blank. Type 1 opens the image viewer on that single image; any
     * other type opens the file preview route in view-only mode using "name" and "ext".
     */
    override fun previewFile(json: String) {
        val jo = JSONObject(json)
        val data = jo.optString("data") ?: ""
        if (StringUtils.isNotBlankAndEmpty(data)) {
            if (jo.optInt("type") == 1) {
                val intent = Intent(mActivity, TaskImagePreviewActivity::class.java)
                val previewData = TaskImagePreviewActivity.PreviewDataBean(
                    0, arrayListOf(data),
                    true,
                    true
                )
                val bundle = Bundle()
                bundle.putSerializable("previewData", previewData)
                intent.putExtras(bundle)
                mActivity.startActivity(intent)
            } else {
                val fileName = jo.optString("name")
                FilePreviewProvider.getPreviewPost(
                    fileName, 0,
                    data,
                    jo.optString("ext")
                ).withBoolean("onlyShow", true)
                    .navigation(mActivity)
            }
        }
    }

    /**
     * Rejects text that is not wrapped in braces. "index" defaults to 0 and picks the first image
     * shown. A missing "list" returns quietly, and each list entry must be a string for the cast.
     */
    override fun previewFileArray(json: String) {
        if (json.isBlank() || !json.startsWith("{") || !json.endsWith("}")) return
        val jo = JSONObject(json)
        val current = jo.optInt("index")
        val fileList = ArrayList<String>()
        val imgArray = jo.optJSONArray("list") ?: return
        if (imgArray.length() > 0) {
            for (i in 0 until imgArray.length()) {
                fileList.add(imgArray.get(i) as String)
            }
        }
        val intent = Intent(mActivity, TaskImagePreviewActivity::class.java)
        val previewData = TaskImagePreviewActivity.PreviewDataBean(
            current, fileList, true, true
        )
        val bundle = Bundle()
        bundle.putSerializable("previewData", previewData)
        intent.putExtras(bundle)
        mActivity.startActivity(intent)
    }

    /**
     * Same brace check as previewFileArray; opens the view-only file preview for the "link" URL.
     */
    override fun previewFileOnline(json: String) {
        if (json.isBlank() || !json.startsWith("{") || !json.endsWith("}")) return
        val jo = JSONObject(json)
        val fileName = jo.optString("name")
        FilePreviewProvider.getPreviewPost(
            fileName, 0,
            jo.optString("link"),
            jo.optString("ext")
        ).withBoolean("onlyShow", true)
            .navigation(mActivity)
    }

    /**
     * Single-button tip. When finish is true, confirming also closes the host page; outSizeEnable
     * is passed straight to show.
     */
    internal fun showTip(info: String, outSizeEnable: Boolean = true, finish: Boolean = false) {
        val helper = object : CenterDialogHelper(
            mActivity,
            onConfirm = {
                if (finish) {
                    closePage()
                }
            },
            onCancel = {}
        ) {}
        helper.initView()
        helper.onConfig(DialogConfig(message = info, confirm = "好的"))
        helper.show(outSizeEnable)
    }

    /** A tip with a cancel button ([onCancel]) and a confirm button named [confirm] ([onConfirm]). */
    private fun showCancelAndConfirmTip(info: String, confirm: String, onCancel: () -> Unit, onConfirm: () -> Unit) {
        val helper = CenterDialogHelper(mActivity, onConfirm = onConfirm, onCancel = onCancel)
        helper.initView()
        helper.onConfig(DialogConfig(message = info, cancel = "取消", confirm = confirm))
        helper.show()
    }

    //选择审批人员
    private fun selectPerson(s: String, data: ApprovalDetailData, personType: Int = 0) {
        // personType and the JSON of the detail go to the add-node screen; its result returns
        // under REQUEST_APRDETAIL_ADD_NODE.
        val bundle = Bundle()
        bundle.putInt("personType", personType)
        bundle.putString("companyId", s)
        bundle.putString("detailInfo", GsonUtil.toJson(data))
        val intent = Intent(mActivity, AprApproveAddActivity::class.java)
        intent.putExtras(bundle)
        startActivityForResult(intent, Codes.REQUEST_APRDETAIL_ADD_NODE)
    }

    /**
     * When outApprove is 0 the add screen opens directly with type 0. Otherwise a sheet lets the
     * user pick type 0 (tv1) or type 1 (tv2).
     */
    private fun selectApprovalPerson(data: ApprovalDetailData, s: String) {
        if (data.approveInfo.outApprove == 0) {
            selectPerson(s, data)
        } else {
            val dialog = object : DialogHolder(mActivity, R.layout.dialog_white_top_corner) {
                override fun bindView(dialogView: View) {
                    dialogView.findViewById<View>(R.id.tv1).setOnClickListener {
                        dismiss()
                        selectPerson(s, data, 0)
                    }
                    dialogView.findViewById<View>(R.id.tv2).setOnClickListener {
                        dismiss()
                        selectPerson(s, data, 1)
                    }
                    dialogView.findViewById<View>(R.id.cancel).setOnClickListener {
                        dismiss()
                    }
                }
            }
            dialog.initView()
            dialog.show(true)
        }
    }

    /**
     * Needs a resolved company id; without one, or with text not wrapped in braces, nothing
     * happens. The return inside let leaves addTrial itself.
     */
    override fun addTrial(json: String) {
        currentCompany?.companyId?.let {
            if (json.isBlank() || !json.startsWith("{") || !json.endsWith("}")) return
            GsonUtil.gson.fromJson(json, ApprovalDetailData::class.java)?.run {
                onPreAddTrial(this, it)
            }
        }
    }

    /**
     * Blocks adding a node when any assignee of approveType 1 has, as its first user, the current
     * user marked outer (isOuter 1). A blank company id is blocked too.
     */
    private fun onPreAddTrial(data: ApprovalDetailData, s: String) {
        val assigns = data.approveProcess.assignee
        if (assigns.isNotEmpty()) {
            if (assigns.any {
                    it.approveType == 1 && it.assigneeUser.firstOrNull()?.let { u -> getUserId()!! == u.userId && u.isOuter == 1 } == true
                }) {
                showToast("你暂时不能加审")
                return
            }
        }
        if (StringUtils.isNotBlankAndEmpty(s)) {
            selectApprovalPerson(data, s)
        } else {
            showToast("你暂时不能加审")
        }
    }

    /**
     * Before the page is ready and while no load error is shown, back closes the page natively.
     * Otherwise the page's onBackPress decides.
     */
    override fun onBackPress() {
        showLog("页面回退处理 :: 回调给web onBackPress方法处理后退逻辑")
        if (canGoBack != 1 && isReady != 1) {
            onWebGoBack()
        } else {
            invokeJs("onBackPress", "")
        }
    }

    /**
     * Parses the detail, registers a one-shot observer on the model's result, then asks the model
     * to check whether the approval can be resubmitted.
     */
    override fun reCommitApprove(json: String) {
        if (json.isBlank() || !json.startsWith("{") || !json.endsWith("}")) return
        GsonUtil.gson.fromJson(json, ApprovalDetailData::class.java)?.run {
            // A success goes to ReCommitApproveCallback. A refused check shows its message with a
            // confirm button that closes and refreshes through onWebGoBack, and other failures
            // show a standard error.
            val reCommitCheckResultObs = object : Observer<CommonResult<Boolean>> {
                override fun onChanged(result: CommonResult<Boolean>) {
                    hideLoading()
                    RequestHelper.onResponse(result,
                        ReCommitApproveCallback(this@run, this@ApproveWebFragment),
                        { _, msg ->
                            showCancelAndConfirmTip(
                                msg,
                                "刷新页面",
                                onCancel = {
                                },
                                onConfirm = {
                                    onWebGoBack()
                                }
                            )
                        },
                        {
                            RequestHelper.handleError(mActivity, it, "无法再提交")
                        })
                    // Removing itself after the first result keeps repeated calls from stacking
                    // observers on the same LiveData.
                    viewModel.reCommitCheckResult.removeObserver(this)
                }
            }
            viewModel.reCommitCheckResult.observe(
                this@ApproveWebFragment, reCommitCheckResultObs
            )
            viewModel.reCommitCheck(approveInfo.approveId)
        }
    }

    override fun dealApproval(data: String) {
        if (data.isBlank() || !data.startsWith("{") || !data.endsWith("}")) return
        val jo = JSONObject(data)
        val paramId = jo.optString("paramId")
        val status = jo.optInt("status", 0)
    }

    /**
     * Passes the notice JSON to the page's approveRefreshStatus unchanged.
     */
    fun onApprovalNotice(json: String) {
        invokeJs("approveRefreshStatus", json)
    }

    /**
     * The comment screen's OK result makes onActivityResult call the page's refreshComment.
     */
    override fun onApprovalComment(companyId: String, approvalId: String) {
        val intent = Intent(mActivity, AprCommentActivity::class.java)
        intent.putExtra("targetId", approvalId)
        intent.putExtra("companyId", companyId)
        startActivityForResult(intent, Codes.REQUEST_APRDETAIL_ADD_COMMENT)
    }

    /**
     * 分享文件代码
     */

    private var shareInfo: ShareFileBean? = null

    /**
     * Routes by fileBean.path: "9" shares to colleagues, "10" by email, "11" through the messaging
     * share helper. Any other path does nothing, and a missing file id or URL ends the route
     * early.
     */
    override fun shareFile(fileBean: ShareFileBean) {
        showLog(fileBean.toString())
        when (fileBean.path) {
            "9" -> {//文件分享到好友
                // Files of 104,857,600 bytes (100 MiB) or more get msgType 0 and are sent as a
                // link in a text message. Smaller files get msgType 1 and are first copied to the
                // chat storage so they can be sent as file messages.
                if (fileBean.fileId.isNullOrBlank() || fileBean.fileUrl.isNullOrBlank()) {
                    return
                }
                //大于等于100M
                if (fileBean.fileSize >= 100 * 1024 * 1024) {
                    fileBean.msgType = 0
                    selectMember(fileBean)
                } else {
                    fileBean.msgType = 1
                    transFileToImBucket(fileBean)
                }
            }

            "10" -> {//邮件分享
                // Opens the email page through the work provider with the user's email and request
                // code 1009; ShareFileToEmailCallback receives the outcome.
                if (fileBean.fileId.isNullOrBlank()) {
                    return
                }
                val bundle = Bundle()
                bundle.putString("type", "email")
                bundle.putString("name", UserHolder.getCurrentUser()?.email)
                bundle.putInt("requestCode", 1009)
                (ARouter.getInstance().build("/work/workProvider")
                    .navigation() as RouteServiceProvider).openPageWithResult(
                    mActivity,
                    "checkEmail",
                    bundle,
                    ShareFileToEmailCallback(fileBean, this)
                )
            }

            "11" -> {//文件分享微信
                // The icon for the file type is looked up first and becomes the share thumbnail
                // for large files.
                val type = FileUtil.getFileTypeIcon(fileBean.fileName)
                if (fileBean.fileId.isNullOrBlank() || fileBean.fileUrl.isNullOrBlank()) {
                    return
                }
                val helper = WechatHelper()
                // Files of 10 MiB or more go through the share helper with the icon as a byte
                // array. The helper API is released in each callback.
                if (fileBean.fileSize >= 10 * 1024 * 1024) {
                    val bmpToByteArray = JavaUtils.bmpToByteArray(
                        BitmapFactory.decodeResource(mActivity.resources, type),
                        true
                    )
                    if (null != bmpToByteArray && bmpToByteArray.isNotEmpty()) {
                        helper.initApi(requireContext(), object : WechatHelper.OnShareCallback {
                            override fun onSuccess() {
                                getDownLoadUrl3(fileBean)
                                helper.distoryApi()
                            }

                            override fun onFailure(msg: String) {
                                showToast(msg)
                                helper.distoryApi()
                            }

                            override fun onInstallFailure(msg: String) {
                                val file =
                                    File(requireContext().cacheDir.absolutePath + File.separator + fileBean.fileName)
                                helper.sharePicToWX(file, fileBean.fileName, "我的空间文件分享")
                                helper.distoryApi()
                            }

                        })
                    }
                } else {
                    "${requireContext().cacheDir.absolutePath}${File.separator}${fileBean.fileName}"
                    getDownLoadUrl3(fileBean)
                }
            }
        }
    }

    /**
     * 选择分享成员
     */
    internal fun selectMember(shareInfo: ShareFileBean) {
        // Keeps the file so onSelectMemberResult can build the message once the picker reports
        // back with the same "select_share_target" code.
        this.shareInfo = shareInfo
        ARouter.getInstance()
            .build("/addressbook/SelectMemberShareActivity")
            .withString("pageFlag", "select_share_target")
            .navigation()
    }

    /**
     * Tells the approval provider which kind of PDF the file is: approve takes precedence over
     * ticket, and neither key is set when both ids are blank.
     */
    private fun transFileToImBucket(bean: ShareFileBean) {
        val bundle = Bundle().apply {
            putString("fileId", bean.fileId)
            putString("fileName", bean.fileName)
            if (StringUtils.isNotBlankAndEmpty(bean.approvePdfId)) {
                putString("typePdf", "approve")
            } else if (StringUtils.isNotBlankAndEmpty(bean.ticketPdfId)) {
                putString("typePdf", "ticket")
            }
        }
        (ARouter.getInstance().build("/approval/provider")
            .navigation() as RouteServiceProvider).service(
            "transFileToImBucket",
            bundle,
            TransFileToImBucketCallback(this, bean)
        )
    }

    private fun getDownLoadUrl3(bean: ShareFileBean) {
        "${requireContext().cacheDir.absolutePath}${File.separator}${bean.fileName}"
        showLog("downloadUrl = [" + bean.fileUrl + "]")
        showLog("downloadUrl2 = [" + Html.fromHtml(bean.fileUrl) + "]")
        showLoading()
    }

    /**
     * 发送给同事
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSelectMemberResult(event: EventBusEvent<List<OrgImportPeopleBean>>) {
        // Builds one bundle from the stored shareInfo and sends it to each selected user. msgType
        // 1 sends file fields; any other value sends a text with the file name and the URL
        // unescaped from HTML.
        when (event.code) {
            "select_share_target" -> {
                // A null or empty selection sends nothing.
                val selListData = event.data as MutableList<OrgImportPeopleBean>?
                if (!selListData.isNullOrEmpty()) {

                    val sendBundle = Bundle().apply {
                        putString("userId", getUserId())
                    }
                    val funcName: String
                    val sb = shareInfo?.fileName
                    if (1 == shareInfo?.msgType) {
                        sendBundle.putString("fileId", shareInfo?.fileId)
                        sendBundle.putString("fileName", shareInfo?.fileName)
                        sendBundle.putLong("fileSize", shareInfo?.fileSize ?: 0)
                        funcName = "sendFileMsg"
                    } else {
                        val shareContent = "分享审批附件《$sb》有效时间3天：" + "\n" + Html.fromHtml(shareInfo?.fileUrl)
                        sendBundle.putString("content", shareContent)
                        funcName = "sendTextMsg"
                    }
                    // The same bundle is reused for every user; sendMessage replaces only its
                    // "userInfo" entry each time.
                    for (user in selListData) {
                        sendMessage(sendBundle, funcName, user)
                    }
                }
            }
        }
    }

    /**
     * Wraps the recipient as a UserInfo and calls the IM service function named by funcName with
     * the shared bundle.
     */
    private fun sendMessage(sendBundle: Bundle, funcName: String, user: OrgImportPeopleBean) {
        val userId = user.userId
        val icon = user.headimg
        val name = user.name
        val model = UserInfo(
            userId = userId,
            userIcon = icon,
            userName = name,
        )
        sendBundle.putSerializable("userInfo", model)
        (ARouter.getInstance().build("/lib_im/service/im").navigation() as RouteServiceProvider).service(
            funcName,
            sendBundle,
            SendMessageCallback
        )
    }


    /**
     * Action 1 opens organization creation, 2 opens organization search, and any other code posts
     * a refresh event for the organization list.
     */
    override fun onAction(actionCode: Int) {
        when (actionCode) {
            1 -> {
                ARouter.getInstance().build("/addressbook/CreatOrganizationActivity").navigation()
            }
            2 -> {
                ARouter.getInstance().build("/addressbook/SearchResultActivity")
                    .withString("type", "searchOrg").navigation()
            }
            else -> EventBusUtils.sendEvent(EventBusEvent("refresh_organlist", ""))
        }
    }


    /**
     * The signature comes back under Codes.SIGN_REQUEST and is passed to the page as Base64.
     */
    override fun toSignaturePage() {
        startActivityForResult(Intent(mActivity, AprSignatureActivity::class.java), Codes.SIGN_REQUEST)
    }

    /**
     * Name of the page object that invokeJs calls into; it differs from the "DDBESOFFICE" name the
     * page uses to call native code.
     */
    private var objName = "dalvirix_approve"

    /**
     * Script interface bound into the page. Methods marked JavascriptInterface are called on a web
     * view background thread, so each one switches to the UI thread before calling the listener.
     */
    class ApproveMutualInterface(
        private val activity: AppCompatActivity,
        private val listener: OnApproveInvokeListener?,
    ) {

        @android.webkit.JavascriptInterface
        fun client_goBack() {
            FileStorage.showLog("审批web版本 页面---  点击返回键")
            // Closes the page natively through onWebGoBack, with no step through web history.
            activity.runOnUiThread {
                listener?.onWebGoBack()
            }
        }

        /**
         * h5初始化完成 返回需要的数据
         */
        @android.webkit.JavascriptInterface
        fun isAlready() {
            FileStorage.showLog("审批web版本 页面---  加载完毕回调")
            activity.runOnUiThread {
                listener?.onWebInitFinish()
            }
        }

        /**
         * token过期 h5直接通知app获取新token
         */
        @android.webkit.JavascriptInterface
        fun getToken() {
            FileStorage.showLog("审批web版本 页面---  token过期后主动请求token")
            activity.runOnUiThread {
                listener?.webGetToken()
            }
        }

        /**
         * 复制文本到剪贴板
         */
        @android.webkit.JavascriptInterface
        fun pan_CopyLink(data: String) {
            FileStorage.showLog("审批web版本 页面---  复制内容到剪贴板 $data")
            activity.runOnUiThread {
                listener?.onCopy(data)
            }
        }

        /**
         * 存储内容到移动端
         */
        @android.webkit.JavascriptInterface
        fun pan_SetStorage(data: String) {
            FileStorage.showLog("审批web版本 页面---  存储内容到移动端 $data")
            activity.runOnUiThread {
                listener?.onSaveData(data)
            }
        }

        /**
         * 获取存储到移动端的内容
         */
        @android.webkit.JavascriptInterface
        fun pan_GetStorage() {
            FileStorage.showLog("审批web版本 页面---  获取存储到移动端的内容")
            activity.runOnUiThread {
                listener?.onGetData()
            }
        }

        @android.webkit.JavascriptInterface
        fun pan_shareFileToFriend(json: String) {//文件分享给好友
            FileStorage.showLog("审批web版本 页面---  分享文件给好友--$json")
            activity.runOnUiThread {

            }
        }

        @android.webkit.JavascriptInterface
        fun pan_shareFileToWX(json: String) {//文件分享到微信
            FileStorage.showLog("审批web版本 页面---  分享文件到微信--$json")
            activity.runOnUiThread {

            }
        }

        @android.webkit.JavascriptInterface
        fun pan_shareFileToOrgMember(json: String) {//文件分享给同事
            FileStorage.showLog("审批web版本 页面---  分享文件给同事--$json")
            activity.runOnUiThread {

            }
        }

        /**
         * 预览文件图片
         */
        @android.webkit.JavascriptInterface
        fun client_previewFile(json: String) {
            FileStorage.showLog("审批web版本 页面---  预览图片 $json")
            activity.runOnUiThread {
                listener?.previewFile(json)
            }
        }

        @android.webkit.JavascriptInterface
        fun client_previewFileArray(json: String) {
            FileStorage.showLog("审批web版本 页面---  预览图片 $json")
            activity.runOnUiThread {
                listener?.previewFileArray(json)
            }
        }

        /**
         * 预览网络文件
         */
        @android.webkit.JavascriptInterface
        fun client_previewFileOnLine(json: String) {
            FileStorage.showLog("审批web版本 页面---  预览文件 $json")
            activity.runOnUiThread {
                listener?.previewFileOnline(json)
            }
        }

        /**
         * 重新提交审批
         */
        @android.webkit.JavascriptInterface
        fun client_resubmitApproval(data: String) {
            FileStorage.showLog("审批web版本 页面---  重新发起审批 $data")
            activity.runOnUiThread {
                listener?.reCommitApprove(data)
            }
        }

        /**
         * 审批加审
         */
        @android.webkit.JavascriptInterface
        fun client_addTrial(data: String) {
            FileStorage.showLog("审批web版本 页面---  审批加审 $data")
            activity.runOnUiThread {
                listener?.addTrial(data)
            }
        }


        /**
         * 审批处理
         */
        @android.webkit.JavascriptInterface
        fun dealApproval(data: String) {
            FileStorage.showLog("审批web版本 页面---  审批结果回调 $data")
            activity.runOnUiThread {
                listener?.dealApproval(data)
            }
        }

        @android.webkit.JavascriptInterface
        fun client_comment(data: String) {
            // The JSON is parsed on the bridge thread before switching threads; both "companyId"
            // and "approId" must be non-blank or the call is ignored.
            val json = JSONObject(data)
            val companyId = json.optString("companyId")
            val approvalId = json.optString("approId")
            FileStorage.showLog("审批web版本 页面---  跳转审批评论原生页面 $companyId ," + "$approvalId")
            if (companyId.isNullOrBlank() || approvalId.isNullOrBlank()) {
                return
            }
            activity.runOnUiThread {
                listener?.onApprovalComment(companyId, approvalId)
            }
        }

        @android.webkit.JavascriptInterface
        fun client_goSignatureVC() {
            activity.runOnUiThread {
                listener?.toSignaturePage()
            }
        }

        @android.webkit.JavascriptInterface
        fun client_jumpPage(params: String) {//跳转其他界面
            activity.runOnUiThread {
                try {
                    LogUtil.showLog("当前跳转页面参数为：" + params)
                    // Only share paths "9", "10" and "11" are forwarded. Malformed JSON and other
                    // paths are dropped silently by the catch.
                    if (arrayOf("9", "10", "11").contains(JSONObject(params).optString("path"))) {
                        val shareBean = GsonUtil.gson.fromJson(params, ShareFileBean::class.java)
                        if (shareBean != null) {
                            listener?.shareFile(shareBean)
                        }
                    }
                } catch (e: Exception) {
                }
            }
        }
    }

}
