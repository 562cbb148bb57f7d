/*
 * Hosts a cloud-document web page in a WebView and connects it to native features such as uploads,
 * downloads, previews, sharing and local storage. initView configures the WebView through
 * CommonWebConfig and registers DocMutualInterface under the name "DDBESOFFICE". Page calls on
 * that bridge are moved to the UI thread and forwarded to this fragment through
 * OnDocInvokeListener. The fragment answers by calling window.dalvirix_pan functions through
 * invokeJs. Shared state drives the flow: canGoBack records the load outcome, webInited records
 * the page's ready signal, and currentDir carries the chosen folder from a photo pick to the later
 * upload.
 */
package com.norrarix.dalvirix.clouddoc

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity.RESULT_OK
import android.content.Intent
import android.graphics.BitmapFactory
import android.net.http.SslError
import android.os.Bundle
import android.view.View
import android.webkit.JavascriptInterface
import android.webkit.SslErrorHandler
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.alibaba.android.arouter.launcher.ARouter
import com.google.gson.reflect.TypeToken
import com.norrarix.common.base.LinkBuilder
import com.norrarix.common.base.isWebDebug
import com.norrarix.common.helper.OnFragmentResumeListener
import com.norrarix.common.helper.WechatHelper
import com.norrarix.common.provider.FilePreviewProvider
import com.norrarix.common.provider.RouteServiceProvider
import com.norrarix.common.storage.AddFileBean
import com.norrarix.common.storage.FileDownTransferManager
import com.norrarix.common.storage.FileStorage
import com.norrarix.common.storage.FileUpTransferManager
import com.norrarix.common.storage.FileUtil
import com.norrarix.common.util.CompanyHolder
import com.norrarix.common.util.UserHolder
import com.norrarix.common.widget.OnEmptyClickListener
import com.norrarix.common.widget.PageEmptyView
import com.norrarix.ddbeslibrary.base.BaseFragment
import com.norrarix.ddbeslibrary.org.GlobalCompanyHolder
import com.norrarix.ddbeslibrary.request.exception.ApiException
import com.norrarix.ddbeslibrary.request.exception.BaseSubscriber
import com.norrarix.ddbeslibrary.service.LoginService
import com.norrarix.ddbeslibrary.utils.CenterDialogHelper
import com.norrarix.ddbeslibrary.utils.ConsValue
import com.norrarix.ddbeslibrary.utils.DeviceUtil
import com.norrarix.ddbeslibrary.utils.DialogHolder
import com.norrarix.ddbeslibrary.utils.EventBusEvent
import com.norrarix.ddbeslibrary.utils.EventBusUtils
import com.norrarix.ddbeslibrary.utils.GsonUtil
import com.norrarix.ddbeslibrary.utils.JavaUtils
import com.norrarix.ddbeslibrary.utils.Loggerr
import com.norrarix.ddbeslibrary.utils.MMKVUtil
import com.norrarix.ddbeslibrary.utils.PermissionUtils
import com.norrarix.ddbeslibrary.utils.PictureNewHelper
import com.norrarix.ddbeslibrary.utils.StringUtils
import com.norrarix.ddbeslibrary.utils.ToastUtil
import com.norrarix.ddbeslibrary.utils.XUtil
import com.norrarix.ddbeslibrary.widget.activity.TaskImagePreviewActivity
import com.luck.picture.lib.config.PictureMimeType
import com.miravia.lib.cachedweb.CommonWebConfig
import com.miravia.lib.cachedweb.WebListener

import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

/**
 * Acts as the page's native bridge target and also handles the buttons on the empty page, which is
 * shown when there is no current organization.
 */
class CloudDocFragment : BaseFragment(), OnDocInvokeListener, OnEmptyClickListener {

    private val layoutRes = R.layout.fragment_cloud_doc_layout

    private lateinit var webDoc: WebView

    private lateinit var emptyPage: PageEmptyView

    /**
     * Re-read from arguments on every showCloudDoc call, defaulting to true. It chooses which URL
     * is loaded, whether onWebGoBack finishes the activity, and whether showBottomBar posts
     * events.
     */
    private var subPage = true

    /**
     * Page address used only when subPage is false. Query parameters are appended to it with '&'.
     */
    private var targetUrl = ""

    private var pageInited = false

    /**
     * Given 3 on each onResume until the first EventBus event arrives, because receiveState then
     * stops the call.
     */
    var listener: OnFragmentResumeListener? = null

    override fun getLayoutRes() = layoutRes

    /**
     * The view lookups must run before initWebView and the observers, since every later step uses
     * webDoc and emptyPage.
     */
    override fun initView(rootView: View) {
        webDoc = rootView.findViewById(R.id.web_cloud_doc)

        emptyPage = rootView.findViewById(R.id.empty_page)

        emptyPage.setClickListener(this)

        initWebView(webDoc)

        // Update types 1 and 2 leave the views as they are. Any other type hides the WebView and
        // shows the empty page, and a later showCloudDoc can reverse that.
        GlobalCompanyHolder.companyUpdateResult.observe(this) {
            showLog("云文档 -- 接收团队信息更新")
            when (it.type) {
                1, 2 -> {
                }
                else -> {
                    emptyPage.visibility = View.VISIBLE

                    webDoc.visibility = View.GONE
                }
            }
        }

        // Each change of the current company is pushed to the page. webSaveCurrentCompany sends
        // nothing while logged out.
        GlobalCompanyHolder.currentCompany.observe(this){
            showLog("云文档 -- 当前团队更新")
            webSaveCurrentCompany()
        }
    }

    /**
     * Target folder id for the next upload. selectPic and takePhoto set it, and onUpload reads it
     * once the picker returns, so a second pick before then redirects the first upload.
     */
    var currentDir = ""

    /**
     * Load status. 0 means not yet finished or just reset, 1 means the first page finished
     * loading, and -1 means an HTTP error, a network error or an error-like title was seen.
     * onBackPress and the reconnect handler both branch on it.
     */
    private var canGoBack: Int = 0

    /**
     * Set to 1 by onWebInitFinish. After that, back presses go to the page's own onBackPress even
     * when canGoBack is -1.
     */
    private var webInited = 0

    /**
     * Set by the first EventBus event of any code and never reset in this class.
     */
    private var receiveState = false

    override fun onResume() {
        super.onResume()
        showLog("++++++ fragment document onResume()")

        // For example, on the first resume before any event has arrived, the listener gets
        // onResumed(3). After an event such as "net_connect_success" it no longer does.
        if (!receiveState) {
            listener?.onResumed(3)
        }

        showCloudDoc()
    }

    /**
     * Loads the page only when the WebView moves from hidden to visible. Resuming while the page
     * is already showing does not reload it.
     */
    private fun showCloudDoc() {
        subPage = arguments?.getBoolean("subPage", true) ?: true

        targetUrl = arguments?.getString("targetUrl", "") ?: ""

        // With no current organization the empty page replaces the WebView, and no URL is loaded.
        if (CompanyHolder.getCurrentOrg() != null) {
            if (webDoc.visibility != View.VISIBLE) {
                webDoc.visibility = View.VISIBLE

                emptyPage.visibility = View.GONE

                if (!pageInited) {
                    when {
                        // The sub-page URL is built by LinkBuilder, with the status bar height
                        // passed in so the page can pad its top.
                        subPage -> {
                            loadUrl(
                                LinkBuilder.generate(
                                    getMActivity(),
                                    statusBarHeight = ConsValue.getStatusBarHeight(requireContext())
                                )
                                    .buildCloudDocUrl().also {
                                        Loggerr.i("云盘地址", "===$it===")
                                    })
                        }
                        // The '&' join expects targetUrl to already contain a query string. For
                        // example, "…/doc?id=5" with a status bar height of 24 becomes
                        // "…/doc?id=5&platform=1&height=24&isTop=1".
                        targetUrl.isNotBlank() -> {
                            loadUrl(
                                "$targetUrl&platform=1&height=${
                                    ConsValue.getStatusBarHeight(requireContext())
                                }&isTop=1"
                            )
                        }
                        else -> {
                            // If this is not a sub page and no target URL was given, there is
                            // nothing to show, so the host activity is closed.
                            getMActivity().finish()
                        }
                    }
                }
            }
        } else {
            emptyPage.visibility = View.VISIBLE

            webDoc.visibility = View.GONE
        }
    }

    private var commWeb: CommonWebConfig? = null

    /**
     * Applies settings first, then the interceptor, the client and the load listener, and
     * registers the JavaScript bridge last. Called once from initView.
     */
    private fun initWebView(webView: WebView) {
        showLog("初始化线程 ：" + Thread.currentThread().id)

        commWeb = CommonWebConfig(getMActivity(), webView)

        commWeb?.apply {
            //debug模式，调用console.log() 打印
            setDebug(isWebDebug())
            setCacheable(false)
            //宽屏适应
            setAutoWide(true)
            //自动缩放
            setZoomable(true)
            //多窗口，链接中有target=_blank时要用这个
            setMultiWindow(false)
            setDefaultEncoding("utf-8")
            setJsBridge(true)
            applyWebSettings()

            // Compatibility mode lets a secure page load some insecure sub-resources instead of
            // blocking all of them.
            webView.settings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE

            addInterceptor()

            addDefaultClient()

            setWebListener(object : WebListener() {
                override fun onPageFinished(view: WebView?, url: String?) {
                    super.onPageFinished(view, url)
                    showLog("load page finished,$url")
                    // Only the move from 0 to 1 happens here. A -1 set by an error stays -1 even
                    // if a page later finishes, until refreshPage resets it to 0.
                    if (canGoBack == 0) {
                        canGoBack = 1
                    }
                }

                override fun onProgressChanged(view: WebView?, newProgress: Int) {
                    super.onProgressChanged(view, newProgress)
                }

                override fun onHttpError(
                    view: WebView?,
                    request: WebResourceRequest?,
                    errorResponse: WebResourceResponse?
                ) {
                    showLog("Http Error: ${errorResponse?.statusCode}")
                    // Marking -1 makes onBackPress fall back to native handling before the page is
                    // ready, and lets "net_connect_success" reload the page.
                    canGoBack = -1
                    super.onHttpError(view, request, errorResponse)
                }

                override fun onReceivedError(
                    view: WebView?,
                    errorCode: Int?,
                    description: String?,
                    failingUrl: String?
                ) {
                    showLog("receive Http Error: $errorCode : $failingUrl")
                    canGoBack = -1
                }

                override fun onReceivedTitle(view: WebView?, title: String?, isReload: Boolean) {
                    showLog("onReceivedTitle: $title")
                    // "error" and "failed" are matched ignoring case, while "404", "500" and the
                    // Chinese phrase must match exactly. A title like "Server Error" therefore
                    // sets -1.
                    if (title?.contains("404") == true || title?.contains("500") == true || title?.contains(
                            "error",
                            true
                        ) == true ||
                        title?.contains("网页无法打开") == true || title?.contains(
                            "failed",
                            true
                        ) == true
                    ) {
                        canGoBack = -1
                    }
                }

                override fun onSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
                    showLog("onSslError: $error")
                    // Cancelling aborts the load instead of proceeding. canGoBack is not changed
                    // here.
                    handler?.cancel()
                }
            })

            useCached(false)

            // Software rendering is selected for this WebView only.
            webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null)

            // The page calls the DocMutualInterface methods under this name. The fragment is
            // passed in as the OnDocInvokeListener.
            addMutualInterface(
                DocMutualInterface(getMActivity(), this@CloudDocFragment),
                "DDBESOFFICE"
            )
        }
    }

    private fun loadUrl(realUrl: String) {
        Loggerr.i("云盘检测", "===云盘地址=$realUrl===")
        // Every load carries the shared headers from ConsValue.webHeaders.
        commWeb?.loadUrl(realUrl, ConsValue.webHeaders)
    }

    /**
     * Builds a javascript: call on window.dalvirix_pan and inserts data verbatim as the argument,
     * so callers pass JSON text. For example, ("pan_h5SaveToken", {"token":"abc"}) becomes
     * javascript:window.dalvirix_pan.pan_h5SaveToken({"token":"abc"}). Null or blank data produces
     * a call with no arguments.
     */
    private fun invokeJs(method: String, data: String?) {
        showLog("调用js：[$method]::[$data]")

        if (data == null || data.isBlank()) {
            commWeb?.invokeJS("javascript:window.dalvirix_pan.$method()")
        } else {
            commWeb?.invokeJS(
                "javascript:window.dalvirix_pan.$method($data)"
            )
        }
    }

    /**
     * Delivered on the main thread. Any event code, including unknown ones, sets receiveState
     * before the switch runs.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: EventBusEvent<Any>) {
        receiveState = true

        when (event.code) {
            "on_drawer_close" -> {
            }
            "file_transfer_success" -> {
                showLog("有文件上传完成，触发刷新web页面")
                onFileUploaded()
            }
            "net_connect_failed" -> {
                showLog("网络断开，暂停所有文件传输")
                // Losing the network pauses every upload and download in both transfer managers.
                FileUpTransferManager.onPauseAll()

                FileDownTransferManager.onPauseAll()
            }
            "net_connect_success" -> {
                showLog("网络连通，检查文件传输")
                // Reconnecting reloads the page only after an earlier load failure. A page that
                // loaded fine is left alone.
                if (canGoBack == -1) {
                    refreshPage()
                }
            }
            "cloud_doc_back_press" -> {
                onBackPress()
            }
        }
    }

    /**
     * Resets canGoBack to 0 before reloading so the next onPageFinished can set it to 1.
     * showCloudDoc then loads the URL if the WebView was hidden, for example after the empty page
     * was shown.
     */
    private fun refreshPage() {
        if (webDoc.visibility == View.VISIBLE) {
            canGoBack = 0
            webDoc.reload()
        }
        showCloudDoc()
    }

    /**
     * A standalone page closes its activity. A sub page hands the back action to the activity's
     * normal back handling.
     */
    override fun onWebGoBack() {
        when {
            !subPage -> {
                getMActivity().finish()
            }
            else -> {
                getMActivity().onBackPressed()
            }
        }
    }

    /**
     * Called when the page reports it is ready. It sends user data before company data, then sets
     * webInited, so back presses go to the page from then on.
     */
    override fun onWebInitFinish() {
        showLog("web初始化完成，需要返回数据给web，用户数据和当前公司数据")
        showLog("web初始化完成后 传输 用户信息")
        webSaveUserInfo()
        showLog("web初始化完成后 传输 公司信息")
        webSaveCurrentCompany()
        webInited = 1
    }

    override fun webGetToken() {
        Loggerr.i("云盘检测", "===获取新的token给web===")
        webSaveToken()
    }

    /**
     * Refreshes the token on an io thread with a blocking call, saves the new token, and delivers
     * it to the page on the main thread as {"token": …}. An empty body is turned into "-2", which,
     * like a blank token or an ApiException, posts the "im_login_multi" re-login event. Nothing
     * happens while logged out.
     */
    fun webSaveToken() {
        if (UserHolder.isLogin) {
            Flowable.create<String>({
                val newTokenRes = LoginService.refreshToken(UserHolder.refreshToken).execute()

                val newToken = newTokenRes.body()

                if (null != newToken) {
                    UserHolder.saveToken(newToken)
                    Loggerr.i("云盘检测", "===获取新的token给web=成功==")
                    it.onNext(UserHolder.accessToken)
                } else {
                    Loggerr.i("云盘检测", "===获取新的token给web==失败=")
                    // A sentinel value is sent instead of an error, so the failure is handled in
                    // onNext alongside the blank-token case.
                    it.onNext("-2")
                }
            }, BackpressureStrategy.BUFFER)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : BaseSubscriber<String>() {
                    override fun onError(ex: ApiException) {
                        EventBusUtils.sendEvent(EventBusEvent("im_login_multi", "请重新登录"))
                    }

                    override fun onNext(token: String?) {
                        if (token.isNullOrBlank() || token == "-2") {
                            EventBusUtils.sendEvent(EventBusEvent("im_login_multi", "请重新登录"))
                        } else {
                            showLog("回调给web用户token")

                            val params = JSONObject()

                            params.put("token", token)

                            invokeJs("pan_h5SaveToken", params.toString())
                        }
                    }

                    override fun onComplete() {

                    }
                })
        }
    }

    /**
     * While logged out the page still gets a call, with an empty object {}.
     */
    fun webSaveUserInfo() {
        if (UserHolder.isLogin) {
            Loggerr.i(
                "云盘检测",
                "===web加载完毕后回调用户信息给web=" + GsonUtil.toJson(UserHolder.currentUser) + "==="
            )
            invokeJs("pan_getUserBaseInfo", GsonUtil.toJson(UserHolder.currentUser))
        } else {
            invokeJs("pan_getUserBaseInfo", JSONObject().toString())
        }
    }

    /**
     * Unlike webSaveUserInfo, nothing is sent while logged out. While logged in, a missing company
     * is sent as {}.
     */
    fun webSaveCurrentCompany() {
        if (UserHolder.isLogin) {
            val currentCompany = CompanyHolder.getCurrentOrg()

            if (null != currentCompany) {
                Loggerr.i(
                    "云盘检测",
                    "===web加载完毕反馈公司信息=" + GsonUtil.toJson(currentCompany) + "==="
                )
                invokeJs("pan_getCurrentCompanyInfo", GsonUtil.toJson(currentCompany))
            } else {
                invokeJs("pan_getCurrentCompanyInfo", JSONObject().toString())
            }
        }
    }

    override fun onChangeCompany() {
        showLog("展示侧滑菜单，显示公司选项")
        // Asks the home screen to open its side menu, passing 4 as the event payload.
        EventBusUtils.sendEvent(EventBusEvent("Event_click_home_work_left", 4))
    }

    override fun onCopy(data: String) {
        XUtil.toClipboard(getMActivity(), data) {
            showToast("复制成功")
        }
    }

    /**
     * Merges the page's String to Int map into the per-user entry stored under userId +
     * "_doc_cache", with the page's keys overwriting. For example, stored {"a":1,"b":2} plus data
     * {"b":5,"c":3} saves {"a":1,"b":5,"c":3}. Data that is empty or parses to null leaves the
     * stored entry unchanged.
     */
    override fun onSaveData(data: String) {
        if (UserHolder.isLogin) {
            val oldData = MMKVUtil.getString(UserHolder.userId + "_doc_cache")

            val oldMap = if (oldData.isNotBlank()) {
                GsonUtil.fromJson2<HashMap<String, Int>>(
                    oldData,
                    object : TypeToken<HashMap<String, Int>>() {}.type
                )
                    ?: HashMap<String, Int>()
            } else {
                HashMap<String, Int>()
            }

            val newMap = GsonUtil.fromJson2<HashMap<String, Int>>(
                data,
                object : TypeToken<HashMap<String, Int>>() {}.type
            )

            if (null != newMap && newMap.isNotEmpty()) {
                oldMap.putAll(newMap)

                MMKVUtil.saveString(UserHolder.userId + "_doc_cache", GsonUtil.toJson(oldMap))
            }
        }
    }

    /**
     * Returns the stored per-user map to the page as raw JSON text, or {} if nothing is stored.
     * Nothing is sent while logged out.
     */
    override fun onGetData() {
        if (UserHolder.isLogin) {
            val storedData = MMKVUtil.getString(UserHolder.userId + "_doc_cache")

            if (storedData.isNotBlank()) {
                webGetData(storedData)
            } else {
                webGetData(JSONObject().toString())
            }
        }
    }

    fun webGetData(data: String) {
        invokeJs("pan_getStorage", data)
    }

    override fun showTransList() {
        startActivity(Intent(getMActivity(), FileTransListActivity::class.java))
    }

    /**
     * Only sub pages post this event, with 0 to show the bar and 1 to hide it.
     */
    override fun showBottomBar(show: Boolean) {
        if (subPage) {
            EventBusUtils.sendEvent(EventBusEvent("home_show_bottom_bar", if (show) 0 else 1))
        }
    }

    /**
     * Remembers the target folder, then opens the picker with up to 9 items of the given media
     * type. The result comes back through onActivityResult.
     */
    override fun selectPic(parentId: String, type: Int) {
        currentDir = parentId
        PictureNewHelper.beforeSelectPhoto(
            fragment = this,
            maxSelectNum = 9,
            selectType = type
        )
    }

    /**
     * Remembers the target folder, then starts the camera flow. The result comes back through
     * onActivityResult.
     */
    override fun takePhoto(parentId: String) {
        currentDir = parentId
        PictureNewHelper.beforeSelectPhoto(
            fragment = this,
            type = "takePhoto"
        )
    }

    /**
     * Blank data makes invokeJs call pan_clientUploadSuccess with no arguments.
     */
    fun onFileUploaded() {
        if (UserHolder.isLogin) {
            invokeJs("pan_clientUploadSuccess", "")
        }
    }

    /**
     * Only successful results with request code 3 are handled. Each picked item's compressPath,
     * fileName and mimeType become an AddFileBean stamped with the current time. Successful
     * results with other codes are dropped without calling super, while unsuccessful results go to
     * super.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode == RESULT_OK) {
            when (requestCode) {
                3 -> {
                    if (data != null) {
                        val photoInfos = PictureNewHelper.afterSelectPhotoInfo(data)

                        if (photoInfos.isNotEmpty()) {
                            onUpload(photoInfos.map {
                                AddFileBean(
                                    it["compressPath"] as String,
                                    it["fileName"] as String,
                                    createTime = System.currentTimeMillis(),
                                    mimeType = it["mimeType"] as String
                                )
                            })
                        }
                    }
                }
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * Both branches run the capacity check for the current company and queue the accepted files
     * into currentDir. Confirming queues them as they are, while choosing pause queues copies with
     * pauseAdd = true. A missing or blank company id queues nothing.
     */
    private fun onUpload(selectList: List<AddFileBean>) {
        checkDialog({
            CompanyHolder.getCurrentOrg()?.companyId?.let { companyId ->
                if (companyId.isNotBlank()) {
                    FileStorage().checkCapacity(
                        getMActivity(),
                        companyId,
                        selectList
                    ) { files, msg ->
                        if (!files.isNullOrEmpty()) {
                            val uploadFiles = arrayListOf<AddFileBean>()

                            uploadFiles.addAll(files)

                            FileUpTransferManager.addUploadFiles(companyId, currentDir, uploadFiles, msg)
                        } else if (msg.isNotBlank()) {
                            showToast(msg)
                        }
                    }
                }
            }
        }, {
            CompanyHolder.getCurrentOrg()?.companyId?.let { companyId ->
                if (companyId.isNotBlank()) {
                    FileStorage().checkCapacity(
                        getMActivity(),
                        companyId,
                        selectList
                    ) { files, msg ->
                        if (!files.isNullOrEmpty()) {
                            val uploadFiles = arrayListOf<AddFileBean>()

                            uploadFiles.addAll(files.map { it.copy(pauseAdd = true) })

                            FileUpTransferManager.addUploadFiles(companyId, currentDir, uploadFiles, msg)
                        } else if (msg.isNotBlank()) {
                            showToast(msg)
                        }
                    }
                }
            }
        })
    }

    /**
     * Parses the page's JSON into name, url and id, then queues one download for the current
     * company. Confirming starts it, and choosing pause queues it with pauseAdd = true. With no
     * company nothing happens, not even the permission prompt.
     */
    override fun saveToGallery(json: String) {
        val fileObj = JSONObject(json)

        val name = fileObj.optString("name")

        val url = fileObj.optString("url")

        val fileId = fileObj.optString("id")

        val companyId = CompanyHolder.getCurrentOrg()?.companyId ?: ""

        if (companyId.isNotBlank()) {
            checkDialog({
                FileDownTransferManager.addDownLoadFile(
                    companyId,
                    AddFileBean(url, name, fileId = fileId, pauseAdd = false)
                )
            }, {
                FileDownTransferManager.addDownLoadFile(
                    companyId,
                    AddFileBean(url, name, fileId = fileId, pauseAdd = true)
                )
            })
        }
    }

    /**
     * Shows the two-button transfer dialog. Each button dismisses the dialog before running its
     * callback, and the same callbacks are also passed to the CenterDialogHelper constructor.
     */
    private fun showTransferTip(
        fragment: CloudDocFragment,
        onConfirm: () -> Unit,
        onCancel: () -> Unit
    ) {
        DialogHolder.show(object : CenterDialogHelper(
            fragment.getMActivity(),
            R.layout.dialog_transfer_tip_layout,
            {
                onConfirm()
            },
            {
                onCancel()
            }
        ) {
            override fun bindView(dialogView: View) {
                dialogView.findViewById<TextView>(R.id.tv_trans_continue).setOnClickListener {
                    dialog?.dismiss()
                    onConfirm()
                }

                dialogView.findViewById<View>(R.id.tv_trans_pause).setOnClickListener {
                    dialog?.dismiss()
                    onCancel()
                }
            }
        }
        )
    }

    @SuppressLint("CheckResult")
    fun checkDialog(onConfirm: () -> Unit, onCancel: () -> Unit) {
        PermissionUtils.requestPermissionFragment(
            this,
            arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
            "请允许云文档需要访问存储空间",
            onSuccess = {
                if (DeviceUtil.getNetType(getMActivity()) != "WIFI") {
                    showTransferTip(this, onConfirm, onCancel)
                } else {
                    onConfirm()
                }
            },
            onError = {
                ToastUtil.show(getMActivity(), "请允许云文档需要访问存储空间")
            },
            preTips = "需要你同意使用存储权限，才能使用云文档"
        )
    }

    /**
     * Type 1 opens the image preview with the single URL from "data", skipped if that URL is
     * blank. Type 2 opens the file preview route for "link", "name" and "ext" in show-only mode.
     * Other types are ignored, and text that is not JSON makes the JSONObject constructor throw.
     */
    override fun previewFile(json: String) {
        val fileInfo = JSONObject(json)

        when (fileInfo.optInt("type")) {
            1 -> {
                val url = fileInfo.optString("data")
                if (StringUtils.isNotBlankAndEmpty(url)) {
                    getMActivity().startActivity(Intent(getMActivity(), TaskImagePreviewActivity::class.java).also {
                        it.putExtras(Bundle().also { ext ->
                            ext.putSerializable(
                                "previewData",
                                TaskImagePreviewActivity.PreviewDataBean(
                                    0,
                                    arrayListOf(url),
                                    true
                                )
                            )
                        })
                    })
                }
            }
            2 -> {
                val filePath = fileInfo.optString("link")
                val fileName = fileInfo.optString("name")

                FilePreviewProvider.getPreviewPost(
                    fileName,
                    0L,
                    filePath,
                    fileInfo.optString("ext")
                )
                    .withBoolean("onlyShow", true)
                    .navigation(getMActivity())
            }
        }
    }

    override fun previewFileOnline(json: String) {
        // Text that does not start with "{" and end with "}", such as an empty string or "null",
        // is ignored before parsing.
        if (json.isNotBlank() && (json.startsWith("{") && json.endsWith("}"))) {
            val fileInfo = JSONObject(json)

            FilePreviewProvider.getPreviewPost(
                fileInfo.optString("name"),
                0L,
                fileInfo.optString("link"),
                fileInfo.optString("ext")
            ).withBoolean("onlyShow", true).navigation(getMActivity())
        }
    }

    /**
     * Needs a non-empty "ids" array, a logged-in user and a non-blank "textarea". "ids" is removed
     * only from the parsed object, so the original json string, ids included, is what is sent as
     * "data" to the chat route.
     */
    override fun shareToFriend(json: String) {
        val fileObj = JSONObject(json)

        if (fileObj.has("ids")) {
            val jsonArray = fileObj.getJSONArray("ids")

            fileObj.remove("ids")

            val memberIdList: ArrayList<String> = arrayListOf()

            val len = jsonArray.length()

            for (i in 0 until len) {
                memberIdList.add(jsonArray.getString(i))
            }

            if (memberIdList.isNotEmpty()) {
                val content = fileObj.optString("textarea")

                if (UserHolder.isLogin && null != content && content.isNotBlank()) {
                    val bundle = Bundle()
                    bundle.putSerializable("userIdList", memberIdList)

                    // The !! throws if getUserId returns null at this point.
                    bundle.putString("userId", getUserId()!!)

                    //消息内容
                    bundle.putString("data", json)

                    (ARouter.getInstance().build("/lib_im/service/im").navigation() as
                            RouteServiceProvider).openPageWithResult(
                        getMActivity(),
                        "cloudDocShareToFriend",
                        bundle
                    ) {
                        // A blank result string from the chat route shows a failure toast. Any
                        // other result text is shown as it is.
                        when {
                            it.isBlank() -> {
                                showToast("分享失败")
                            }
                            else -> {
                                showToast(it)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Takes a type icon from the file name and the "fileType" value (kept in fileName) and turns
     * it into thumbnail bytes. Without an icon or thumbnail nothing is shared. The link is sent
     * only after initApi calls back.
     */
    override fun shareToWx(json: String) {
        val fileObj = JSONObject(json)

        val name = fileObj.optString("fileName")

        val content = fileObj.optString("textarea")

        val url = fileObj.optString("link")

        val fileName = fileObj.optString("fileType")

        val iconId = FileUtil.getFileTypeIcon(name, fileName)

        val thumbData = if (iconId > 0) {
            JavaUtils.bmpToByteArray(
                BitmapFactory.decodeResource(
                    getMActivity().resources,
                    iconId
                ),
                true
            )
        } else {
            null
        }

        if (thumbData != null && thumbData.isNotEmpty()) {
            val wechatHelper = WechatHelper()
            wechatHelper.initApi(getMActivity()) {
                wechatHelper.sendLinkToWx(thumbData, name, content, url)
            }
        }
    }

    override fun shareToOrgMember(msg: String) {
        showLog("分享文件给同事")
    }

    /**
     * Once the page is ready or has loaded, the back press goes to the page's JavaScript
     * onBackPress. Otherwise onWebGoBack handles it natively, closing a standalone page or backing
     * out of a sub page.
     */
    override fun onBackPress() {
        showLog("云文档收到 点击系统返回键 事件" + " webInited = $webInited, canGoBack = $canGoBack")
        if (webInited == 1 || canGoBack == 1) {
            showLog("调用返回键线程 ：" + Thread.currentThread().id)
            invokeJs("onBackPress", "")
        } else {
            showLog("页面加载失败，如果页面为activity页面，则执行页面关闭操作")
            onWebGoBack()
        }
    }

    override fun onDestroyView() {
        // Clears the upload manager's transfer callback before the view goes away, so the manager
        // no longer holds a callback tied to this view.
        FileUpTransferManager.onTransListener = null

        super.onDestroyView()
    }

    /**
     * Handles the empty page's actions. 1 opens organization creation, 2 opens organization
     * search, and any other code posts a refresh of the organization list.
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
            else -> {
                EventBusUtils.sendEvent(EventBusEvent("refresh_organlist", ""))
            }
        }
    }

    class DocMutualInterface(
        private val activity: AppCompatActivity,
        private val listener: OnDocInvokeListener?
    ) {
        @JavascriptInterface
        fun client_goBack(data: String) {
            FileStorage.showLog("云文档页面---  web点击返回键")
            activity.runOnUiThread {
                listener?.onWebGoBack()
            }
        }

        //加载完毕回调
        @JavascriptInterface
        fun pan_isAlready() {
            FileStorage.showLog("云文档页面---  加载完毕回调")
            activity.runOnUiThread {
                listener?.onWebInitFinish()
            }
        }

        @JavascriptInterface
        fun pan_changeCompany() {
            FileStorage.showLog("云文档页面---  接收公司切换后信息")
            activity.runOnUiThread {
                listener?.onChangeCompany()
            }
        }

        @JavascriptInterface
        fun pan_getToken() {
            FileStorage.showLog("云文档页面---  token过期后主动请求token")
            activity.runOnUiThread {
                listener?.webGetToken()
            }
        }

        @JavascriptInterface
        fun pan_CopyLink(data: String) {
            FileStorage.showLog("云文档页面---  复制内容到剪贴板 $data")
            activity.runOnUiThread {
                listener?.onCopy(data)
            }
        }

        @JavascriptInterface
        fun pan_SetStorage(data: String) {
            FileStorage.showLog("云文档页面---  存储内容到移动端 $data")
            activity.runOnUiThread {
                listener?.onSaveData(data)
            }
        }

        @JavascriptInterface
        fun pan_GetStorage() {
            FileStorage.showLog("云文档页面---  获取存储到移动端的内容")
            activity.runOnUiThread {
                listener?.onGetData()
            }
        }

        @JavascriptInterface
        fun pan_goTransferRecordVC() {
            FileStorage.showLog("云文档页面---  跳转文件传输页面")
            activity.runOnUiThread {
                listener?.showTransList()
            }
        }

        @JavascriptInterface
        fun client_take_photo(parentId: String) {
            FileStorage.showLog("云文档页面---  拍照 $parentId")
            activity.runOnUiThread {
                listener?.takePhoto(parentId)
            }
        }

        @JavascriptInterface
        fun client_take_video(parentId: String) {
            FileStorage.showLog("云文档页面---  视频选择 $parentId")
            activity.runOnUiThread {
                listener?.selectPic(parentId, PictureMimeType.ofVideo())
            }
        }

        @JavascriptInterface
        fun client_take_picture(parentId: String) {
            FileStorage.showLog("云文档页面---  选择图片 $parentId")
            activity.runOnUiThread {
                listener?.selectPic(parentId, PictureMimeType.ofImage())
            }
        }

        @JavascriptInterface
        fun pan_shareFileToFriend(json: String) {
            FileStorage.showLog("云文档页面---  分享文件给好友--$json")
            activity.runOnUiThread {
                listener?.shareToFriend(json)
            }
        }

        @JavascriptInterface
        fun pan_shareFileToWX(json: String) {
            FileStorage.showLog("云文档页面---  分享文件到微信--$json")
            activity.runOnUiThread {
                listener?.shareToWx(json)
            }
        }

        @JavascriptInterface
        fun pan_shareFileToOrgMember(json: String) {
            FileStorage.showLog("云文档页面---  分享文件给同事--$json")
            activity.runOnUiThread {
                listener?.shareToOrgMember(json)
            }
        }

        @JavascriptInterface
        fun client_saveToGallery(json: String) {
            FileStorage.showLog("云文档页面---  保存图片到相册 " + json)
            activity.runOnUiThread {
                listener?.saveToGallery(json)
            }
        }

        @JavascriptInterface
        fun client_previewFile(json: String) {
            FileStorage.showLog("云文档页面---  预览文件 " + json)
            activity.runOnUiThread {
                listener?.previewFile(json)
            }
        }

        @JavascriptInterface
        fun client_previewFileOnLine(json: String) {
            FileStorage.showLog("云文档分享文件 页面---  预览文件 " + json)
            activity.runOnUiThread {
                listener?.previewFileOnline(json)
            }
        }

        @JavascriptInterface
        fun client_showBottomBar(show: Boolean) {
            FileStorage.showLog("云文档页面---  进入二级页面判断 " + show)
            activity.runOnUiThread {
                listener?.showBottomBar(show)
            }
        }
    }
}
