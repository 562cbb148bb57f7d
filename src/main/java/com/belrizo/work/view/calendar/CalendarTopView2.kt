/*
 * Wires a CalendarView and CalendarLayout from a root view to a CalendarTopViewListener and adds
 * show and hide control over the calendar area. Both views are lateinit, so initCalendarView must
 * run before any other public method, or the property access throws. Paging to another month
 * reports that month with day 1, while switching to week view scrolls to the selected date and
 * reports it in full. Clicked selections go to onDateSelected and intercept queries go to
 * onInterceptor.
 */
package com.belrizo.work.view.calendar

import android.content.Context
import android.view.View
import com.haibin.calendarview.Calendar
import com.haibin.calendarview.CalendarLayout
import com.haibin.calendarview.CalendarView
import com.belrizo.work.R
import com.miravia.lib.cachedweb.LogUtil

class CalendarTopView2(private val context: Context,
                       private val listener: CalendarTopViewListener) : CalendarView.OnCalendarSelectListener, CalendarView.OnCalendarInterceptListener {
  private lateinit var calendarLayout: CalendarLayout
  private lateinit var calendarView: CalendarView

  private val currentMonth = Calendar()

  private fun goSelectDay() {
    LogUtil.showLog("点击跳转到当前选中月份")
    // Any non-null selection is scrolled to and reported as it is, with no range checks on its
    // parts.
    val selectedCalendar = calendarView.selectedCalendar
    if (selectedCalendar != null) {
      calendarView.scrollToCalendar(selectedCalendar.year, selectedCalendar.month,
          selectedCalendar.day)
      listener.onMonthChanged(selectedCalendar.year, selectedCalendar.month, selectedCalendar.day)
    }
  }

  override fun onCalendarSelect(calendar: Calendar, isClick: Boolean) {
    LogUtil.showLog("日期选择回调")
    if (isClick) {
      LogUtil.showLog(
          "select day is ${calendar?.year}-${calendar?.month}-${calendar?.day}")
      calendar?.run {
        listener.onDateSelected(calendar.year, calendar.month, calendar.day)
      }
    }
  }

  fun initCalendarView(rootView: View,
                       checkListener: CheckViewTopListener?) {
    calendarLayout = rootView.findViewById(R.id.calendarLayout)
    calendarView = rootView.findViewById(R.id.calendarView)
    calendarView.run {
      setOnMonthChangeListener { year, month ->
        currentMonth.year = year
        currentMonth.month = month
        listener.onMonthChanged(currentMonth.year, currentMonth.month, 1)
      }
      setOnViewChangeListener { isMonthView ->
        LogUtil.showLog("onViewChanged $isMonthView")
        if (!isMonthView) {
          goSelectDay()
        }
      }
      setOnCalendarSelectListener(this@CalendarTopView2)
      setOnCalendarInterceptListener(this@CalendarTopView2)
    }
  }

  fun showCalendarView2() {
    calendarLayout.showCalendarView()
    // After showing, an expanded layout is shrunk so the calendar opens collapsed.
    if (calendarLayout.isExpand) {
      calendarLayout.shrink()
    }
  }

  fun hideCalendarView2() {
    calendarLayout.hideCalendarView()
  }

  fun setTargetDate(year: Int, month: Int, day: Int) {
    // A zero in any part, such as day 0, scrolls to today instead of a specific date.
    if (year == 0 || month == 0 || day == 0) {
      calendarView.scrollToCurrent()
    } else {
      calendarView.scrollToCalendar(year, month, day)
    }
  }

  /**
   * The Boolean from onInterceptor is dropped here; only the click is reported.
   */
  override fun onCalendarInterceptClick(calendar: Calendar?, isClick: Boolean) {
    listener.onInterceptor(calendar, isClick)
  }

  override fun onCalendarIntercept(calendar: Calendar?): Boolean {
    return listener.onInterceptor(calendar)
  }

  override fun onCalendarOutOfRange(calendar: Calendar?) {
  }
}
