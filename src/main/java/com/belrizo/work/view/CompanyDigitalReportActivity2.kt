/*
 * Hosts a web-based digital report in a WebView and connects it to native screens. initWebView
 * configures the WebView through CommonWebConfig and registers a WebMutualInterface2, built with
 * this activity as its OnReportCallbackListener2, under the name "DDBESOFFICE". initLogic then
 * builds the page URL from intent extras. onSelectDept and onAttendRule open native activities.
 * The department result comes back in onActivityResult and is pushed into the page through
 * invokeJs. The bridge's enable flag is on only between onResume and onPause.
 */
package com.belrizo.work.view

import android.app.Activity
import android.content.Intent
import android.net.http.SslError
import android.view.LayoutInflater
import android.view.View
import android.webkit.SslErrorHandler
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebView

import androidx.appcompat.app.AppCompatActivity

import com.alibaba.android.arouter.launcher.ARouter
import com.norrarix.common.base.isAttendance
import com.norrarix.common.base.isFuture
import com.norrarix.common.base.isWebDebug
import com.norrarix.common.util.TimePickerUtil
import com.norrarix.ddbeslibrary.base.MyUseBindingActivity
import com.norrarix.ddbeslibrary.utils.ConsValue
import com.norrarix.ddbeslibrary.utils.GsonUtil
import com.belrizo.work.R
import com.belrizo.work.databinding.ActivityCompanyDigitalReport3Binding
import com.miravia.lib.cachedweb.CommonWebConfig
import com.miravia.lib.cachedweb.LogUtil
import com.miravia.lib.cachedweb.WebListener

class CompanyDigitalReportActivity2 : MyUseBindingActivity<ActivityCompanyDigitalReport3Binding>(), OnReportCallbackListener2{

    override fun getContentViewResId(): Int = R.layout.activity_company_digital_report3

    override fun inflateViewBinding(layoutInflater: LayoutInflater): ActivityCompanyDigitalReport3Binding =
        ActivityCompanyDigitalReport3Binding.inflate(layoutInflater)

    override fun openArouterReceive(): Boolean =true

    override fun showToolBar(): Boolean = false

    lateinit var mActivity: AppCompatActivity
    private lateinit var commWeb: CommonWebConfig
    private var companyId = ""
    /**
     * Starts at 0 and is set to -1 whenever the page reports a failure, through an error-like
     * title, an HTTP error or a load error.
     */
    private var canGoBack = 0
    /**
     * Time of the last back press that was handed to the page. It starts at 0, so the first press
     * always goes to the page.
     */
    private var startTime = 0L
    private val titleHolder = ArrayList<PageTitle>()
    private lateinit var timePickerUtil: TimePickerUtil
    private lateinit var webInterface: WebMutualInterface2

    override fun initImmersion() {
        mActivity = this@CompanyDigitalReportActivity2
    }

    override fun initView() {
        whiteStatusBarBlackFont()
        initWebView()
        // The picker offers the two choices "周" and "月", is seeded from the current time, and gets
        // one type entry (0 and 1) per choice.
        val currCalendar = System.currentTimeMillis()
        timePickerUtil = TimePickerUtil(this@CompanyDigitalReportActivity2)
        val myContent = arrayListOf("周","月")
        timePickerUtil.initCustomTimePicker(myContent,timePickerUtil.getCalendars(currentTime = currCalendar))
        timePickerUtil.setPickerTypes(arrayOf(0,1))
    }

    private fun initWebView() {
        // mContext must be non-null here, or the !! throws before any WebView setup happens.
        commWeb = CommonWebConfig(mContext!!,binding.webSimple)
        commWeb.setDebug(isWebDebug())
        commWeb.setCacheable(false)
        commWeb.setAutoWide(true)
        commWeb.setZoomable(true)
        commWeb.setMultiWindow(false)
        commWeb.setDefaultEncoding("utf-8")
        commWeb.setJsBridge(true)
        commWeb.applyWebSettings()
        commWeb.addInterceptor()
        commWeb.addDefaultClient()
        // Compatibility mode lets an HTTPS page load some HTTP sub-resources instead of blocking
        // all of them.
        binding.webSimple.settings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        commWeb.setWebListener(object : WebListener(){
            override fun onReceivedTitle(view: WebView?, title: String?,hasError: Boolean) {
                showLog("receive title $title")
                // The match is case-insensitive only for "error" and "failed". For example, the
                // title "HTTP 404 Not Found" matches "404" and sets canGoBack to -1.
                if (!title.isNullOrEmpty() &&
                    (title.contains("404")
                            || title.contains("500")
                            || title.contains("error",true)
                            || title.contains("网页无法打开")
                            || title.contains("failed",true))){
                        canGoBack = -1
                }
            }

            override fun onHttpError(view: WebView?, request: WebResourceRequest?, errorResponse: WebResourceResponse?) {
                canGoBack = -1
                super.onHttpError(view, request, errorResponse)
            }

            override fun onReceivedError(view: WebView?, errorCode: Int?, desc: String?, url: String?) {
                LogUtil.showLog("receive Http Error: $errorCode : $url")
                canGoBack = -1
            }

            // Certificate errors cancel the load rather than proceeding.
            override fun onSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
                handler?.cancel()
            }

            override fun onProgressChanged(view: WebView?, newProgress: Int) {
            }
        })
        commWeb.useCached(false)
        binding.webSimple.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
        webInterface = WebMutualInterface2(this@CompanyDigitalReportActivity2,this)
        // Page scripts reach the bridge object by the name "DDBESOFFICE".
        commWeb.addMutualInterface(webInterface,"DDBESOFFICE")
    }
    //加载数字化报告页
    private fun loadUrl(targetUrl: String) {
        showLog("加载数字化报告页面 $targetUrl")
        commWeb.loadUrl(targetUrl, ConsValue.webHeaders)
    }
    //调用js方法
    private fun invokeJs(method: String,data: Any? = null){
        showLog("调用js：$method ：$data")
        // data is inserted through its string form, so a JSON string becomes a literal argument.
        // Method "x" with data {"a":1} yields window.dalvirix_web.x({"a":1}).
        if (data != null) commWeb.invokeJS("javascript:window.dalvirix_web.$method($data)")
        else commWeb.invokeJS("javascript:window.dalvirix_web.$method()")
    }

    override fun onResume() {
        super.onResume()
        showLog("digital onResume")
        // The bridge is enabled only while the activity is in the foreground. onPause turns it off
        // again.
        webInterface.enable = true
    }

    override fun onPause() {
        super.onPause()
        webInterface.enable = false
    }

    override fun initLogic() {
        super.initLogic()
        companyId = intent.getStringExtra("companyId")?:""
        val pageType = intent.getIntExtra("modelType",0)
        // Nothing is loaded when companyId is missing or blank.
        if (companyId.isNotBlank()) {
            val targetUrl = intent.getStringExtra("paramsUrl")?:""
            val targetDate = intent.getLongExtra("paramsDate",0)
            // The appended parameters start with "&", so targetUrl is expected to carry a query
            // already. "h?x=1" with paramsDate 5 and modelType 1 becomes "h?x=1&date=5&type=1".
            if (targetDate > 0){
                loadUrl("$targetUrl&date=$targetDate&type=$pageType")
            }else loadUrl(targetUrl)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode != Activity.RESULT_OK) {
            super.onActivityResult(requestCode, resultCode, data)
        } else {
            // 1202 is the request code that onSelectDept uses. Position 0 ("整个团队") sends only the
            // date to jsMethods[2]; any other position also sends the returned department list,
            // which is empty if the extra is absent.
            when (requestCode) {
                1202 ->{
                    data?.let {
                        val position = it.getIntExtra("position",0)
                        val date = it.getStringExtra("extra_date")?:""
                        if (position == 0){
                            invokeJs(webInterface.jsMethods[2], GsonUtil.toJson(SelectDeptData(date = date)))
                        }else{
                            val result = it.getStringArrayListExtra("resultData")?: arrayListOf()
                            invokeJs(webInterface.jsMethods[2], GsonUtil.toJson(SelectDeptData(result,date)))
                        }
                    }
                }
            }
        }
    }

    /**
     * The previous selection decides the initial tab: an empty dept list opens position 0,
     * otherwise position 1. The result returns under 1202.
     */
    override fun onSelectDept(oldSelect: SelectDeptData) {
        //跳转组织架构
        ARouter.getInstance().build("/addressbook/visibleRangeActivity")
            .withInt("pageType",1)
            .withString("extra_date",oldSelect.date)
            .withInt("position",if (oldSelect.dept.isEmpty()) 0 else 1)
            .withString("companyId",companyId)
            .withString("title","查看范围")
            .withString("rightTitle","完成")
            .withStringArrayList("data",oldSelect.dept)
            .withStringArrayList("source", arrayListOf("整个团队","选择部门"))
            .navigation(this@CompanyDigitalReportActivity2, 1202)
    }

    override fun onAttendRule(data: ToAttendRule) {
        // A blank or null ateId does nothing. The route depends on isFuture() and isAttendance()
        // both holding, and version is added only when non-blank.
        if (!data.ateId.isNullOrBlank()){
            val route = if (isFuture() && isAttendance()) "/work/AteOrderRuleActivity"
            else "/work/AttendanceRuleActivity"
            val postCard = ARouter.getInstance().build(route)
                .withString("modelId",data.ateId)
                .withString("companyId",companyId)
            if (!data.version.isNullOrBlank()) postCard.withString("version",data.version)
            postCard.navigation()
        }
    }

    override fun onBackPressed() {
        val curTime = System.currentTimeMillis()
        // A press more than 2000 ms after the last forwarded one calls jsMethods[6] on the page
        // instead of closing. For example, presses at 10000 and 11500 give a gap of 1500, so the
        // second press runs the default back.
        if (curTime - startTime > 2000) {
            startTime = curTime
            invokeJs(webInterface.jsMethods[6])
        } else super.onBackPressed()
    }
}
