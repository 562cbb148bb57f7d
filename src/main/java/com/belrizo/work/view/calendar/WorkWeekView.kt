/*
 * Works as the week-row counterpart of WorkMonthView and makes the same ViewHelper calls for the
 * selected background, scheme marks and day number. Here y is fixed at 0 and the trailing argument
 * is 1, where the month view passes 2. In debug builds it logs its setup, each selection call with
 * the date and cell size, and each selected-background draw. onPreviewHook and onDrawScheme are
 * left empty.
 */
package com.belrizo.work.view.calendar

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint

import com.haibin.calendarview.Calendar
import com.haibin.calendarview.WeekView
import com.norrarix.common.base.isDebug
import com.miravia.lib.cachedweb.LogUtil

class WorkWeekView constructor(context: Context) : WeekView(context) {
    private var showLog: Boolean = false


    init {
        // The debug flag is read before the setup log, so that message appears only in debug
        // builds.
        showLog = isDebug()
        if (showLog == true) {
            LogUtil.showLog("初始化日历 周视图")
        }
        ViewHelper.initSetting(context)
    }

    override fun onPreviewHook() {

    }

    override fun onDrawScheme(canvas: Canvas, calendar: Calendar, x: Int) {

    }

    override fun onDrawSelected(
        canvas: Canvas,
        calendar: Calendar,
        x: Int,
        hasScheme: Boolean
    ): Boolean {
        if (showLog == true) {
            LogUtil.showLog(
                "日期选中 " + calendar.year + "-" + calendar.month + "-" + calendar.day + " " + x + " : " + mItemWidth + " x " + mItemHeight
            )
        }
        // The selection is only logged here. Returning false with nothing drawn leaves the
        // background to onDrawText.
        return false
    }

    override fun onDrawText(
        canvas: Canvas,
        calendar: Calendar,
        x: Int,
        hasScheme: Boolean,
        isSelected: Boolean
    ) {
        if (isSelected) {
            if (showLog == true) {
                LogUtil.showLog("周视图 绘制选中背景")
            }
            mSelectedPaint.style = Paint.Style.FILL
            // A week view is a single row, so every cell starts at y 0.
            ViewHelper.onDrawSelected(canvas, mSelectedPaint, x, 0, mItemWidth, mItemHeight, calendar, hasScheme)
        }
        ViewHelper.drawScheme(calendar, canvas, x, 0,mItemWidth, mItemHeight, mSchemePaint, 1)
        ViewHelper.drawDayText(calendar.day.toString(), canvas, x, 0, mItemWidth, mItemHeight,
                if (ViewHelper.isAfterToday(calendar)) {
                    mOtherMonthTextPaint!!
                }else if (calendar.isCurrentMonth) {
                    if (isSelected) mSelectTextPaint!!
                    else mCurMonthTextPaint!!
                }else {
                    mOtherMonthTextPaint!!
                }, 1)

    }
}
