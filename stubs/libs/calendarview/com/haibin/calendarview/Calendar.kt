// Stand-in for haibin CalendarView's Calendar day bean (com.haibin.calendarview).
package com.haibin.calendarview

import java.io.Serializable
import java.util.Locale

/** One day of the calendar, with the marks (schemes) set on it. month runs 1..12. */
class Calendar : Serializable {
    var year = 0
    var month = 0
    var day = 0

    /** Whether the day belongs to the month being shown. */
    var isCurrentMonth = false

    /** The day's mark text, if any. */
    var scheme: String? = null

    /** Further marks, in order. */
    var schemes: MutableList<Scheme>? = null

    /** Day of the week: 0 is Sunday, 6 is Saturday. */
    val week: Int
        get() = javaCalendar().get(java.util.Calendar.DAY_OF_WEEK) - 1

    val isCurrentDay: Boolean
        get() {
            val now = java.util.Calendar.getInstance()
            return year == now.get(java.util.Calendar.YEAR) && month == now.get(java.util.Calendar.MONTH) + 1 &&
                day == now.get(java.util.Calendar.DAY_OF_MONTH)
        }

    fun hasScheme(): Boolean = !scheme.isNullOrEmpty() || !schemes.isNullOrEmpty()

    internal fun javaCalendar(): java.util.Calendar = java.util.Calendar.getInstance().apply {
        clear()
        set(year, month - 1, day)
    }

    internal fun sameDay(other: Calendar?): Boolean =
        other != null && other.year == year && other.month == month && other.day == day

    /** yyyyMMdd, the key under which setSchemeDate looks a day up. */
    override fun toString(): String = String.format(Locale.ROOT, "%04d%02d%02d", year, month, day)

    override fun equals(other: Any?): Boolean = other is Calendar && sameDay(other)

    override fun hashCode(): Int = (year * 12 + month) * 31 + day

    class Scheme @JvmOverloads constructor(var scheme: String? = null) : Serializable

    companion object {
        internal fun of(c: java.util.Calendar) = Calendar().apply {
            year = c.get(java.util.Calendar.YEAR)
            month = c.get(java.util.Calendar.MONTH) + 1
            day = c.get(java.util.Calendar.DAY_OF_MONTH)
        }

        internal fun today() = of(java.util.Calendar.getInstance())
    }
}
