/*
 * Six numeric wheels for year through second. The month and day wheels are rebuilt so that their
 * ranges follow the chosen year and month and stay inside start and end. Because those two wheels
 * start at a varying first value, kept in monthMin and dayMin, a selected value is that minimum
 * plus the wheel index. Year changes rebuild months and then days, month changes rebuild days, and
 * every settled wheel reports getTime() to the change listener.
 */
package com.norrarix.ddbeslibrary.widget.wheel.view

import android.view.View
import android.widget.LinearLayout
import com.norrarix.ddbeslibrary.widget.contrarywind.view.CustomWheelView
import com.norrarix.ddbeslibrary.widget.wheel.adapter.NumericWheelAdapter
import com.norrarix.ddbeslibrary.widget.wheel.configure.PickerOptions
import com.norrarix.ddbeslibrary.widget.wheel.listener.OnTimeSelectListener
import java.util.Calendar
import java.util.Date

/**
 * 时间选择器：在布局里名为 timepicker 的容器（没有时在根布局末尾）中放 年 月 日 时 分 秒 六列滚轮，
 * 年月日受 setRangDate 的起止时间限制。returnData 把当前时间交给 OnTimeSelectListener。
 */
class TimePickerView(options: PickerOptions) : BasePickerView(options) {

    private val wheels: List<CustomWheelView>
    /**
     * The range is cloned so that later edits to the caller's Calendar have no effect. The
     * defaults keep the current time of day, and Calendar months are 0-based.
     */
    private val start: Calendar = options.startDate?.clone() as Calendar? ?: Calendar.getInstance().apply { set(1900, 0, 1) }
    private val end: Calendar = options.endDate?.clone() as Calendar? ?: Calendar.getInstance().apply { set(2100, 11, 31) }
    /**
     * The first value on the month wheel, set by updateMonths. selectedMonth depends on it.
     */
    private var monthMin = 1
    private var dayMin = 1

    init {
        notifyCustomLayout()
        val container = wheelContainer("timepicker")
        wheels = List(6) { column ->
            CustomWheelView(options.context).also { wheel ->
                options.applyStyle(wheel, column)
                wheel.setCyclic(false)
                wheel.setLabel(options.labels.getOrNull(column))
                container.addView(wheel, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f))
            }
        }
        setVisibleColumns(options.type)

        val initial = options.date?.clone() as Calendar? ?: Calendar.getInstance()
        // The default date is clamped into the range before the wheels are filled.
        if (initial.before(start)) initial.timeInMillis = start.timeInMillis
        if (initial.after(end)) initial.timeInMillis = end.timeInMillis
        wheels[YEAR].adapter = NumericWheelAdapter(start.get(Calendar.YEAR), end.get(Calendar.YEAR))
        wheels[YEAR].currentItem = initial.get(Calendar.YEAR) - start.get(Calendar.YEAR)
        // Months come before days because updateDays reads selectedMonth, which needs the monthMin
        // set by updateMonths.
        updateMonths(initial.get(Calendar.MONTH) + 1)
        updateDays(initial.get(Calendar.DAY_OF_MONTH))
        wheels[HOUR].adapter = NumericWheelAdapter(0, 23)
        // The hour, minute and second adapters start at 0, so their index equals the value.
        wheels[HOUR].currentItem = initial.get(Calendar.HOUR_OF_DAY)
        wheels[MINUTE].adapter = NumericWheelAdapter(0, 59)
        wheels[MINUTE].currentItem = initial.get(Calendar.MINUTE)
        wheels[SECOND].adapter = NumericWheelAdapter(0, 59)
        wheels[SECOND].currentItem = initial.get(Calendar.SECOND)

        // selectedMonth() and selectedDay() are read before each rebuild, so they give the
        // previous choice, which is then clamped. Example: with end 2021-06-10 and 2020-08-31
        // selected, moving to 2021 clamps month 8 to 6 and day 31 to 10.
        wheels[YEAR].setOnItemSelectedListener {
            updateMonths(selectedMonth())
            updateDays(selectedDay())
            notifyChanged()
        }
        wheels[MONTH].setOnItemSelectedListener {
            updateDays(selectedDay())
            notifyChanged()
        }
        for (column in DAY..SECOND) {
            wheels[column].setOnItemSelectedListener { notifyChanged() }
        }
    }

    /**
     * This writes into the shared options, so other views built from the same builder also get
     * this listener.
     */
    fun setSelectListener(listener: OnTimeSelectListener?) {
        options.timeSelectListener = listener
    }

    /**
     * 切换显示的列：2 只显示 时、分；其它值显示 setType 设定的列（日期）。
     */
    fun setUpdate(type: Int) {
        if (type == 2) {
            setVisibleColumns(booleanArrayOf(false, false, false, true, true, false))
        } else {
            setVisibleColumns(options.type)
        }
    }

    fun returnData() {
        options.timeSelectListener?.onTimeSelect(getTime(), clickView)
    }

    fun getTime(): Date {
        // Hidden columns still contribute their current values. Milliseconds are zeroed so that
        // equal selections give equal dates.
        return Calendar.getInstance().apply {
            set(selectedYear(), selectedMonth() - 1, selectedDay(), wheels[HOUR].currentItem, wheels[MINUTE].currentItem, wheels[SECOND].currentItem)
            set(Calendar.MILLISECOND, 0)
        }.time
    }

    private fun setVisibleColumns(type: BooleanArray) {
        wheels.forEachIndexed { column, wheel ->
            wheel.visibility = if (type.getOrElse(column) { false }) View.VISIBLE else View.GONE
        }
    }

    private fun notifyChanged() {
        options.timeSelectChangeListener?.onTimeSelectChanged(getTime())
    }

    private fun selectedYear(): Int = start.get(Calendar.YEAR) + wheels[YEAR].currentItem

    /**
     * Only the start year is cut at the start month, and every other year opens at January. The
     * result is 1-based.
     */
    private fun minMonth(): Int = if (selectedYear() == start.get(Calendar.YEAR)) start.get(Calendar.MONTH) + 1 else 1

    private fun maxMonth(): Int = if (selectedYear() == end.get(Calendar.YEAR)) end.get(Calendar.MONTH) + 1 else 12

    private fun selectedMonth(): Int = monthMin + wheels[MONTH].currentItem

    private fun minDay(): Int =
        if (selectedYear() == start.get(Calendar.YEAR) && selectedMonth() == start.get(Calendar.MONTH) + 1) start.get(Calendar.DAY_OF_MONTH) else 1

    private fun maxDay(): Int {
        if (selectedYear() == end.get(Calendar.YEAR) && selectedMonth() == end.get(Calendar.MONTH) + 1) {
            return end.get(Calendar.DAY_OF_MONTH)
        }
        // Outside the end month, the real month length is used, for example 29 for February 2024
        // and 28 for February 2023.
        return Calendar.getInstance().apply {
            clear()
            set(selectedYear(), selectedMonth() - 1, 1)
        }.getActualMaximum(Calendar.DAY_OF_MONTH)
    }

    private fun selectedDay(): Int = dayMin + wheels[DAY].currentItem

    /** 按所选年份重建月份列，尽量保留 month */
    private fun updateMonths(month: Int) {
        val min = minMonth()
        val max = maxMonth()
        wheels[MONTH].adapter = NumericWheelAdapter(min, max)
        monthMin = min
        // Example: with range 3..12, month 1 gives index 0 (March) and month 5 gives index 2.
        wheels[MONTH].currentItem = month.coerceIn(min, max) - min
    }

    /** 按所选年月重建日期列，尽量保留 day */
    private fun updateDays(day: Int) {
        val min = minDay()
        val max = maxDay()
        wheels[DAY].adapter = NumericWheelAdapter(min, max)
        dayMin = min
        wheels[DAY].currentItem = day.coerceIn(min, max) - min
    }

    companion object {
        /**
         * Column indices, in the same order as type, labels and textXOffsets.
         */
        private const val YEAR = 0
        private const val MONTH = 1
        private const val DAY = 2
        private const val HOUR = 3
        private const val MINUTE = 4
        private const val SECOND = 5
    }
}
