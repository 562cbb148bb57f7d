// Stand-in for haibin CalendarView's WeekView base class (com.haibin.calendarview).
package com.haibin.calendarview

import android.content.Context
import android.graphics.Canvas

/** One row of seven days, drawn through the same hooks as MonthView but without a y. */
abstract class WeekView(context: Context) : BaseView(context) {
    protected abstract fun onDrawSelected(canvas: Canvas, calendar: Calendar, x: Int, hasScheme: Boolean): Boolean

    protected abstract fun onDrawScheme(canvas: Canvas, calendar: Calendar, x: Int)

    protected abstract fun onDrawText(canvas: Canvas, calendar: Calendar, x: Int, hasScheme: Boolean, isSelected: Boolean)

    override fun onDraw(canvas: Canvas) {
        val selected = host?.selectedCalendar
        cells.forEachIndexed { i, cell ->
            val x = cellX(i)
            val isSelected = cell.sameDay(selected)
            val hasScheme = cell.hasScheme()
            val drawScheme = if (isSelected) onDrawSelected(canvas, cell, x, hasScheme) else true
            if (hasScheme && drawScheme) onDrawScheme(canvas, cell, x)
            onDrawText(canvas, cell, x, hasScheme, isSelected)
        }
    }
}
