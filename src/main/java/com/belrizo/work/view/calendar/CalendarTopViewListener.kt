/*
 * Callback contract for the calendar top views: intercept checks, month changes and clicked date
 * selections.
 */
package com.belrizo.work.view.calendar

import com.haibin.calendarview.Calendar

interface CalendarTopViewListener {
  fun onInterceptor(calendar: Calendar?, onClick: Boolean = false): Boolean
  fun onMonthChanged(year: Int, month: Int, day: Int)
  fun onDateSelected(year: Int, month: Int, day: Int)
}
