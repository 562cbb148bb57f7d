// Stand-in for haibin CalendarView's CalendarView (com.haibin.calendarview).
package com.haibin.calendarview

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

/**
 * A month calendar: a bar of weekday names over a grid of days, or over a single week once the
 * enclosing CalendarLayout shrinks it. Today is selected at first. Picking a day, moving by month
 * (or by week) and scrolling to a date select a day and tell the listeners.
 *
 * Layout attributes read by name (all optional): month_view, week_view (class names of MonthView /
 * WeekView subclasses), calendar_height, min_year, max_year, selected_theme_color,
 * scheme_theme_color, selected_text_color, current_month_text_color, other_month_text_color,
 * current_day_text_color, week_text_color, week_background, week_bar_height.
 */
class CalendarView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    interface OnCalendarSelectListener {
        fun onCalendarOutOfRange(calendar: Calendar?)
        fun onCalendarSelect(calendar: Calendar, isClick: Boolean)
    }

    interface OnCalendarInterceptListener {
        fun onCalendarIntercept(calendar: Calendar?): Boolean
        fun onCalendarInterceptClick(calendar: Calendar?, isClick: Boolean)
    }

    fun interface OnMonthChangeListener {
        fun onMonthChange(year: Int, month: Int)
    }

    fun interface OnViewChangeListener {
        fun onViewChange(isMonthView: Boolean)
    }

    private val monthView: MonthView
    private val weekView: WeekView
    private val minYear: Int
    private val maxYear: Int
    private var schemes: Map<String, Calendar> = emptyMap()
    private var shownYear: Int
    private var shownMonth: Int
    private var monthMode = true
    private var selectListener: OnCalendarSelectListener? = null
    private var interceptListener: OnCalendarInterceptListener? = null
    private var monthChangeListener: OnMonthChangeListener? = null
    private var viewChangeListener: OnViewChangeListener? = null
    private var firstMonthReported = false

    var selectedCalendar: Calendar = Calendar.today()
        private set

    val curYear: Int get() = Calendar.today().year
    val curMonth: Int get() = Calendar.today().month
    val curDay: Int get() = Calendar.today().day

    init {
        orientation = VERTICAL
        val a = Attrs(context, attrs, listOf(
            "month_view", "week_view", "calendar_height", "min_year", "max_year", "selected_theme_color",
            "scheme_theme_color", "selected_text_color", "current_month_text_color", "other_month_text_color",
            "current_day_text_color", "week_text_color", "week_background", "week_bar_height"
        ))
        val dp = resources.displayMetrics.density
        monthView = create(a.string("month_view"), MonthView::class.java) ?: DefaultMonthView(context)
        weekView = create(a.string("week_view"), WeekView::class.java) ?: DefaultWeekView(context)
        minYear = a.int("min_year", 1971)
        maxYear = a.int("max_year", 2100)
        val itemHeight = a.dimen("calendar_height", (56 * dp).toInt())
        for (view in listOf(monthView, weekView)) {
            view.host = this
            view.setItemHeight(itemHeight)
            view.applyColors(
                a.color("current_month_text_color", 0xFF111111.toInt()),
                a.color("other_month_text_color", 0xFFE1E1E1.toInt()),
                a.color("current_day_text_color", 0xFFFF3B30.toInt()),
                a.color("selected_text_color", 0xFFFFFFFF.toInt()),
                a.color("scheme_theme_color", 0xFF2479ED.toInt()),
                a.color("selected_theme_color", 0xFF1E87F0.toInt())
            )
        }
        val weekBar = LinearLayout(context)
        weekBar.setBackgroundColor(a.color("week_background", 0xFFFFFFFF.toInt()))
        for (name in WEEK_NAMES) {
            weekBar.addView(TextView(context).apply {
                text = name
                gravity = Gravity.CENTER
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
                setTextColor(a.color("week_text_color", 0xFF333333.toInt()))
            }, LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f))
        }
        addView(weekBar, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, a.dimen("week_bar_height", (40 * dp).toInt())))
        a.recycle()
        addView(monthView, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        addView(weekView, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        shownYear = selectedCalendar.year
        shownMonth = selectedCalendar.month
        showMode(month = true, notify = false)
    }

    private fun <T : BaseView> create(className: String?, type: Class<T>): T? {
        if (className.isNullOrBlank()) return null
        val cls = Class.forName(className, true, context.classLoader).asSubclass(type)
        return cls.getConstructor(Context::class.java).newInstance(context)
    }

    fun setOnCalendarSelectListener(listener: OnCalendarSelectListener?) {
        selectListener = listener
    }

    fun setOnCalendarInterceptListener(listener: OnCalendarInterceptListener?) {
        interceptListener = listener
    }

    fun setOnMonthChangeListener(listener: OnMonthChangeListener?) {
        monthChangeListener = listener
    }

    /** The month shown first goes to the month-change listener once, when the calendar first comes on a window. */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (firstMonthReported || monthChangeListener == null) return
        firstMonthReported = true
        monthChangeListener?.onMonthChange(shownYear, shownMonth)
    }

    fun setOnViewChangeListener(listener: OnViewChangeListener?) {
        viewChangeListener = listener
    }

    /** Marks days: each entry's scheme(s) are shown on the day whose toString() is its key. */
    fun setSchemeDate(map: Map<String, Calendar>?) {
        schemes = HashMap(map ?: emptyMap())
        refresh()
    }

    /**
     * Every smooth argument is ignored here, since the grid changes at once, whereas in haibin's
     * CalendarView it picks an animated ViewPager scroll.
     */
    @JvmOverloads
    fun scrollToCalendar(year: Int, month: Int, day: Int, smooth: Boolean = false) {
        val target = Calendar().apply {
            this.year = year
            this.month = month
            this.day = day
        }
        if (year !in minYear..maxYear || month !in 1..12 || day !in 1..daysIn(year, month)) {
            selectListener?.onCalendarOutOfRange(target)
            return
        }
        select(target, isClick = false)
    }

    @JvmOverloads
    fun scrollToCurrent(smooth: Boolean = false) {
        val today = Calendar.today()
        scrollToCalendar(today.year, today.month, today.day, smooth)
    }

    /** The next month, or the next week while shrunk to one week. */
    @JvmOverloads
    fun scrollToNext(smooth: Boolean = false) = move(1)

    @JvmOverloads
    fun scrollToPre(smooth: Boolean = false) = move(-1)

    private fun move(step: Int) {
        val target: Calendar
        if (monthMode) {
            val c = java.util.Calendar.getInstance().apply {
                clear()
                set(shownYear, shownMonth - 1 + step, 1)
            }
            target = Calendar.of(c)
            val today = Calendar.today()
            if (today.year == target.year && today.month == target.month) target.day = today.day
        } else {
            val c = selectedCalendar.javaCalendar().apply { add(java.util.Calendar.DAY_OF_MONTH, 7 * step) }
            target = Calendar.of(c)
        }
        if (target.year !in minYear..maxYear) {
            selectListener?.onCalendarOutOfRange(target)
            return
        }
        select(target, isClick = false)
    }

    internal fun onCellClicked(cell: Calendar) {
        val intercept = interceptListener
        if (intercept != null && intercept.onCalendarIntercept(cell)) {
            intercept.onCalendarInterceptClick(cell, true)
            return
        }
        select(cell, isClick = true)
    }

    private fun select(day: Calendar, isClick: Boolean) {
        val chosen = Calendar().apply {
            year = day.year
            month = day.month
            this.day = day.day
        }
        val monthChanged = chosen.year != shownYear || chosen.month != shownMonth
        shownYear = chosen.year
        shownMonth = chosen.month
        selectedCalendar = chosen
        refresh()
        selectedCalendar = (if (monthMode) monthView.cells else weekView.cells).firstOrNull { it.sameDay(chosen) } ?: chosen
        if (monthChanged) monthChangeListener?.onMonthChange(shownYear, shownMonth)
        selectListener?.onCalendarSelect(selectedCalendar, isClick)
    }

    private fun refresh() {
        val first = java.util.Calendar.getInstance().apply {
            clear()
            set(shownYear, shownMonth - 1, 1)
        }
        first.add(java.util.Calendar.DAY_OF_MONTH, -(first.get(java.util.Calendar.DAY_OF_WEEK) - 1))
        monthView.cells = days(first, 42)
        val weekStart = selectedCalendar.javaCalendar()
        weekStart.add(java.util.Calendar.DAY_OF_MONTH, -(weekStart.get(java.util.Calendar.DAY_OF_WEEK) - 1))
        weekView.cells = days(weekStart, 7)
    }

    private fun days(start: java.util.Calendar, count: Int): List<Calendar> = List(count) {
        val day = Calendar.of(start)
        start.add(java.util.Calendar.DAY_OF_MONTH, 1)
        day.isCurrentMonth = day.year == shownYear && day.month == shownMonth
        schemes[day.toString()]?.let { marked ->
            day.scheme = marked.scheme
            day.schemes = marked.schemes
        }
        day
    }

    internal val isMonthMode get() = monthMode

    /** Shows the whole month, or only the selected day's week. */
    internal fun showMode(month: Boolean, notify: Boolean = true) {
        monthMode = month
        monthView.visibility = if (month) VISIBLE else GONE
        weekView.visibility = if (month) GONE else VISIBLE
        refresh()
        if (notify) viewChangeListener?.onViewChange(month)
    }

    private fun daysIn(year: Int, month: Int) = java.util.Calendar.getInstance().run {
        clear()
        set(year, month - 1, 1)
        getActualMaximum(java.util.Calendar.DAY_OF_MONTH)
    }

    private companion object {
        val WEEK_NAMES = listOf("日", "一", "二", "三", "四", "五", "六")
    }
}
