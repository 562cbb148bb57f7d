/*
 * Bridges JavaScript calls from a WebView page to an OnReportCallbackListener: each
 * @JavascriptInterface method takes the page's string payload, parses JSON with GsonUtil where
 * needed, and forwards the result. WebView calls these methods on a background thread, so most of
 * them post their work to the UI thread with runOnUiThread. When the shared enable flag is false,
 * every method except dd_didPunchRuleVC drops the call.
 */
package com.belrizo.work.view

import android.webkit.JavascriptInterface
import androidx.appcompat.app.AppCompatActivity
import com.norrarix.ddbeslibrary.utils.GsonUtil
import com.norrarix.ddbeslibrary.utils.XUtil
import com.miravia.lib.cachedweb.LogUtil

/**
 * @Description 自定义webview与javascript交互接口类，供webview初始化使用，动态通知web执行相关jsMethod
 */
class WebMutualInterface(
    private val activity: AppCompatActivity,
    private val listener: OnReportCallbackListener?
) {

    /**
     * 供web调用的js方法名
     */
    val jsMethods = arrayListOf(
        "homePage", "setStamp", "deptChoose",
        "nameChoose", "chooseDateType", "childrenPage"
    )

    /**
     * Read when a call arrives, so setting it to false stops later page calls; work already posted
     * still runs.
     */
    var enable = true

    /**
     * web回传上次选中的日期
     */
    @JavascriptInterface
    fun dd_backLastDate(data: String?) {
        if (enable) {
            activity.runOnUiThread {
                //async
                data?.run {
                    // A null payload never reaches the listener; otherwise XUtil.turnToTime
                    // converts the string first.
                    listener?.onLastSelectedDate(XUtil.turnToTime(this))
                }
            }
        }
    }

    /**
     *  获取web标题栏数据
     */
    @JavascriptInterface
    fun dd_backCurrentTitleAndIsHaveCalendar2(data: String?) {
        if (enable) {
            activity.runOnUiThread {
                //async
                GsonUtil.fromJson(data, PageTitle::class.java)?.run {
                    listener?.onPageChange(this)
                }
            }
        }
    }

    /**
     * 获取选中的部门信息
     */
    @JavascriptInterface
    fun dd_didChooseDept(data: String?) {
        if (enable) {
            // If GsonUtil returns null, an empty SelectDeptData (no depts, empty date) is sent
            // instead, so unlike the title and user-type handlers the listener is always notified.
            activity.runOnUiThread {
                //async
                listener?.onSelectDept(
                    GsonUtil.fromJson(data, SelectDeptData::class.java) ?: SelectDeptData()
                )
            }
        }
    }

    /**
     * 获取web页面选中的人员类型
     */
    @JavascriptInterface
    fun dd_didChooseUserType(data: String?) {
        if (enable) {
            activity.runOnUiThread {
                //async
                LogUtil.showLog("web调用native，dd_didChooseUserType() data is $data")
                GsonUtil.fromJson(data, SelectTypeData::class.java)?.run {
                    listener?.onSelectAttendType(this)
                }
            }
        }
    }

    /**
     * web请求显示日期选择
     */
    @JavascriptInterface
    fun dd_didShowDateView() {
        if (enable) {
            activity.runOnUiThread {
                //async
                LogUtil.showLog("web调用native，dd_didShowDateView() ")
                // The page sends no values, so the listener gets two empty strings.
                listener?.onSelectMonthAndWeek("", "")
            }
        }
    }

    /**
     * web选中日历具体日期触发
     */
    @JavascriptInterface
    fun dd_didChooseDate(date: String?) {
        if (enable) {
            activity.runOnUiThread {
                //async
                listener?.onCalendarDate(date)
            }
        }
    }

    @JavascriptInterface
    fun dd_didPunchRuleVC(data: String?) {
        // Skips the enable check and calls the listener on the calling thread, not the UI thread;
        // null or blank payloads are ignored.
        if (!data.isNullOrBlank()) {
            GsonUtil.fromJson(data, ToAttendRule::class.java)?.run {
                listener?.onAttendRule(this)
            }
        }
    }
}
