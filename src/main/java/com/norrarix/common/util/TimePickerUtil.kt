/*
 * Wraps a wheel-based date and time picker dialog, letting callers build it once, move its range
 * and default date later, and show it in one of three title modes. getCalendars yields the
 * selected, start and end calendars that initCustomTimePicker or updatePickerRange feed into a
 * single reused TimePickerBuilder, whose build() produces pvCustomTime. The dialog layout callback
 * fills the two title and indicator slots, and updateMode and the show* helpers then colour them
 * and choose selectDateType from types. showCustomPicker must follow a build, since it only acts
 * on an existing pvCustomTime and reports selectDateType with the confirmed date.
 */
package com.norrarix.common.util

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.TextView
import com.norrarix.ddbeslibrary.R
import com.norrarix.ddbeslibrary.utils.XUtil
import com.norrarix.ddbeslibrary.widget.wheel.builder.TimePickerBuilder
import com.norrarix.ddbeslibrary.widget.wheel.view.TimePickerView
import com.miravia.lib.cachedweb.LogUtil
import java.util.Calendar
import java.util.Date

/**
 * Holds one builder and one built dialog per instance, so repeated init calls reconfigure rather
 * than stack dialogs.
 */
class TimePickerUtil(private val context: Context) {
    private var mode: Int = 0
    /**
     * Values passed to pvCustomTime.setUpdate; index 0 pairs with the date title, and index 1 with
     * the time title in mode 0.
     */
    private var types: Array<Int> = arrayOf()
    private var selectDateType: Int = 0
    private var timePickerBuilder: TimePickerBuilder? = null

    companion object

    /**
     * Highlights the date title and makes selectDateType types[0]; with showIndicator false both
     * underlines are hidden, as the fixed modes need.
     */
    private fun showFirstTitle(showIndicator: Boolean = true) {
        timeSelectDialogTitles[0]?.setTextColor(Color.parseColor("#1E87F0"))
        timeSelectDialogTitles[1]?.setTextColor(Color.parseColor("#333333"))
        if (showIndicator) {
            timeSelectDialogTitleIndicators[0]?.visibility = View.VISIBLE
            timeSelectDialogTitleIndicators[1]?.visibility = View.GONE
        } else {
            timeSelectDialogTitleIndicators[0]?.visibility = View.GONE
            timeSelectDialogTitleIndicators[1]?.visibility = View.GONE
        }

        if (types.isNotEmpty()) {
            selectDateType = types[0]
        }
    }

    private fun showSecondTitle(showIndicator: Boolean = true) {
        timeSelectDialogTitles[0]?.setTextColor(Color.parseColor("#333333"))
        timeSelectDialogTitles[1]?.setTextColor(Color.parseColor("#1E87F0"))
        if (showIndicator) {
            timeSelectDialogTitleIndicators[1]?.visibility = View.VISIBLE
            timeSelectDialogTitleIndicators[0]?.visibility = View.GONE
        } else {
            timeSelectDialogTitleIndicators[0]?.visibility = View.GONE
            timeSelectDialogTitleIndicators[1]?.visibility = View.GONE
        }

        if (types.isNotEmpty()) {
            // Outside mode 0 the time title maps to types[0], so a time-only picker can pass a
            // single type.
            selectDateType = if (mode == 0) {
                types[1]
            } else {
                types[0]
            }
        }
    }

    fun setPickerMode(mode: Int) {
        this.mode = mode
    }

    fun setPickerTypes(types: Array<Int>) {
        this.types = types
    }

    private var pvCustomTime: TimePickerView? = null
    /**
     * Slot 0 is the date title and slot 1 the time title; both stay null until the layout callback
     * runs during build().
     */
    private val timeSelectDialogTitles = arrayOfNulls<TextView>(2)
    private val timeSelectDialogTitleIndicators = arrayOfNulls<View>(2)

    @SuppressLint("SetTextI18n")
    private fun initTimePickerBuilder(
            titles: ArrayList<String>?,
            calendars: Array<Calendar>,
            mode: Int
    ) {
        // Stored before the layout callback runs so its updateMode call sees the mode of this
        // call.
        setPickerMode(mode)
        if (timePickerBuilder == null) {
            timePickerBuilder = TimePickerBuilder(context
            ) { date, v ->//选中事件回调
                LogUtil.showLog("关闭弹窗时回调结果到页面 $date")
            }.setTimeSelectChangeListener {
                //日期选择器日期选中事件
                LogUtil.showLog("时间选择后回调 $it")
                // Without fixed titles the headers track the wheels live, showing the picked value
                // as date and time text.
                if (titles == null) {
                    timeSelectDialogTitles[0]?.text = XUtil.getMyDate(it!!)
                    timeSelectDialogTitles[1]?.text = XUtil.getMyTime(it!!)
                }
            }.setDate(calendars[0]) //默认选中时间
                    .setRangDate(calendars[1], calendars[2]) //起始点到最晚时间的距离
                    .setLayoutRes(R.layout.pickerview_custom_time) { v ->
                        val tvFinish: View = v.findViewById(R.id.tv_finish)
                        val tvCancel: View = v.findViewById(R.id.tv_cancel)
                        timeSelectDialogTitles[0] = v.findViewById(R.id.tv_date_title)
                        timeSelectDialogTitles[1] = v.findViewById(R.id.tv_time_title)
                        timeSelectDialogTitleIndicators[0] = v.findViewById<View>(R.id.indicator_date)
                        timeSelectDialogTitleIndicators[1] = v.findViewById<View>(R.id.indicator_time)
                        // Fixed titles need at least two entries; otherwise the headers start from
                        // the current date and time.
                        if (titles != null) {
                            timeSelectDialogTitles[0]?.text = titles[0]
                            timeSelectDialogTitles[1]?.text = titles[1]
                        } else {
                            timeSelectDialogTitles[0]?.text = XUtil.getMyDate(Date())
                            timeSelectDialogTitles[1]?.text = XUtil.getMyTime(Date())
                        }

                        timeSelectDialogTitles[1]?.isSelected = true
                        timeSelectDialogTitleIndicators[1]?.visibility = View.GONE

                        //完成按钮
                        tvFinish.setOnClickListener { view ->
                            pvCustomTime?.returnData()
                            pvCustomTime?.dismiss()
                        }
                        //取消按钮
                        tvCancel.setOnClickListener { view ->
                            pvCustomTime?.dismiss()
                        }
                        updateMode()
                    }
                    .setContentTextSize(18)
                    .setType(booleanArrayOf(true, true, true, false, false, false))
                    .setLabel("年", "月", "日", ":", "", "")
                    .setLineSpacingMultiplier(1.2f)
                    .setTextXOffset(30, 0, -30, 30, -30, 0)
                    .isCenterLabel(true)
        } else {
            // The lambdas above keep the titles of the first call, so on later calls only the
            // range and default date change.
            timePickerBuilder!!.setRangDate(calendars[1], calendars[2])
                    .setDate(calendars[0])
        }
    }

    private fun updateMode() {
        when (mode) {
            // Mode 1 shows the date title alone, and mode 2 the time title alone; both clear the
            // click listeners so the view cannot be switched.
            1 -> {
                //只展示日期界面，不可切换
                timeSelectDialogTitles.getOrNull(0)?.setOnClickListener(null)
                timeSelectDialogTitles.getOrNull(1)?.setOnClickListener(null)
                showFirstTitle(false)
                timeSelectDialogTitles.getOrNull(0)?.visibility = View.VISIBLE
                timeSelectDialogTitles.getOrNull(1)?.visibility = View.GONE
            }
            2 -> {
                //只展示时间界面，不可切换
                timeSelectDialogTitles.getOrNull(0)?.setOnClickListener(null)
                timeSelectDialogTitles.getOrNull(1)?.setOnClickListener(null)
                timeSelectDialogTitles.getOrNull(0)?.visibility = View.GONE
                timeSelectDialogTitles.getOrNull(1)?.visibility = View.VISIBLE
                showSecondTitle(false)
            }
            else -> {
                timeSelectDialogTitles.getOrNull(0)?.visibility = View.VISIBLE
                timeSelectDialogTitles.getOrNull(1)?.visibility = View.VISIBLE
                // Each tap re-highlights a title and pushes the matching selectDateType into the
                // open picker.
                timeSelectDialogTitles.getOrNull(0)?.setOnClickListener {
                    showFirstTitle()
                    pvCustomTime?.setUpdate(selectDateType)
                }
                timeSelectDialogTitles.getOrNull(1)?.setOnClickListener {
                    showSecondTitle()
                    pvCustomTime?.setUpdate(selectDateType)
                }
                showFirstTitle()
            }
        }
    }

    fun getCalendars(
            startTime: Long? = null,
            end: Long? = null,
            currentTime: Long? = null
    ): Array<Calendar> {
        // 默认选中 currentTime，未给出时为系统当前时间
        val selectedDate = Calendar.getInstance()
        // Zero or negative times count as absent, as does null.
        if (currentTime != null && currentTime > 0) {
            selectedDate.timeInMillis = currentTime
        }
        // getInstance keeps the current time of day; only year, month and day are replaced below.
        val startDate = Calendar.getInstance()
        val startDateValue = if (startTime != null && startTime > 0) {
            val yearMonthDay = XUtil.getYMDValue(startTime)
            arrayOf(yearMonthDay[0]!!, yearMonthDay[1]!!, yearMonthDay[2]!!)
        } else {
            arrayOf(2017, 1, 1)
        }
        // The middle value goes straight to Calendar.set, which counts months from zero.
        startDate.set(startDateValue[0], startDateValue[1], startDateValue[2])
        val endDate = Calendar.getInstance()
        val endDateValue = if (end != null && end > 0) {
            val yearMonthDay = XUtil.getYMDValue(end)
            arrayOf(yearMonthDay[0]!!, yearMonthDay[1]!!, yearMonthDay[2]!!)
        } else {
            arrayOf(2047, 2, 28)

        }
        endDate.set(endDateValue[0], endDateValue[1], endDateValue[2])

        // Order matters: initTimePickerBuilder reads index 0 as the default date and indices 1 and
        // 2 as the range bounds.
        return arrayOf(selectedDate, startDate, endDate)
    }

    fun initCustomTimePicker(
            titles: ArrayList<String>? = null,
            calendars: Array<Calendar>,
            mode: Int = 0
    ) {
        initTimePickerBuilder(titles, calendars, mode)
        // Rebuilds the dialog from the builder each time, so pvCustomTime always reflects the
        // latest range and default date.
        pvCustomTime = timePickerBuilder?.build()
    }

    fun updatePickerRange(
            titles: ArrayList<String>,
            calendars: Array<Calendar>,
            mode: Int = 0
    ) {
        LogUtil.showLog("得到最晚时间，更新时间选择器")
        // Like initCustomTimePicker, but the titles are required; once a builder exists they have
        // no effect, as only the range and default date are applied.
        initTimePickerBuilder(titles, calendars, mode)
        pvCustomTime = timePickerBuilder?.build()
    }

    fun showCustomPicker(
            mode: Int = 0,
            result: (type:Int, date: Date) -> Unit
    ) {
        // The mode is applied again at show time, so one built dialog can open as date-only,
        // time-only or switchable.
        setPickerMode(mode)
        updateMode()

        // Syncs the wheels to the current type before the listener is attached and the dialog is
        // shown.
        pvCustomTime?.setUpdate(selectDateType)
        pvCustomTime?.setSelectListener { date, v ->//选中事件回调
            result.invoke(selectDateType, date!!)
        }
        pvCustomTime?.show()
    }

}
