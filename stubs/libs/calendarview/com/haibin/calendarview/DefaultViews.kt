// Part of the haibin CalendarView stand-in (com.haibin.calendarview): the plain day cells used
// when a layout names no month_view / week_view class.
package com.haibin.calendarview

import android.content.Context
import android.graphics.Canvas

internal class DefaultMonthView(context: Context) : MonthView(context) {
    override fun onDrawSelected(canvas: Canvas, calendar: Calendar, x: Int, y: Int, hasScheme: Boolean): Boolean {
        // The selected day gets a circle here. Haibin's DefaultMonthView fills a rectangle
        // instead, and its cells also show the lunar date and the scheme text, which these cells
        // never draw.
        canvas.drawCircle(x + mItemWidth / 2f, y + mItemHeight / 2f, minOf(mItemWidth, mItemHeight) * 0.4f, mSelectedPaint)
        return true
    }

    override fun onDrawScheme(canvas: Canvas, calendar: Calendar, x: Int, y: Int) {
        canvas.drawCircle(x + mItemWidth / 2f, y + mItemHeight * 0.85f, mItemHeight * 0.05f, mSchemePaint)
    }

    override fun onDrawText(canvas: Canvas, calendar: Calendar, x: Int, y: Int, hasScheme: Boolean, isSelected: Boolean) {
        val paint = when {
            isSelected -> mSelectTextPaint
            calendar.isCurrentDay -> mCurDayTextPaint
            calendar.isCurrentMonth -> mCurMonthTextPaint
            else -> mOtherMonthTextPaint
        }
        canvas.drawText(calendar.day.toString(), x + mItemWidth / 2f, y + mTextBaseLine, paint)
    }
}

internal class DefaultWeekView(context: Context) : WeekView(context) {
    override fun onDrawSelected(canvas: Canvas, calendar: Calendar, x: Int, hasScheme: Boolean): Boolean {
        canvas.drawCircle(x + mItemWidth / 2f, mItemHeight / 2f, minOf(mItemWidth, mItemHeight) * 0.4f, mSelectedPaint)
        return true
    }

    override fun onDrawScheme(canvas: Canvas, calendar: Calendar, x: Int) {
        canvas.drawCircle(x + mItemWidth / 2f, mItemHeight * 0.85f, mItemHeight * 0.05f, mSchemePaint)
    }

    override fun onDrawText(canvas: Canvas, calendar: Calendar, x: Int, hasScheme: Boolean, isSelected: Boolean) {
        val paint = when {
            isSelected -> mSelectTextPaint
            calendar.isCurrentDay -> mCurDayTextPaint
            calendar.isCurrentMonth -> mCurMonthTextPaint
            else -> mOtherMonthTextPaint
        }
        canvas.drawText(calendar.day.toString(), x + mItemWidth / 2f, mTextBaseLine, paint)
    }
}
