/*
 * Draws each day cell of the month grid for the haibin calendar library and passes the drawing
 * work to ViewHelper. onDrawSelected and onDrawScheme draw nothing, so onDrawText does all of it.
 * For a selected cell it draws a filled background first. It then draws the scheme marks and the
 * day number with a paint chosen from the date.
 */
package com.belrizo.work.view.calendar

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint

import com.haibin.calendarview.Calendar
import com.haibin.calendarview.MonthView
import com.norrarix.common.base.isDebug
import com.miravia.lib.cachedweb.LogUtil

class WorkMonthView constructor(context: Context) : MonthView(context) {
    private var showLog: Boolean = isDebug()

    init {
        ViewHelper.initSetting(context)
    }

    override fun onDrawSelected(
        canvas: Canvas,
        calendar: Calendar,
        x: Int,
        y: Int,
        hasScheme: Boolean
    ): Boolean {
        // Nothing is drawn here; the selected background is drawn in onDrawText instead.
        return false
    }

    override fun onDrawScheme(canvas: Canvas, calendar: Calendar, x: Int, y: Int) {

    }

    override fun onDrawText(
        canvas: Canvas,
        calendar: Calendar,
        x: Int,
        y: Int,
        hasScheme: Boolean,
        isSelected: Boolean
    ) {
        if (isSelected) {
            if (showLog == true) {
                LogUtil.showLog("月视图 绘制选中效果")
            }
            // Forces the library's selected paint to fill before the background is drawn with it.
            mSelectedPaint.style = Paint.Style.FILL
            ViewHelper.onDrawSelected(canvas, mSelectedPaint!!, x, y, mItemWidth, mItemHeight, calendar, hasScheme)
        }
        ViewHelper.drawScheme(calendar, canvas, x, y,mItemWidth, mItemHeight, mSchemePaint, 2)
        ViewHelper.drawDayText(calendar.day.toString(), canvas, x, y, mItemWidth, mItemHeight,
                if (ViewHelper.isAfterToday(calendar)) {
                    mOtherMonthTextPaint!!
                }else if (calendar.isCurrentMonth) {
                        if (isSelected) mSelectTextPaint!!
                        else mCurMonthTextPaint!!
                }else {
                    mOtherMonthTextPaint!!
                }, 2)
    }


}
