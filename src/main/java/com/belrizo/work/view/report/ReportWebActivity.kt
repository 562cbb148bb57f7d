/*
 * Shows a report detail or statistics web page from the "paramsUrl" extra in a WebView and links
 * that page to native screens. initImmersion copies intent extras into fields and sets the
 * top-right action. initView binds the views and the ReportViewModel. initLogic sets up the
 * WebView, registers the "REPORT" bridge and loads the page, so it needs webView and targetUrl to
 * be non-null. Page calls open pickers or the comment screen under request codes 80, 81 and 802,
 * and onActivityResult answers by calling functions on dalvirix_web. EventBus events reload the
 * page or confirm a share, and isSuccess decides whether back is handed to the page.
 */
package com.belrizo.work.view.report

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.webkit.JavascriptInterface
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.norrarix.common.base.LinkBuilder
import com.norrarix.ddbeslibrary.base.MyUseBaseActivity
import com.norrarix.ddbeslibrary.bean.OutMsgPersonBean
import com.norrarix.ddbeslibrary.bean.UploadFileBean
import com.norrarix.ddbeslibrary.utils.CommonUtils
import com.norrarix.ddbeslibrary.utils.ConsValue
import com.norrarix.ddbeslibrary.utils.EventBusEvent
import com.norrarix.ddbeslibrary.utils.EventBusUtils
import com.norrarix.ddbeslibrary.utils.toastShort
import com.norrarix.ddbeslibrary.utils.GsonUtil
import com.norrarix.ddbeslibrary.utils.StringUtils
import com.belrizo.work.R
import com.belrizo.work.bean.WatchReportContentBean
import com.belrizo.work.viewModel.ReportViewModel
import com.google.gson.reflect.TypeToken

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@Route(path = "/work/ReportWebActivity")
class ReportWebActivity : MyUseBaseActivity() {
    /**
     * Set only when the "paramsUrl" extra is non-blank; initLogic loads it with !!, so a missing
     * extra throws there.
     */
    private var targetUrl: String? = null
    private var webView: WebView? = null
    /**
     * Assigned in initView; reportRuleSetting reads it, so calling that earlier would throw
     * UninitializedPropertyAccessException.
     */
    private lateinit var viewModel: ReportViewModel
    override fun getContentViewResId(): Int {
        return R.layout.activity_write_report
    }

    /**
     * Each string extra is copied only when non-blank, so a missing or blank extra leaves the
     * field at its empty default.
     */
    override fun initImmersion() {
        getMImmersionBar()?.statusBarDarkFont(true, 0.2f)?.fullScreen(false)?.init()
        showBackButton(com.norrarix.ddbeslibrary.R.drawable.back_grey) { this@ReportWebActivity.onBackPressed() }
        if (intent != null) {
            if (StringUtils.isNotBlankAndEmpty(intent.getStringExtra("title"))) {
                titleInfo = intent.getStringExtra("title")!!
                setPageTitle(titleInfo)
            }
            if (StringUtils.isNotBlankAndEmpty(intent.getStringExtra("shareTitle"))) {
                shareTitle = intent.getStringExtra("shareTitle")!!
            }
            if (StringUtils.isNotBlankAndEmpty(intent.getStringExtra("paramsUrl"))) {
                targetUrl = intent.getStringExtra("paramsUrl")
            }
            if (StringUtils.isNotBlankAndEmpty(intent.getStringExtra("companyId"))) {
                companyId = intent.getStringExtra("companyId")!!
            }
            if (StringUtils.isNotBlankAndEmpty(intent.getStringExtra("targetId"))) {
                reportIdValue = intent.getStringExtra("targetId")!!
            }
            // When true, back at the root of the web history goes to the page instead of closing,
            // as long as the last load had no error.
            isDealBackEvent = intent.getBooleanExtra("isDealBackEvent", false)

            // 右上角文本处理
            if (StringUtils.isNotBlankAndEmpty(intent.getStringExtra("rightTitle"))) {
                // The "设置" button appears only when isReadStatistics is true, and a tap does
                // nothing if statisticsId is blank.
                if (intent.getStringExtra("rightTitle") == "设置") {
                    if (intent.getBooleanExtra("isReadStatistics", false)) {     // 进入统计需要给上规则设置
                        setRightTitleColor(CommonUtils.getColor(mContext!!, com.norrarix.ddbeslibrary.R.color.main_blue), "设置") {
                            if (StringUtils.isNotBlankAndEmpty(intent.getStringExtra("statisticsId"))) {
                                reportRuleSetting(intent.getStringExtra("statisticsId")!!)
                            }
                        }
                    }
                } else if (intent.getStringExtra("rightTitle") == "修改") { // 修改已有页面
                    // Missing extras become empty strings, so the edit URL and title are still
                    // built.
                    val paramsId = intent.getStringExtra("modelId") ?: ""
                    val modelName = intent.getStringExtra("modelName") ?: ""

                    setRightTitleColor(CommonUtils.getColor(mContext!!, com.norrarix.ddbeslibrary.R.color.main_blue), "修改") {
                        // companyId and reportIdValue are read at tap time, so a later
                        // publishComment call that changes reportIdValue changes the URL this
                        // builds.
                        val paramsEditUrl = LinkBuilder.generate().getReportEditPage(companyId, reportIdValue, paramsId)
                        ARouter.getInstance()
                            .build("/work/ReportWebEditActivity")
                            .withString("paramsUrl", paramsEditUrl)
                            .withString("title", modelName)
                            .withString("companyId", companyId)
                            .navigation()
                    }
                }
            }
            // success() sends the extra statistics-list refresh only when this is 1.
            refreshType = intent.getIntExtra("modelType", 0)
        }
    }

    /**
     * Removes earlier observers before adding new ones, so repeated taps don't stack observers
     * that would each start ReportRuleActivity again.
     */
    private fun reportRuleSetting(statisticsId: String) {
        viewModel.getReportRuleDetailSuccessObservable.removeObservers(this)
        viewModel.getReportRuleDetailErrorObservable.removeObservers(this)
        viewModel.getReportRuleDetailSuccessObservable.observe(this) {
            dismissDialog()
            val intent = Intent(mContext, ReportRuleActivity::class.java)
            intent.putExtra("reportRule", it)
            intent.putExtra("statisticsId", statisticsId)
            intent.putExtra("companyId", companyId)
            startActivity(intent)
            // The rule screen replaces this one, so returning from it doesn't come back to this
            // page.
            finish()
        }

        viewModel.getReportRuleDetailErrorObservable.observe(this) {
            dismissDialog()
            toastShort(it!!)
        }

        // The dialog shown here is dismissed by whichever observer fires, success or error.
        getLoadingDialog("", false)
        viewModel.getReportRuleDetail(bindToLifecycle(), getAccessToken()!!, statisticsId)
    }

    private var progressBar: ProgressBar? = null
    private var companyId = ""
    private var taskPicList: ArrayList<UploadFileBean> = ArrayList()
    private var reportIdValue: String = ""
    private var refreshType: Int = 0
    private var titleInfo: String = ""
    private var isDealBackEvent: Boolean = false
    /**
     * Built by shareComment and sent in the bundle once friends are picked under request 80.
     */
    private var reportContent = ""
    /**
     * Starts true, so before any load finishes, back is already handed to the page when
     * isDealBackEvent is set.
     */
    private var isSuccess = true
    private var shareTitle = ""
    /**
     * A per-load flag: error callbacks set it and onPageFinished clears it after reading it.
     */
    private var isError = false

    override fun initView() {
        showToolBarLine()
        progressBar = findViewById(R.id.pb_web_load_progress)
        webView = findViewById(R.id.web_simple)
        viewModel = getModel(ReportViewModel::class.java)
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun initLogic() {
        val webChromeClient: WebChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                // Below 100 the bar shows the value; at 100 it is hidden and reset to 0, so the
                // next load starts from an empty bar.
                if (newProgress < 100) {
                    progressBar!!.progress = newProgress
                    if (progressBar!!.visibility == View.GONE) progressBar!!.visibility = View.VISIBLE
                } else {
                    progressBar!!.visibility = View.GONE
                    progressBar!!.progress = 0
                }
                super.onProgressChanged(view, newProgress)
            }
        }
        webView?.webChromeClient = webChromeClient
        val webSettings = webView!!.settings
        webSettings.javaScriptEnabled = true
        webSettings.javaScriptCanOpenWindowsAutomatically = true
        webSettings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        // An error during a load keeps isSuccess false through onPageFinished. For example, a 404
        // sets isError and clears isSuccess, and a later clean load sets isSuccess back to true.
        // HTTP error callbacks also fire for subresources, so one failed image marks the load
        // failed.
        webView?.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                if (!isError) {
                    isSuccess = true
                }
                isError = false
            }

            override fun onReceivedHttpError(view: WebView?, request: WebResourceRequest?, errorResponse: WebResourceResponse?) {
                isError = true
                isSuccess = false
                super.onReceivedHttpError(view, request, errorResponse)
            }

            override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
                super.onReceivedError(view, request, error)
                isError = true
                isSuccess = false
            }
        }
        // Bridge methods run on a WebView background thread, not the UI thread, which is why test
        // switches to runOnUiThread.
        webView?.addJavascriptInterface(CustomJsInterface(), "REPORT") //设置JS接口类，别名REPORT，可以让js调用android
        showLog("--->查看汇报详情或统计--$targetUrl<<")
        webView?.loadUrl(targetUrl!!, ConsValue.getWebHeaders())
    }

    /**
     * Saves the id so a later share and the edit URL use the report the page named. Result code 81
     * makes the page refresh its remarks.
     */
    private fun publishComment(reportId: String) {
        val intent = Intent(this, ReportCommentPublishActivity::class.java)
        reportIdValue = reportId
        intent.putExtra("reportId", reportId)
        startActivityForResult(intent, 81)
    }

    /**
     * content is a JSON array of WatchReportContentBean, and each item becomes "title:prompt" plus
     * a newline, with HTML tags removed. A stripped prompt over 10 characters is cut to its first
     * 11. For example, "<p>Finished the quarterly plan</p>" becomes "Finished th", while a prompt
     * of exactly 10 characters is kept whole.
     */
    private fun shareComment(content: String) {
        val reportContentStr = StringBuilder()
        val contentList = GsonUtil.fromJson<WatchReportContentBean>(content, object : TypeToken<List<WatchReportContentBean>?>() {}.type)
        // A null or empty list leaves reportContent unchanged and opens no picker.
        if (!contentList.isNullOrEmpty()) {
            contentList.forEach {
                reportContentStr.append(it.title).append(
                    ":" + (if (StringUtils.delHTMLTag(it.prompt).length <= 10) {
                        StringUtils.delHTMLTag(it.prompt)
                    } else StringUtils.delHTMLTag(it.prompt).substring(0, 11)) + "\n"
                )
            }
            reportContent = if (StringUtils.isNotBlankAndEmpty(reportContentStr.toString())) reportContentStr.toString() else ""
            if (StringUtils.isNotBlankAndEmpty(reportContent)) {
                transformMsg()
            }
        }
    }

    // 选人转发信息
    private fun transformMsg() {
        // Opens a multi-select picker capped at 9 people. Its result comes back under request code
        // 80.
        ARouter.getInstance()
            .build("/addressbook/FriendSelectWithSearchList2")
            .withString("title", "选择分享人员")
            .withBoolean("isMultiType", true)
            .withInt("type", 3)
            .withInt("maxSelectNum", 9)
            .withBoolean("isNeedPersonInfo", true)
            .withBoolean("isUseToSendImMsg", true)// 选完后立即发送信息
            .navigation(this, 80)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled results and results without data are ignored for every request code.
        if (resultCode == Activity.RESULT_OK) {
            if (data == null) return
            when (requestCode) {
                80 -> {
                    if (data.getSerializableExtra("selectUserIds") != null) {
                        // The picker is expected to return a serializable ArrayList of
                        // OutMsgPersonBean under this key.
                        val list = data.getSerializableExtra("selectUserIds") as ArrayList<OutMsgPersonBean>
                        if (list.isNotEmpty()) {
                            showLog("--执行-验证分享--发送汇报分享----shareTitle--$shareTitle")

                            val bundle = Bundle()
                            // The bundle carries the report text, share title and report id
                            // gathered earlier, so shareComment and publishComment must have run
                            // for these to be filled.
                            bundle.putString("userId", getUserId_2()!!)
                            bundle.putString("companyId", companyId)
                            bundle.putString("reportContent", reportContent)

                            bundle.putString("shareTitle", shareTitle)

                            bundle.putString("reportIdValue", reportIdValue)
                            bundle.putSerializable("list", list)

                            // The IM module is looked up as a route service and sends the share;
                            // its completion callback does nothing here.
                            val routerChatService: com.norrarix.common.provider.RouteServiceProvider = ARouter.getInstance().build("/lib_im/service/im").navigation() as com.norrarix.common.provider.RouteServiceProvider
                            routerChatService.openPageWithResult(
                                this,
                                "reportShareToFriend",
                                bundle
                            ) {
                            }
                        }
                    }
                }
                // After a comment is published, the page is told to refresh its remarks.
                81 -> webView?.loadUrl("javascript:dalvirix_web.remark()")
                802 -> {
                    // 选人完成后回传给网页
                    val members = data.getStringExtra("members")
                    if (StringUtils.isNotBlankAndEmpty(members)) {
                        // 转义后放入JS字符串字面量
                        val safeMembers = members.orEmpty().replace("\\", "\\\\").replace("'", "\\'")
                        // Posted so the page call runs through the view's message queue after the
                        // result is delivered.
                        webView?.post { webView?.loadUrl("javascript:dalvirix_web.chooseRceiver('$safeMembers')") }
                    }
                }

            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun translateMsgSuccess(event: EventBusEvent<String>) {
        if (event.code == "transmsg_succeess") {
            // Tells the page the IM share went through, so it can record it.
            webView?.loadUrl("javascript:dalvirix_web.share()")
            toastShort("分享成功")
        } else if (event.code == "Event_refresh_watch_report_list" && event.data == companyId) {
            showLog("回报详情页面 收到汇报刷新事件 重新加载页面 $targetUrl")
            webView?.reload()
        }
    }

    override fun onBackPressed() {
        // Web history is unwound first. At the root, the page gets goBackPreservation and may
        // close the screen through the bridge's goBack or success.
        if (webView != null && webView!!.canGoBack()) {
            webView!!.goBack()
        } else {
            if (isDealBackEvent && isSuccess) {
                webView?.loadUrl("javascript:dalvirix_web.goBackPreservation()")
            } else super.onBackPressed()
        }
    }

    /**
     * Exposed to page scripts as REPORT. Every method except test calls activity code straight
     * from the bridge thread.
     */
    inner class CustomJsInterface {
        @JavascriptInterface
        fun test(data: String) {
            // Opens the submitter picker with no selection limit (-1); its 802 result is sent back
            // to the page as members.
            runOnUiThread {
                val bundle = Bundle()
                bundle.putString("title", "选择提交人员")
                bundle.putString("companyId", companyId)
                bundle.putInt("maxSelect", -1)
                jump(bundle)
            }
        }

        @JavascriptInterface
        fun remark(reportId: String) {
            publishComment(reportId)
        }

        @JavascriptInterface
        fun share(content: String) {
            shareComment(content)
        }

        @JavascriptInterface
        fun success() {
            EventBusUtils.sendEvent(EventBusEvent("Event_refresh_watch_report_list", companyId))
            if (refreshType == 1) {
                EventBusUtils.sendEvent(EventBusEvent("Event_refresh_report_statistics_list", companyId))
            }
            finish()
        }

        @JavascriptInterface
        fun upload(imageSelectType: Int, picNum: Int) {
        }

        @JavascriptInterface
        fun goBack() {
            finish()
        }
    }

    private fun jump(bundle: Bundle) {
        // the member picker; its 802 result carries the chosen submitters
        ARouter.getInstance().build("/approval/select_person").with(bundle).navigation(this, 802)
    }
    override fun openArouterReceive(): Boolean {
        return true
    }

    override fun showToolBar(): Boolean {
        return true
    }
}
