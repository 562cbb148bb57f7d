// Stand-in for haibin CalendarView's MonthView base class (com.haibin.calendarview).
package com.haibin.calendarview

import android.content.Context
import android.graphics.Canvas

/**
 * A month of six rows. For each cell, onLoopStart runs first; a selected cell is then passed to
 * onDrawSelected, whose result says whether its marks are drawn too; a marked cell is passed to
 * onDrawScheme, and every cell ends with onDrawText.
 */
abstract class MonthView(context: Context) : BaseView(context) {
    protected open fun onLoopStart(x: Int, y: Int) {}

    protected abstract fun onDrawSelected(canvas: Canvas, calendar: Calendar, x: Int, y: Int, hasScheme: Boolean): Boolean

    protected abstract fun onDrawScheme(canvas: Canvas, calendar: Calendar, x: Int, y: Int)

    protected abstract fun onDrawText(canvas: Canvas, calendar: Calendar, x: Int, y: Int, hasScheme: Boolean, isSelected: Boolean)

    override fun onDraw(canvas: Canvas) {
        val selected = host?.selectedCalendar
        cells.forEachIndexed { i, cell ->
            val x = cellX(i)
            val y = cellY(i)
            onLoopStart(x, y)
            val isSelected = cell.sameDay(selected)
            val hasScheme = cell.hasScheme()
            val drawScheme = if (isSelected) onDrawSelected(canvas, cell, x, y, hasScheme) else true
            if (hasScheme && drawScheme) onDrawScheme(canvas, cell, x, y)
            onDrawText(canvas, cell, x, y, hasScheme, isSelected)
        }
    }
}
