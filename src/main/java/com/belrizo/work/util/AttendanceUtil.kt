/*
 * Shows a bottom-sheet calendar dialog for picking the start or end date of an export and writes
 * the accepted date into one of two TextViews. Both functions inflate the same layout and seed the
 * calendar from a date string. They keep year, month and day in local variables that the select
 * listener updates. On confirm they build a zero-padded date string and check it against the other
 * bound before writing it and dismissing. The first function works with dash-separated dates,
 * refuses today and later, and reads the other bound from the TextViews; the second works with
 * slash-separated dates and takes both bounds as strings.
 */
package com.belrizo.work.util

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.haibin.calendarview.Calendar
import com.haibin.calendarview.CalendarView
import com.norrarix.ddbeslibrary.R.color
import com.norrarix.ddbeslibrary.base.BaseApplication
import com.norrarix.ddbeslibrary.utils.BottomDialogUtil
import com.norrarix.ddbeslibrary.utils.CommonUtils
import com.norrarix.ddbeslibrary.utils.StringUtils
import com.norrarix.ddbeslibrary.utils.ToastUtil
import com.belrizo.work.R

/**
 *description：考勤模块工具类
 */
object AttendanceUtil {

    /**
     * 导出时间选择，仅允许选择今天之前的日期
     */
    @SuppressLint("SetTextI18n")
    fun selectExportDateNew(
        mContext: Activity, date: String, startTime: TextView,
        endTime: TextView, type: String
    ) {
        val v = View.inflate(mContext, R.layout.dialog_attendance_export_date_new, null)
        val dialog = BottomDialogUtil.showBottomDialog(mContext, v, Gravity.BOTTOM)
        v.findViewById<TextView>(R.id.cancel).setOnClickListener {
            dialog.dismiss()
        }
        val calendarView = v.findViewById<CalendarView>(R.id.calendarView)
        val dateYearMonth = v.findViewById<TextView>(R.id.dateYearMonth)
        // The date must split on "-" into at least three numeric parts; otherwise the indexing or
        // toInt below throws before the dialog is shown.
        val dateList = date.split("-")
        // Today's date, read once when the dialog opens; the confirm handler compares the pick
        // against it to refuse today and later.
        val curYear = calendarView.curYear
        val curMonth = calendarView.curMonth
        val curDay = calendarView.curDay
        var year = dateList[0].toInt()
        var month = dateList[1].toInt()
        var day = dateList[2].toInt()
        dateYearMonth.text = "${year}年 ${month}月"
        calendarView.scrollToCalendar(year, month, day, true)
        v.findViewById<ImageView>(R.id.datePrev).setOnClickListener {
            calendarView.scrollToPre(true)
        }
        v.findViewById<ImageView>(R.id.dateNext).setOnClickListener {
            calendarView.scrollToNext(true)
        }
        // Each selection updates day. Year and month change, and the header is redrawn, only when
        // the picked day falls in another month than the one tracked.
        calendarView.setOnCalendarSelectListener(object : CalendarView.OnCalendarSelectListener {
            override fun onCalendarSelect(calendar: Calendar, isClick: Boolean) {
                day = calendar.day
                if (year != calendar.year || month != calendar.month) {
                    year = calendar.year
                    month = calendar.month
                    dateYearMonth.text = "${year}年 ${month}月"
                }
            }

            // Dates the calendar reports as out of range are ignored, so the tracked values stay
            // at the last valid pick.
            override fun onCalendarOutOfRange(calendar: Calendar?) {}
        })

        v.findViewById<TextView>(R.id.confirm).setOnClickListener {
            // Pads single-digit values, so month 3 becomes "03" and day 7 becomes "07". Values of
            // 10 and up are Ints that the template below prints unchanged.
            val curMonthStr = if (month < 10) {
                "0$month"
            } else {
                month
            }
            val curDayStr = if (day < 10) {
                "0$day"
            } else {
                day
            }
            val selectedDate = "$year-$curMonthStr-$curDayStr"
            // Refuses the current day and anything later. If today is day 10 of the current month,
            // picking day 10 or 12 is refused and day 9 passes; any later month or year is refused
            // outright.
            if (year > curYear || (year == curYear && month > curMonth) || (year == curYear && month == curMonth && day >= curDay)
            ) {
                ToastUtil.showCustomToast(
                    null, BaseApplication.norraRixContext, true,
                    "仅支持导出今天之前的考勤数据"
                )
                // Here the dialog closes on refusal. The ordering errors below instead leave it
                // open for another pick.
                dialog.dismiss()
            } else {
                // Any type other than "start" is handled as the end date.
                if (type == "start") {
                    // The ordering check runs only when the end field already holds text. When
                    // calTimeDateCompare returns true for the pair, the pick is refused and the
                    // dialog stays open.
                    if (StringUtils.isNotBlankAndEmpty(endTime.text.toString())
                        && CommonUtils.calTimeDateCompare(selectedDate, endTime.text.toString())
                    ) {
                        ToastUtil.showCustomToast(
                            null, mContext, true,
                            "开始时间应小于或者等于结束时间，请重新选择"
                        )
                    } else {
                        startTime.text = selectedDate
                        dialog.dismiss()
                    }
                } else {
                    // Mirrors the start case: the shown start text and the selected date are
                    // passed to the comparison in that order.
                    if (StringUtils.isNotBlankAndEmpty(startTime.text.toString()) && CommonUtils.calTimeDateCompare(
                            startTime.text.toString(), selectedDate
                        )
                    ) {
                        ToastUtil.showCustomToast(
                            null, mContext, true,
                            "结束时间应大于或者等于开始时间，请重新选择"
                        )
                    } else {
                        endTime.text = selectedDate
                        dialog.dismiss()
                    }
                }
            }
        }
        dialog.show()
    }

    /**
     * 导出选择时间
     */
    @SuppressLint("SetTextI18n")
    fun selectExportDate(
        mContext: Context, date: String, startTime: TextView,
        endTime: TextView, type: String,startTimeValue:String,endTimeValue:String
    ) {
        val v = View.inflate(mContext, R.layout.dialog_attendance_export_date_new, null)
        val dialog = BottomDialogUtil.showBottomDialog(mContext, v, Gravity.BOTTOM)
        v.findViewById<TextView>(R.id.cancel).setOnClickListener {
            dialog.dismiss()
        }
        val calendarView = v.findViewById<CalendarView>(R.id.calendarView)
        val dateYearMonth = v.findViewById<TextView>(R.id.dateYearMonth)
        val curYear = calendarView.curYear
        val curMonth = calendarView.curMonth
        val curDay = calendarView.curDay
        var year : Int
        var month : Int
        var day : Int
        // A blank date falls back to today as read from the calendar view. Otherwise the date must
        // split on "/" into three numeric parts.
        if (StringUtils.isNotBlankAndEmpty(date)) {
            val dateList = date.split("/")
            year = dateList[0].toInt()
            month = dateList[1].toInt()
            day = dateList[2].toInt()
        }else{
            year  = curYear
            month = curMonth
            day = curDay
        }

        dateYearMonth.text = "${year}年 ${month}月"
        calendarView.scrollToCalendar(year, month, day, true)
        v.findViewById<ImageView>(R.id.datePrev).setOnClickListener {
            calendarView.scrollToPre(true)
        }
        v.findViewById<ImageView>(R.id.dateNext).setOnClickListener {
            calendarView.scrollToNext(true)
        }
        calendarView.setOnCalendarSelectListener(object : CalendarView.OnCalendarSelectListener {
            override fun onCalendarSelect(calendar: Calendar, isClick: Boolean) {
                day = calendar.day
                if (year != calendar.year || month != calendar.month) {
                    year = calendar.year
                    month = calendar.month
                    dateYearMonth.text = "${year}年 ${month}月"
                }
            }

            override fun onCalendarOutOfRange(calendar: Calendar?) {}
        })

        v.findViewById<TextView>(R.id.confirm).setOnClickListener {
            val curMonthStr = if (month < 10) {
                "0$month"
            } else {
                month
            }
            val curDayStr = if (day < 10) {
                "0$day"
            } else {
                day
            }
            // The date is built with "/", the same separator parsed above, so a value written here
            // can be passed back in as date.
            val selectedDate = "$year/$curMonthStr/$curDayStr"

            // Unlike selectExportDateNew, this function has no check against today. The bounds
            // come from the strings passed at open time, not from the current TextView text.
            if (type == "start") {
                if (StringUtils.isNotBlankAndEmpty(endTimeValue)
                    && CommonUtils.calTimeDateCompareNew(selectedDate, endTimeValue)
                ) {
                    ToastUtil.showCustomToast(
                        null, mContext, true,
                        "开始时间应小于或者等于结束时间，请重新选择"
                    )
                } else {
                    startTime.text = selectedDate
                    // Accepting a date also sets the field's text colour to the library's
                    // colorFF333333.
                    startTime.setTextColor(CommonUtils.getColor(mContext, color.colorFF333333))
                    dialog.dismiss()
                }
            } else {
                // Refused when startTimeValue is set and calTimeDateCompareNew returns true for it
                // against the pick; the dialog then stays open.
                if (StringUtils.isNotBlankAndEmpty(startTimeValue) && CommonUtils.calTimeDateCompareNew(
                        startTimeValue, selectedDate
                    )
                ) {
                    ToastUtil.showCustomToast(
                        null, mContext, true,
                        "结束时间应大于或者等于开始时间，请重新选择"
                    )
                } else {
                    endTime.text = selectedDate
                    endTime.setTextColor(CommonUtils.getColor(mContext, color.colorFF333333))
                    dialog.dismiss()
                }
            }

        }

        dialog.show()
    }
}
