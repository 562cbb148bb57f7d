/*
 * Shows a company's digital report in a WebView under a native title bar and calendar header, and
 * passes choices between the page and native screens. initView sets up the web config, the
 * calendar and the week/month picker, then initLogic loads the daily or weekly report URL
 * according to type. The page calls back through the OnReportCallbackListener methods, and the
 * activity answers with invokeJs, taking function names from webInterface.jsMethods. titleHolder
 * is a stack of PageTitle entries, one per page level: forward navigation pushes, back pops along
 * with WebView history, and the top entry sets the bar colours, calendar visibility and right
 * button.
 */
package com.belrizo.work.view

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.net.http.SslError
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.SslErrorHandler
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.google.gson.JsonObject
import com.haibin.calendarview.Calendar
import com.norrarix.common.base.LinkBuilder
import com.norrarix.common.base.isAttendance
import com.norrarix.common.base.isFuture
import com.norrarix.common.base.isWebDebug
import com.norrarix.common.util.CompanyHolder
import com.norrarix.common.util.TimePickerUtil
import com.norrarix.ddbeslibrary.base.MyUseBindingActivity
import com.norrarix.ddbeslibrary.utils.BottomListDialogHelper
import com.norrarix.ddbeslibrary.utils.CommonUtils
import com.norrarix.ddbeslibrary.utils.ConsValue
import com.norrarix.ddbeslibrary.utils.GsonUtil
import com.norrarix.ddbeslibrary.utils.StringUtils
import com.norrarix.ddbeslibrary.utils.XUtil
import com.belrizo.work.R
import com.norrarix.ddbeslibrary.R as LibR
import com.belrizo.work.databinding.ActivityCompanyDigitalReport2Binding
import com.belrizo.work.view.calendar.CalendarTopView2
import com.belrizo.work.view.calendar.CalendarTopViewListener
import com.belrizo.work.view.calendar.CheckViewTopListener
import com.belrizo.work.view.calendar.ViewHelper
import com.miravia.lib.cachedweb.CommonWebConfig
import com.miravia.lib.cachedweb.LogUtil
import com.miravia.lib.cachedweb.WebListener

/**
 * ARouter opens the activity through this path, and the Autowired fields below are filled from the
 * launch extras by the generated injector.
 */
@Route(path = "/work/CompanyDigitalReportActivity")
class CompanyDigitalReportActivity : MyUseBindingActivity<ActivityCompanyDigitalReport2Binding>(), OnReportCallbackListener {

    override fun getContentViewResId(): Int = R.layout.activity_company_digital_report2

    /**
     * When null or blank, initLogic and the right-button tap fall back to the current
     * organisation's id; if it is still blank, no page is loaded.
     */
    @Autowired
    @JvmField
    var companyId: String? = ""

    /**
     * Used for the report URLs, the titles and the initial selected day. A blank value means an
     * empty time in URLs and titles, and today's stamp for currentSelectedDay.
     */
    @Autowired
    @JvmField
    var currentTime: String? = ""

    /**
     * 0 shows the calendar and loads the daily report. A value above 0 hides the calendar and
     * loads getRequestUrl2's URL, which also receives this value.
     */
    @Autowired
    @JvmField
    var type: Int = 0

    private lateinit var commWeb: CommonWebConfig
    /**
     * Set to -1 by the web listener on an error-like title, an HTTP error or a load error.
     */
    private var canGoBack = 0
    /**
     * Holds the calendar's current day in yyyy-MM-dd form. onDateSelected compares against it, so
     * picking the same day again does not reload data.
     */
    private var currentSelectedDay: String = ""
    /**
     * This is the JS bridge object. Its jsMethods list supplies the function names passed to
     * invokeJs, and its enable flag is switched by onResume and onPause.
     */
    private lateinit var webInterface: WebMutualInterface

    /**
     * Set in initImmersion. It is lateinit, so initCalendarView and singleSelectDialog throw if
     * they read it before that.
     */
    lateinit var mActivity: AppCompatActivity

    private lateinit var timePickerUtil: TimePickerUtil
    lateinit var calendarTopView: CalendarTopView2
    /**
     * Every setPageTitle call leaves at least one entry, and onBackPressed pops only while more
     * than one remains, so last() always has an entry once initCalendarView has run.
     */
    private val titleHolder = arrayListOf<PageTitle>()
    /**
     * Tells the calendar header whether the content is scrolled to the top. It checks the WebView
     * when that is the parent's second child, and otherwise answers true.
     */
    private val checkLister = object : CheckViewTopListener {
        override fun isScrollToTop(parent: ViewGroup): Boolean {
            if (parent.childCount > 1 && parent.getChildAt(1) is WebView) {
                return isWebViewTop(parent.getChildAt(1) as WebView)
            }
            return true
        }
    }

    override fun initImmersion() {
        mActivity = this
    }


    /**
     * Order matters here. initWebView must create commWeb and webInterface before
     * initCalendarView, because the first setPageTitle can already call invokeJs.
     */
    override fun initView() {
        mImmersionBar?.titleBar(R.id.cl_top_bar)?.statusBarDarkFont(false, 0f)?.init()
        binding.ivBack.setOnClickListener(this)
        initWebView()
        initCalendarView()
        // A blank currentTime falls back to XUtil.getYMDStamp(). Either way the value is formatted
        // as yyyy-MM-dd, matching the strings onDateSelected builds.
        currentSelectedDay =
            XUtil.turnToTimeStr(
                if (currentTime.isNullOrBlank()) XUtil.getYMDStamp().toString() else currentTime!!,
                "yyyy-MM-dd"
            )

        //初始化时间选择器
        val beginTime = if (currentTime.isNullOrBlank()) null else XUtil.turnToTime(currentTime)
        // The picker offers the 周 and 月 modes. Its range ends at currentTime's time when that is
        // set, and is null otherwise; onLastSelectedDate later resets the end to the page's last
        // day.
        timePickerUtil = TimePickerUtil(this).apply {
            this.initCustomTimePicker(
                arrayListOf("周", "月"),
                this.getCalendars(end = beginTime)
            )
            this.setPickerTypes(arrayOf(0, 1))
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun initWebView() {
        commWeb = CommonWebConfig(getMContext()!!, binding.webSimple).apply {
            //是否启用调试模式
            this.setDebug(isWebDebug())
            this.setCacheable(false)
            this.setAutoWide(true)
            this.setZoomable(true)
            this.setMultiWindow(false)
            this.setDefaultEncoding("utf-8")
            this.setJsBridge(true)
            this.applyWebSettings()
            this.addInterceptor()
            //默认的客户端基本回调实现
            this.addDefaultClient()
            // 打开兼容混合模式，HTTPS页面可加载HTTP图片等被动内容，不加载HTTP脚本
            binding.webSimple.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE)
            // Each error callback below only records canGoBack = -1, and the title check also
            // catches pages that load but show an error title.
            this.setWebListener(object : WebListener() {
                override fun onReceivedTitle(
                    view: WebView?,
                    title: String?,
                    canRefresh: Boolean
                ) {
                    showLog("receive title $title")
                    //标题包含错误信息时标记为加载失败
                    title?.let {
                        // These are plain substring tests ("error" and "failed" ignore case), so
                        // any title containing one of these texts is marked as failed.
                        if (it.contains("404") || it.contains("500")
                            || it.contains("error", true)
                            || it.contains("网页无法打开") || it.contains("failed", true)
                        ) {
                            canGoBack = -1
                        }
                    }
                }

                override fun onHttpError(
                    view: WebView?,
                    request: WebResourceRequest?,
                    errorResponse: WebResourceResponse?
                ) {
                    canGoBack = -1
                    // Unlike onReceivedError, this also passes the event on to the base
                    // WebListener after marking it.
                    super.onHttpError(view, request, errorResponse)
                }

                override fun onReceivedError(
                    view: WebView?,
                    code: Int?,
                    errMsg: String?,
                    url: String?
                ) {
                    LogUtil.showLog("receive Http Error: $code : $url")
                    canGoBack = -1
                }

                override fun onProgressChanged(view: WebView?, newProgress: Int) {
                }

                override fun onSslError(
                    view: WebView?,
                    handler: SslErrorHandler?,
                    error: SslError?
                ) {
                    // Cancelling the handler stops the load on any certificate error instead of
                    // proceeding.
                    handler?.cancel()
                }
            })
            useCached(false)
        }

        // Renders the WebView on a software layer instead of with hardware acceleration.
        binding.webSimple.setLayerType(View.LAYER_TYPE_SOFTWARE, null)

        //添加网页与原生交互接口
        webInterface = WebMutualInterface(this, this)
        // webInterface is built with this activity for both arguments and registered under the
        // name DDBESOFFICE.
        commWeb.addMutualInterface(webInterface, "DDBESOFFICE")
    }

    private fun loadUrl(targetUrl: String) {
        // Every page load in this activity goes through here with ConsValue.webHeaders attached.
        commWeb.loadUrl(targetUrl, ConsValue.webHeaders)
    }

    /**
     * data is pasted verbatim into the script, so it must already be a number or JSON text. For
     * example, loadData(86400000) runs window.dalvirix_web.<method>(86400000).
     */
    private fun invokeJs(method: String, data: Any?) {
        showLog("调用js：$method ：$data")
        commWeb.invokeJS("javascript:window.dalvirix_web.$method($data)")
    }

    override fun onResume() {
        super.onResume()
        showLog("digital onResume")
        // Turned off in onPause and back on here, so the flag follows whether the activity is in
        // the foreground.
        webInterface.enable = true
    }

    override fun onPause() {
        super.onPause()
        webInterface.enable = false
    }

    private fun initCalendarView() {
        calendarTopView =
            CalendarTopView2(mActivity, object : CalendarTopViewListener {
                // Days after today, as judged by ViewHelper.isAfterToday, are intercepted by
                // returning true; a null calendar is not.
                override fun onInterceptor(calendar: Calendar?, onClick: Boolean): Boolean {
                    return if (calendar != null) ViewHelper.isAfterToday(calendar) else false
                }

                override fun onDateSelected(year: Int, month: Int, day: Int) {
                    // Built with zero padding, in the same yyyy-MM-dd form as the initial value.
                    val tempTime = "$year-${month.toString().padStart(2, '0')}-${day.toString().padStart(2, '0')}"
                    // Re-picking the day already held in currentSelectedDay returns without
                    // touching titles or the page.
                    if (currentSelectedDay != tempTime) {
                        showLog("选择日期后加载数据 $tempTime")
                        currentSelectedDay = tempTime
                        val time = XUtil.getYMDStamp(year, month, day)
                        //刷新标题日期
                        val pageTitle = titleHolder.last().copy(
                            title = XUtil.getDateString(year, month, day),
                            date = time.toString()
                        )
                        setPageTitle(pageTitle, onlySelect = true)
                        loadData(time)
                    }
                }

                override fun onMonthChanged(year: Int, month: Int, day: Int) {
                    val dateString = XUtil.getDateString(year, month)
                    showLog(dateString)
                }
            })
        calendarTopView.initCalendarView(findViewById<View>(R.id.calendarLayout), checkLister)
        val time = if (currentTime.isNullOrBlank()) "" else currentTime!!
        // type 0 starts on a daily title (isHave "1") with the calendar shown. Any other value
        // starts on the 周/月报 title with the calendar hidden. Both calls push onto the still-empty
        // titleHolder.
        if (type == 0) {
            setPageTitle(PageTitle("", "1", time))
            calendarTopView.showCalendarView2()
        } else {
            calendarTopView.hideCalendarView2()
            setPageTitle(PageTitle("周/月报", "0", time))
        }
    }

    /**
     * Wraps BottomListDialogHelper. Items are copied into a new ArrayList, and each row is bound
     * by onBindView. onConfirm receives the chosen index and item, and onCancel is wired both to
     * the helper and to show().
     */
    private fun <T : Any> singleSelectDialog(
        title: String,
        data: List<T>,
        onBindView: (Int, T, View) -> Unit,
        onConfirm: (Int, T) -> Unit,
        onCancel: () -> Unit
    ) {
        val tempData = arrayListOf<T>()
        tempData.addAll(data)
        BottomListDialogHelper<T>(
            mActivity,
            itemLayoutId = LibR.layout.item_title_with_select,
            title = "",
            data = tempData,
            onBindItem = { index, item, dialogView ->
                onBindView.invoke(index, item, dialogView)
            },
            onConfirm = { pos, selected ->
                onConfirm.invoke(
                    pos,
                    selected
                )
            },
            onCancel = { onCancel.invoke() }
        ).apply {
            this.initView()
            this.show(true, onCancel = {
                onCancel.invoke()
            })
        }
    }

    /**
     * Chooses the JS function by stack depth: jsMethods[0] while only the root page is open,
     * jsMethods[5] on any deeper page. newDate goes into the script as a bare number.
     */
    fun loadData(newDate: Long) {
        showLog("加载日期统计数据：$newDate")
        if (titleHolder.size == 1) {
            invokeJs(webInterface.jsMethods[0], newDate)
        } else {
            invokeJs(webInterface.jsMethods[5], newDate)
        }
    }

    /**
     * Runs the first page load. If companyId is still blank after the CompanyHolder fallback,
     * nothing is loaded and the WebView stays empty.
     */
    override fun initLogic() {
        super.initLogic()
        if (companyId.isNullOrBlank()) {
            companyId = CompanyHolder.currentOrg?.companyId ?: ""
        }
        if (!companyId.isNullOrBlank()) {
            // A type above 0 loads the week/month URL. Otherwise the daily URL gets currentTime,
            // or an empty string when it is blank.
            val url = if (type > 0) {
                showLog("周报")
                getRequestUrl2()
            } else {
                showLog("日报")
                val time = if (StringUtils.isNotBlankAndEmpty(currentTime))
                    currentTime!! else ""
                LinkBuilder.generate().getDigitalReportUrl(companyId, time)
            }
            showLog("加载数字报告页面 $url")
            loadUrl(url)
        }
    }

    override fun inflateViewBinding(layoutInflater: LayoutInflater): ActivityCompanyDigitalReport2Binding {
        return ActivityCompanyDigitalReport2Binding.inflate(layoutInflater)
    }

    override fun onNoDoubleClick(v: View) {
        when (v) {
            binding.ivBack -> {
                onBackPressed()
            }
            // tvRight is clickable only on the root page of a daily report (see
            // setPageTitleOnChangeTitle).
            binding.tvRight -> {
                if (companyId.isNullOrBlank()) {
                    companyId = CompanyHolder.currentOrg?.companyId ?: ""
                }
                if (!companyId.isNullOrBlank()) {
                    val time = if (currentTime.isNullOrBlank()) "" else currentTime!!
                    // forward = true pushes a new level, so back returns to the daily page through
                    // the WebView history.
                    setPageTitle(PageTitle("周/月报", "0", time), forward = true)
                    loadUrl(getRequestUrl2())
                }
            }
        }
    }

    /**
     * type is passed through unchanged. When called from the right button it is always 0, since
     * the button is only bound when type is 0.
     */
    private fun getRequestUrl2(): String {
        val time = if (StringUtils.isNotBlankAndEmpty(currentTime))
            currentTime!! else ""
        return LinkBuilder.generate().getDigitalReportByWeekUrl(
            companyId, time, type
        )
    }

    override fun openArouterReceive(): Boolean {
        return true
    }

    override fun showToolBar(): Boolean {
        return false
    }

    /**
     * Only RESULT_OK results with request code 1202 (the one onSelectDept uses) and non-null data
     * are handled. super is called only for other result codes.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode != Activity.RESULT_OK) {
            super.onActivityResult(requestCode, resultCode, data)
        } else {
            if (requestCode == 1202 && data != null) {
                val type = data.getIntExtra("position", 0)
                val date = data.getStringExtra("extra_date") ?: ""
                // position 0 sends SelectDeptData with only the date. Any other position also
                // sends the returned department list, which is empty if missing. Both go to
                // jsMethods[2] as JSON.
                if (type == 0) {
                    invokeJs(
                        webInterface.jsMethods[2],
                        GsonUtil.toJson(SelectDeptData(date = date))
                    )
                } else {
                    val dept = data.getStringArrayListExtra("resultData") ?: arrayListOf()
                    invokeJs(
                        webInterface.jsMethods[2],
                        GsonUtil.toJson(SelectDeptData(dept, date))
                    )
                }
            }
        }
    }

    /**
     * Caps the calendar at the page's last day with ViewHelper.setLimitEndDay and scrolls to it.
     * getYMDValue supplies year, month and day at indexes 0 to 2, and each must be non-null or the
     * !! throws.
     */
    override fun onLastSelectedDate(lastDateTime: Long) {
        showLog("current last day is : ${XUtil.turnToTimeStr(lastDateTime)}")
        java.util.Calendar.getInstance().timeInMillis = lastDateTime
        val calendar = Calendar()
        XUtil.getYMDValue(lastDateTime).let {
            calendar.year = it[0]!!
            calendar.month = it[1]!!
            calendar.day = it[2]!!
        }
        ViewHelper.setLimitEndDay(calendar)
        showLog("current last calendar day is : $calendar")
        binding.calendarView.scrollToCalendar(
            calendar.year,
            calendar.month,
            calendar.day
        )
        // The top title keeps its text and only takes the new stamp. A blank title is filled with
        // that day's date string.
        val pageTitle = if (!titleHolder.last().title.isNullOrBlank()) {
            titleHolder.last().copy(date = lastDateTime.toString())
        } else {
            titleHolder.last().copy(
                title = XUtil.getDateString(
                    calendar.year,
                    calendar.month,
                    calendar.day
                ), date = lastDateTime.toString()
            )
        }
        setPageTitle(pageTitle)
        // The week/month picker's range is reset to end at the same stamp.
        timePickerUtil.updatePickerRange(
            arrayListOf("周", "月"),
            timePickerUtil.getCalendars(end = lastDateTime)
        )
    }

    /**
     * Each page change inside the web page pushes a title, which onBackPressed later pops together
     * with goBack().
     */
    override fun onPageChange(pageData: PageTitle) {
        setPageTitle(pageTitle = pageData, forward = true)
    }

    /**
     * Opens the visible-range picker with request code 1202, and the result comes back in
     * onActivityResult. position is 0 when no department was chosen and 1 otherwise.
     */
    override fun onSelectDept(oldSelect: SelectDeptData) {
        ARouter.getInstance()
            .build("/addressbook/visibleRangeActivity")
            .withInt("pageType", 1)
            .withString("extra_date", oldSelect.date)
            .withInt("position", if (oldSelect.dept.isEmpty()) 0 else 1)
            .withString("companyId", companyId)
            .withString("title", "查看范围")
            .withString("rightTitle", "完成")
            .withStringArrayList("data", oldSelect.dept)
            .withStringArrayList("source", arrayListOf("整个团队", "选择部门"))
            .navigation(this, 1202)
    }

    /**
     * Shows the page's options as centred rows without the select icon, and sends the chosen item
     * as JSON to jsMethods[3]. Cancelling does nothing.
     */
    override fun onSelectAttendType(data: SelectTypeData) {
        singleSelectDialog(
            "",
            data.array,
            { _, item, dialogView ->
                dialogView.findViewById<TextView>(R.id.tv_name).run {
                    this.text = item.name
                    this.gravity = Gravity.CENTER
                    dialogView.findViewById<View>(LibR.id.iv_select).visibility = View.GONE
                    dialogView.findViewById<View>(R.id.line).visibility = View.VISIBLE
                }
            },
            { _, value ->

                invokeJs(webInterface.jsMethods[3], GsonUtil.toJson(value))
            },
            {})
    }

    override fun onSelectMonthAndWeek(currentMonth: String, currentDay: String) {
        timePickerUtil.apply {
            // Picker type 0 becomes typeCode 1 with a getYMDStamp stamp. Any other type becomes
            // typeCode 2 with a getYMStamp stamp. Both are sent to jsMethods[4] as a JSON object.
            this.showCustomPicker { type, date ->
                val typeCode = if (type == 0) 1 else 2
                val jsonObject = JsonObject().apply {
                    this.addProperty("type", typeCode)
                    this.addProperty(
                        "stamp",
                        if (typeCode == 1) XUtil.getYMDStamp(date.time) else XUtil.getYMStamp(date.time)
                    )
                }
                invokeJs(webInterface.jsMethods[4], jsonObject.toString())
            }
        }
    }

    /**
     * The calendar moves only when the date parses to a positive stamp whose year, month and day
     * are all positive; anything else is ignored.
     */
    override fun onCalendarDate(date: String?) {
        XUtil.turnToTime(date).let {
            if (it > 0) {
                XUtil.getYMDValue(it).let { values ->
                    if (values[0]!! > 0 && values[1]!! > 0 && values[2]!! > 0) {
                        calendarTopView.setTargetDate(values[0]!!, values[1]!!, values[2]!!)
                    }
                }
            }
        }
    }

    /**
     * Nothing opens without an ateId. The order-rule screen is used when both isFuture() and
     * isAttendance() hold, and the rule screen otherwise.
     */
    override fun onAttendRule(data: ToAttendRule) {
        if (!data.ateId.isNullOrBlank()) {
            val path = if (isFuture() && isAttendance()) {
                "/work/AteOrderRuleActivity"
            } else {
                "/work/AttendanceRuleActivity"
            }
            ARouter.getInstance()
                .build(path)
                .withString("modelId", data.ateId)
                .withString("companyId", companyId)
                .apply {
                    // version is added only when it is not blank, so the target screen gets no
                    // version extra otherwise.
                    if (!data.version.isNullOrBlank()) {
                        this.withString("version", data.version)
                    }
                }
                .navigation()
        }
    }

    /**
     * Styles the bar by page kind. isHave "1" gives the daily look: blue bar, white icons,
     * calendar shown. Any other value, null included, gives the 周/月报 look: white bar, dark text,
     * calendar hidden.
     */
    private fun setPageTitleOnChangeTitle(
        pageTitle: PageTitle,
        activity: CompanyDigitalReportActivity,
        onlySelect: Boolean = false
    ) {
        if (pageTitle.isHave.isNullOrBlank() || pageTitle.isHave != "1") {
            //周月报 白色
            mImmersionBar?.titleBar(R.id.cl_top_bar)
                ?.statusBarDarkFont(true, 0.80f)?.init()
            binding.clTopBar.setBackgroundColor(
                CommonUtils.getColor(getMContext()!!, LibR.color.white)
            )
            binding.ivBack.setImageResource(LibR.drawable.icon_back)
            binding.tvName.setTextColor(
                CommonUtils.getColor(getMContext()!!, LibR.color.colorFF333333)
            )
            binding.topLine.visibility = View.VISIBLE
            // setPageTitle stores the entry before calling here, so titleHolder has at least one
            // entry at this point.
            if (activity.titleHolder.size > 0) {
                activity.calendarTopView.hideCalendarView2()
            }
        } else {
            //日报 蓝色
            mImmersionBar?.titleBar(R.id.cl_top_bar)
                ?.statusBarDarkFont(false, 0f)?.init()
            binding.clTopBar.setBackgroundColor(
                CommonUtils.getColor(getMContext()!!, LibR.color.main_blue)
            )
            binding.ivBack.setImageResource(LibR.drawable.back_white)
            binding.tvName.setTextColor(
                CommonUtils.getColor(getMContext()!!, LibR.color.white)
            )
            binding.topLine.visibility = View.GONE
            if (activity.titleHolder.size > 0) {
                activity.calendarTopView.showCalendarView2()
            }
            // Only a numeric date is split into year, month and day, and the calendar moves only
            // when all three are positive.
            if (pageTitle.date != null && StringUtils.isNumeric(pageTitle.date)) {
                XUtil.getYMDValue(pageTitle.date).let {
                    if (it[0]!! > 0 && it[1]!! > 0 && it[2]!! > 0) {
                        activity.calendarTopView.setTargetDate(it[0]!!, it[1]!!, it[2]!!)
                    }
                }
            }
        }

        // The right button is shown only on the root page of a daily report. There, unless
        // onlySelect is set, jsMethods[1] also receives the title's date. Deeper pages and
        // non-zero type hide the button and unbind it.
        if (activity.titleHolder.size == 1) {
            if (type == 0) {
                if (!onlySelect) {
                    activity.invokeJs(
                        activity.webInterface.jsMethods[1],
                        pageTitle.date
                    )
                }
                binding.tvRight.visibility = View.VISIBLE
                binding.tvRight.setOnClickListener(activity)
            } else {
                binding.tvRight.visibility = View.GONE
                binding.tvRight.setOnClickListener(null)
            }
        } else {
            binding.tvRight.visibility = View.GONE
            binding.tvRight.setOnClickListener(null)
        }
    }

    /**
     * forward pushes a new level. Otherwise the first entry is added, or the top entry is replaced
     * if it differs. Styling and the right button are refreshed on every call, even when the entry
     * is unchanged.
     */
    private fun setPageTitle(
        pageTitle: PageTitle,
        forward: Boolean = false,
        onlySelect: Boolean = false
    ) {
        if (titleHolder.isEmpty() || forward) {
            titleHolder.add(pageTitle)
        } else {
            if (titleHolder.last() != pageTitle) {
                titleHolder[titleHolder.lastIndex] = pageTitle
            }
        }
        setPageTitleOnChangeTitle(pageTitle, this, onlySelect)
        binding.tvName.text = pageTitle.title
    }

    /**
     * Back steps inside the page only when both WebView history and more than one title exist. The
     * title is popped and the new top is re-applied without forward. Otherwise the activity closes
     * through super.
     */
    override fun onBackPressed() {
        if (binding.webSimple.canGoBack() && titleHolder.size > 1) {
            binding.webSimple.goBack()
            titleHolder.removeAt(titleHolder.lastIndex)
            setPageTitle(titleHolder.last())
        } else {
            super.onBackPressed()
        }
    }
}
