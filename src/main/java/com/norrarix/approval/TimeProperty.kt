/*
 * Binds an approval form's single date or date-range widget to one or two text fields, converting
 * between millisecond timestamps held in the widget's data and formatted display strings. initView
 * must run first: it finds the views, wraps them in TextProperty, restores cached content through
 * iniData and fills the fields. setBeginTime and setEndTime later change the timestamps, and
 * getResult writes them back to data.content and to BaseApplication.approCacheMap under a key
 * built from model id, widget id and a fixed suffix. Single mode keeps only the start timestamp as
 * plain text, while range mode stores a DateSegResult as JSON.
 */
package com.norrarix.approval

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.norrarix.approval.data.DateSegResult
import com.norrarix.approval.data.WidgetInfo
import com.norrarix.ddbeslibrary.base.BaseApplication
import com.norrarix.ddbeslibrary.utils.GsonUtil
import com.norrarix.ddbeslibrary.utils.XUtil
import java.util.Date

class TimeProperty(private val data: WidgetInfo, private val rootView: View, private val isSingle: Boolean) :
    AprProperty {
    /**
     * Both wrappers stay null until initView runs; endText also stays null in single mode.
     */
    private var beginText: TextProperty? = null
    private lateinit var beginTime: View
    private var endText: TextProperty? = null
    private lateinit var endTime: View
    /**
     * A cached value replaces data.content, but dateResult is only built when it is still null, so
     * an existing dateResult wins over the cache.
     */
    private fun iniData() {
        // restore a previously cached value for this widget, if any
        if (BaseApplication.approCacheMap.keys.contains(data.modelId + data.widgetId + "dataResult")) {
            data.content = BaseApplication.approCacheMap[data.modelId + data.widgetId + "dataResult"]
        }
        if (data.dateResult == null) {
            data.dateResult = if (!data.content.isNullOrEmpty() && data.content!!.length > 0) {
                if (isSingle) {
                    DateSegResult().apply { startTime = data.content!! }
                } else {
                    GsonUtil.gson.fromJson(data.content, DateSegResult::class.java)
                }
            } else {
                DateSegResult()
            }
        }
    }

    override fun getType(): Int {
        return data.type
    }

    /**
     * In single mode the content becomes the start timestamp only if it parses to a positive
     * number, so a start of "0" yields "". Range mode serializes the whole object, "0"
     * placeholders included. The cache write lets iniData restore the value later.
     */
    override fun getResult(): String {
        if (isSingle) {
            val start = if (data.dateResult != null && data.dateResult!!.startTime.length > 0 &&
                data.dateResult!!.startTime.toLong() > 0
            ) {
                data.dateResult!!.startTime
            } else {
                ""
            }
            data.content = start
        } else {
            val da = if (data.dateResult != null) {
                data.dateResult
            } else {
                DateSegResult()
            }
            data.content = GsonUtil.gson.toJson(da)
        }
        BaseApplication.approCacheMap[data.modelId + data.widgetId + "dataResult"] =
            if (data.content == null) "" else data.content!!
        return data.content!!
    }

    /**
     * The returned text comes only from the begin field.
     */
    override fun getShortContent(): String {
        val begin = beginText?.getShortContent() ?: ""
        endText?.getShortContent()
        return begin
    }

    /**
     * The time string must hold epoch milliseconds. dateChoose 1 shows the date only, 2 shows the
     * time only, and any other value shows both.
     */
    private fun getDateStr(time: String): String {
        val fmt = if (data.dateChoose == 1) {
            "yyyy-MM-dd"
        } else if (data.dateChoose == 2) {
            "HH:mm"
        } else {
            "yyyy-MM-dd HH:mm"
        }
        return XUtil.getTime(Date(time.toLong()), fmt)
    }

    fun initView() {
        beginTime = rootView.findViewById(R.id.begin_time)
        val tipView = rootView.findViewById<ConstraintLayout>(R.id.tip_view)
        val tipTwo = rootView.findViewById<TextView>(R.id.tip_two_tv)
        if (data.isLimit == 0) {
            tipView.visibility = View.GONE
        } else {
            tipView.visibility = View.VISIBLE
            tipTwo.text = data.limitRemind
        }
        endTime = rootView.findViewById(R.id.end_time)
        beginText = TextProperty(data, beginTime)
        beginText!!.initView()
        iniData()
        // iniData has already made dateResult non-null. An empty, non-positive or unparsable start
        // is reset to "0", which the rest of the class reads as unset.
        try {
            if (data.dateResult != null && data.dateResult!!.startTime.length > 0 &&
                data.dateResult!!.startTime.toLong() > 0
            ) {
                beginText!!.setContent(getDateStr(data.dateResult!!.startTime), false)
            } else {
                data.dateResult!!.startTime = "0"
                beginText!!.setContent("", false)
            }
        } catch (e: Exception) {
            data.dateResult!!.startTime = "0"
            beginText!!.setContent("", false)
        }

        // In single mode endText is never created, so the end-time updates to the view below do
        // nothing.
        if (isSingle) {
            endTime.visibility = View.GONE
        } else {
            endTime.visibility = View.VISIBLE
            endText = TextProperty(data, endTime, true)
            endText!!.initView()
            try {
                if (data.dateResult != null && data.dateResult!!.endTime.length > 0 &&
                    data.dateResult!!.endTime.toLong() > 0
                ) {
                    endText!!.setContent(getDateStr(data.dateResult!!.endTime), false)
                } else {
                    data.dateResult!!.endTime = "0"
                    endText!!.setContent("", false)
                }
            } catch (e: Exception) {
                data.dateResult!!.endTime = "0"
                endText!!.setContent("", false)
            }
        }
    }

    override fun checkResult(requestCode: Int, resultCode: Int, data: Intent?) = false
    /**
     * Listeners attach only after initView has created the wrappers; before that, both calls do
     * nothing.
     */
    fun addTimeSelectListener(begin: () -> Unit, end: () -> Unit) {
        beginText?.addListener {
            begin()
        }
        if (!isSingle) {
            endText?.addListener {
                end()
            }
        }
    }

    /**
     * A date is stored as epoch milliseconds, and getResult then refreshes content and cache at
     * once. A null date clears the field and stores "0" but skips getResult, so content and cache
     * keep the old value until getResult is next called.
     */
    fun setBeginTime(start: Date?) {
        if (data.dateResult == null) {
            data.dateResult = DateSegResult()
        }
        if (start != null) {
            data.dateResult?.startTime = start.time.toString()
            beginText?.setContent(getDateStr(data.dateResult!!.startTime), false)
            getResult()
        } else {
            beginText?.setContent("", false)
            data.dateResult?.startTime = "0"
        }

    }

    /**
     * Mirrors setBeginTime for the end value; in single mode getResult ignores endTime.
     */
    fun setEndTime(end: Date?) {
        if (data.dateResult == null) {
            data.dateResult = DateSegResult()
        }
        if (end != null) {
            data.dateResult?.endTime = end.time.toString()
            endText?.setContent(getDateStr(data.dateResult!!.endTime), false)
            getResult()
        } else {
            endText?.setContent("", false)
            data.dateResult?.endTime = "0"
        }

    }
}
