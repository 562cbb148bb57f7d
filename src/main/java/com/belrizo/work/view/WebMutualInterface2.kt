/*
 * A smaller WebView bridge for OnReportCallbackListener2 that forwards department choices and
 * attendance-rule requests parsed from JSON, and lets the page close the hosting activity. The
 * enable flag gates only the department callback, which is posted to the UI thread.
 */
package com.belrizo.work.view

import android.webkit.JavascriptInterface
import androidx.appcompat.app.AppCompatActivity
import com.norrarix.ddbeslibrary.utils.GsonUtil

/**
 * @Description 自定义webview与javascript交互接口类2，供webview初始化使用，动态通知web执行相关jsMethod
 */
class WebMutualInterface2(
    private val activity: AppCompatActivity,
    private val listener: OnReportCallbackListener2?
) {

    /**
     * 供web调用的js方法名
     */
    val jsMethods = arrayListOf(
        "homePage", "setStamp", "deptChoose",
        "nameChoose", "chooseDateType", "childrenPage", "onBackPress"
    )

    var enable = true

    /**
     * 获取选中的部门信息
     */
    @JavascriptInterface
    fun dd_didChooseDept(data: String?) {
        if (enable) {
            activity.runOnUiThread {
                //async
                listener?.onSelectDept(
                    GsonUtil.fromJson(data, SelectDeptData::class.java) ?: SelectDeptData()
                )
            }
        }
    }

    /**
     * 打开考勤详情js
     */
    @JavascriptInterface
    fun dd_didPunchRuleVC(data: String?) {
        // Runs without the enable check and on the calling thread; a null or blank payload is
        // dropped.
        if (!data.isNullOrBlank()) {
            GsonUtil.fromJson(data, ToAttendRule::class.java)?.run {
                listener?.onAttendRule(this)
            }
        }
    }

    /**
     * 关闭web页面js
     */
    @JavascriptInterface
    fun client_goBack() {
        // finish() is posted to the UI thread because WebView calls this method on a background
        // thread.
        activity.runOnUiThread {
            //async
            activity.finish()
        }
    }
}
