/*
 * Shows an attendance statistics web page in a WebView and links it to a native date picker and a
 * native title. initView finds the views, seeds the title stack with the screen title and
 * configures CommonWebConfig once. initLogic then builds the page URL from the current org, user
 * id, org user name and token, and loads it with shared headers. The page calls two methods on the
 * "DDBESOFFICE" object, which switch to the UI thread and reach jsCallBackListener. That listener
 * either opens a bottom calendar and sends the chosen date back through dd_chooseDate, or pushes a
 * subtitle and tells listener what title to show and whether to hide the bottom bar.
 */
package com.belrizo.work.view.fragment

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.view.Gravity
import android.view.View
import android.webkit.JavascriptInterface
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import com.haibin.calendarview.Calendar
import com.haibin.calendarview.CalendarView
import com.norrarix.common.base.WEB_URL_HOST
import com.norrarix.common.util.CompanyHolder
import com.norrarix.ddbeslibrary.base.BaseFragment
import com.norrarix.ddbeslibrary.utils.BottomDialogUtil
import com.norrarix.ddbeslibrary.utils.ConsValue
import com.norrarix.ddbeslibrary.utils.StringUtils
import com.norrarix.ddbeslibrary.utils.ToastUtil
import com.belrizo.work.R
import com.miravia.lib.cachedweb.CommonWebConfig
import com.miravia.lib.cachedweb.WebListener
import java.text.SimpleDateFormat
import java.util.Date

class AttendanceStatisticsFragment : BaseFragment() {
    override fun getLayoutRes() = com.norrarix.ddbeslibrary.R.layout.activity_simple_webview

    /**
     * Receives the title and bottom-bar updates from onTitleChanged; while it is null those
     * updates are dropped.
     */
    var listener: AttendStatisticsListener? = null
    private var mWebView: WebView? = null
    internal var commWeb: CommonWebConfig? = null
    private lateinit var progressBar: ProgressBar
    /**
     * Starts at 0 and is set to -1 by the HTTP error, received error and error-title callbacks
     * below.
     */
    private var canGoBack = 0

    override fun initView(rootView: View) {
        mWebView = rootView.findViewById(R.id.web_simple)
        progressBar = rootView.findViewById(R.id.pb_web_load_progress)
        // Clearing first means a recreated view starts the stack with only the screen title, which
        // stays at index 0 as the fallback when the page navigates back.
        holdTitles.clear()
        holdTitles.add(requireContext().getString(R.string.attendance_statistics_title))
        initInterceptor()
    }

    override fun initLogic() {
        // With no current org this only logs and loads nothing. The org info and the token are
        // forced non-null, so either one missing throws here.
        val companyName = CompanyHolder.currentOrg
        if (companyName != null) {
            val org = CompanyHolder.getOrgInfo(companyName.companyId)
            loadUrl(
                buildUrl(
                    companyName.companyId,
                    if (StringUtils.isEmpty(getUserId())) "" else getUserId()!!,
                    org!!.userName,
                    getToken()!!
                )
            )
        } else {
            showLog("companyName no found")
        }
    }

    private fun initInterceptor() {
        if (mWebView == null) {
            showLog("webview 未初始化")
            return
        }

        // Setup runs only while commWeb is null; onDestroyView resets it, so each new view gets a
        // fresh config.
        if (commWeb == null) {

            commWeb = CommonWebConfig(requireContext(), mWebView!!)
            commWeb!!.apply {
                setDebug(false)
                setCacheable(false)
                setAutoWide(true)
                setZoomable(true)
                setMultiWindow(false)
                setDefaultEncoding("utf-8")
                setJsBridge(true)
                applyWebSettings()
                addInterceptor()
                addDefaultClient()

                setWebListener(object : WebListener() {
                    override fun onProgressChanged(view: WebView, newProgress: Int) {
                        // The bar is hidden only at exactly 100; any lower value shows it and
                        // updates its progress.
                        if (newProgress == 100) {
                            progressBar.visibility = View.GONE
                        } else {
                            progressBar.visibility = View.VISIBLE
                            progressBar.progress = newProgress
                        }
                    }

                    override fun onHttpError(
                        view: WebView,
                        request: WebResourceRequest,
                        errorResponse: WebResourceResponse,
                    ) {
                        canGoBack = -1
                        super.onHttpError(view, request, errorResponse)
                    }

                    override fun onReceivedError(
                        view: WebView,
                        errorCode: Int?,
                        desc: String?,
                        url: String?,
                    ) {
                        showLog("receive Http Error: $errorCode : $url")
                        canGoBack = -1
                    }

                    override fun onReceivedTitle(
                        view: WebView,
                        title: String?,
                        hasError: Boolean,
                    ) {
                        showLog("receive title $title")
                        // Titles are matched by substring, so "404 Not Found" or "Load Failed"
                        // mark the page as failed; "error" and "failed" ignore case, the others
                        // are case-sensitive.
                        if (title?.contains("404") == true
                            || title?.contains("500") == true
                            || title?.contains("error", true) == true
                            || title?.contains("网页无法打开") == true
                            || title?.contains("failed", true) == true
                        ) {
                            canGoBack = -1
                        }
                    }
                })
                useCached(true)

                // Page scripts reach the bridge methods through the global name DDBESOFFICE.
                addMutualInterface(
                    WebMutualInterface(
                        requireActivity(),
                        commWeb!!,
                        jsCallBackListener
                    ), "DDBESOFFICE"
                )

                mWebView!!.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
            }
        }
    }

    /**
     * Does nothing while commWeb is null, so initInterceptor must have run first.
     */
    private fun loadUrl(realUrl: String) {
        commWeb?.loadUrl(realUrl, ConsValue.webHeaders)
    }

    /**
     * The result is the host, then "/h5", then the string resource formatted with comId, userId,
     * comName and tokenKey in that order.
     */
    private fun buildUrl(comId: String, userId: String, comName: String, tokenKey: String): String {
        return WEB_URL_HOST + "/h5" + resources.getString(
            R.string.attendance_statistics_url,
             comId, userId, comName, tokenKey
        )
    }

    /**
     * Forwards the fragment's resume and pause to the WebView so the page's work pauses and
     * resumes with the screen.
     */
    override fun onResume() {
        super.onResume()
        mWebView?.onResume()
    }

    override fun onPause() {
        super.onPause()
        mWebView?.onPause()
    }

    override fun onDestroyView() {
        // Releases the WebView and drops the config before the base class tears the view down.
        commWeb?.releaseWebView()
        commWeb = null
        setRootView(null)
        super.onDestroyView()
    }

    @SuppressLint("JavascriptInterface")
    class WebMutualInterface(
        private val activity: Activity,
        private val commWeb: CommonWebConfig,
        private val jsCallbackListener: OnJsCallbackListener?
    ) {
        @JavascriptInterface
        @SuppressLint("SimpleDateFormat")
        fun dd_didClickJSOrgDateView() {
            activity.runOnUiThread {
                jsCallbackListener?.onSelectDate()
            }
        }

        @JavascriptInterface
        @SuppressLint("SimpleDateFormat")
        fun dd_getNavigationTitle(subTitle: String) {
            activity.runOnUiThread {
                jsCallbackListener?.onTitleChanged(true, subTitle)
            }
        }
    }

    /**
     * Holds the last chosen date as yyyy-MM-dd; an empty string means nothing has been chosen yet.
     */
    var currentSelectDate = ""

    /**
     * A stack of titles: index 0 is the screen title and later entries are page subtitles.
     */
    private val holdTitles = arrayListOf<String>()

    private val jsCallBackListener = object : OnJsCallbackListener {
        override fun onSelectDate() {
            if (currentSelectDate.isEmpty()) {
                // The default is one day before now, 86,400,000 ms earlier. This matches the
                // dialog's rule that only days before today are accepted.
                val calendar = Date(Date().time - 24 * 60 * 60 * 1000)
                currentSelectDate = SimpleDateFormat("yyyy-MM-dd").format(calendar)
            }
            selectDate(requireContext(), currentSelectDate, object : OnSelectDateListener {
                override fun onSelectDate(date: String) {
                    currentSelectDate = date
                    // Stores the choice so the dialog reopens on it, then passes it to the page as
                    // a single-quoted string argument.
                    commWeb?.invokeJS("javascript:dd_chooseDate('$date')", true)
                }
            })
        }

        override fun onTitleChanged(forward: Boolean, title: String?) {
            // Going forward pushes the title only if it is not already in the stack, so revisiting
            // a title does not grow it. Going back pops the top entry and shows the one beneath.
            var realTitle: String?
            if (forward) {
                if (!holdTitles.contains(title)) {
                    holdTitles.add(title!!)
                }
                realTitle = title
            } else {
                holdTitles.removeAt(holdTitles.size - 1)
                realTitle = holdTitles.last()
            }
            // The bottom bar is hidden whenever a subtitle is on the stack. For example, the root
            // title plus one subtitle gives size 2, which is true.
            listener?.hideBottomBar(holdTitles.size > 1)
            listener?.showTitle(realTitle!!)
        }
    }

    /**
     * Implemented by jsCallBackListener and called by WebMutualInterface on the UI thread.
     */
    interface OnJsCallbackListener {
        fun onSelectDate()
        fun onTitleChanged(forward: Boolean, title: String?)
    }

    /**
     * Shows a bottom calendar dialog opened at date, and reports a confirmed past day to
     * selectDateListener.
     */
    @SuppressLint("SetTextI18n")
    fun selectDate(
        context: Context,
        date: String,
        selectDateListener: OnSelectDateListener?,
    ) {
        val dateDialog = View.inflate(
            context,
            R.layout.dialog_attendance_export_date_new, null
        )
        val alertDialog = BottomDialogUtil.showBottomDialog(context, dateDialog, Gravity.BOTTOM)
        dateDialog.findViewById<TextView>(R.id.cancel).setOnClickListener {
            alertDialog.dismiss()
        }
        val calendarView = dateDialog.findViewById<CalendarView>(R.id.calendarView)
        val dateYearMonth = dateDialog.findViewById<TextView>(R.id.dateYearMonth)
        // date must split on "-" into three numeric parts, or the index or toInt calls below
        // throw.
        val splitDate = date.split("-")
        // Today's year, month and day from the calendar view; the confirm button checks the choice
        // against them.
        val currYear = calendarView.curYear
        val currMonth = calendarView.curMonth
        val currDay = calendarView.curDay
        var nYear = splitDate[0].toInt()
        var nMonth = splitDate[1].toInt()
        var nDay = splitDate[2].toInt()
        dateYearMonth.text = "${nYear}年 ${nMonth}月"
        calendarView.scrollToCalendar(nYear, nMonth, nDay, true)
        dateDialog.findViewById<ImageView>(R.id.datePrev).setOnClickListener {
            calendarView.scrollToPre(true)
        }
        dateDialog.findViewById<ImageView>(R.id.dateNext).setOnClickListener {
            calendarView.scrollToNext(true)
        }
        calendarView.setOnCalendarSelectListener(object : CalendarView.OnCalendarSelectListener {
            override fun onCalendarOutOfRange(calendar: Calendar?) {
            }

            // Every selection updates the day. The header is rewritten only when the year or month
            // changes, for example after paging with the arrows.
            override fun onCalendarSelect(calendar: Calendar, isClick: Boolean) {
                nDay = calendar.day
                if (nYear != calendar.year || nMonth != calendar.month) {
                    nYear = calendar.year
                    nMonth = calendar.month
                    dateYearMonth.text = "${nYear}年 ${nMonth}月"
                }
            }
        })
        // Month and day are zero-padded, so month 3 and day 7 become "-03-07". If today is month
        // 5, day 10 of the current year, then day 9 passes while day 10, any later month and any
        // later year fail.
        dateDialog.findViewById<TextView>(R.id.confirm).setOnClickListener {
            val currentDate =
                "$nYear-${if (nMonth < 10) "0$nMonth" else nMonth}-${if (nDay < 10) "0$nDay" else nDay}"
            // only dates before today can be chosen
            if (nYear <= currYear && !(nYear == currYear && nMonth > currMonth) && !(nYear == currYear && nMonth == currMonth && nDay >= currDay)) {
                // The dialog closes before the listener runs, so the listener works on a dismissed
                // dialog.
                alertDialog.dismiss()
                selectDateListener?.onSelectDate(currentDate)
            } else {
                // A rejected date keeps the dialog open so the user can pick again.
                ToastUtil.show(context, "当前日期不可选择")
            }
        }
        alertDialog.show()
    }

    /**
     * Tells the base class this fragment does not take part in the event bus.
     */
    override fun openEventBus(): Boolean {
        return false
    }

    /**
     * Gets the confirmed date as a zero-padded yyyy-MM-dd string.
     */
    interface OnSelectDateListener {
        fun onSelectDate(date: String)
    }

}
