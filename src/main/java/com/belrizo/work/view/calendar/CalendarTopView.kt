/*
 * Binds a CalendarView and CalendarLayout found in a root view and forwards their events to a
 * CalendarTopViewListener. initCalendarView must run first; until then the nullable view fields
 * stay null, so setTargetDate and setCalenderData do nothing. Paging to another month reports that
 * month with day 1, while switching to week view scrolls back to the selected day and reports that
 * full date. Clicked selections go to onDateSelected and intercept queries go straight to
 * onInterceptor. The content view is given the scroll-top checker so the layout can ask whether
 * its list is at the top.
 */
package com.belrizo.work.view.calendar

import android.content.Context
import android.view.View
import com.haibin.calendarview.Calendar
import com.haibin.calendarview.CalendarLayout
import com.haibin.calendarview.CalendarView
import com.belrizo.work.R
import com.miravia.lib.cachedweb.LogUtil

class CalendarTopView(private val context: Context,
                      private val listener: CalendarTopViewListener) : CalendarView.OnCalendarSelectListener, CalendarView.OnCalendarInterceptListener {
  private var calendarLayout: CalendarLayout? = null
  private var calendarView: CalendarView? = null
  private val currentMonth = Calendar()
  private var contentView: CalendarContentView? = null

  override fun onCalendarOutOfRange(calendar: Calendar?) {
  }

  private fun goSelectDay() {
    LogUtil.showLog("点击跳转到当前选中月份")
    if (calendarView != null) {
      val selectedCalendar = calendarView!!.selectedCalendar
      // Elvis binds tighter than >, so a null selection yields 0 and fails the test; all three
      // parts must be above zero.
      if (selectedCalendar?.year ?: 0 > 0 &&
          selectedCalendar?.month ?: 0 > 0 &&
          selectedCalendar?.day ?: 0 > 0) {
        calendarView?.scrollToCalendar(selectedCalendar!!.year, selectedCalendar.month,
            selectedCalendar.day)
        LogUtil.showLog("切换月份2 ${selectedCalendar.year} - ${selectedCalendar.month}")
        listener?.onMonthChanged(selectedCalendar.year, selectedCalendar.month, selectedCalendar.day)
      }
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
    calendarView?.run {
      setOnMonthChangeListener { year, month ->
        currentMonth.year = year
        currentMonth.month = month
        LogUtil.showLog("切换月份1 $year - $month")
        // The callback gives only year and month, so day 1 is reported; currentMonth keeps the
        // last paged month.
        listener.onMonthChanged(currentMonth.year, currentMonth.month, 1)
      }
      setOnViewChangeListener { isMonthView ->
        LogUtil.showLog("onViewChanged $isMonthView")
        if (!isMonthView) {
          goSelectDay()
        }
      }
      setOnCalendarSelectListener(this@CalendarTopView)
      setOnCalendarInterceptListener(this@CalendarTopView)
    }
    contentView = rootView.findViewById(R.id.content_view)
    contentView?.listener = checkListener
  }

  fun setTargetDate(year: Int, month: Int, day: Int) {
    // A zero in any part, such as month 0, scrolls to today instead.
    if (year == 0 || month == 0 || day == 0) {
      calendarView?.scrollToCurrent()
    } else {
      calendarView?.scrollToCalendar(year, month, day)
    }
  }

  fun setCalenderData(data: Map<String, Calendar>) {
    calendarView?.setSchemeDate(data)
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
}
