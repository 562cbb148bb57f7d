// Stand-in for haibin CalendarView's CalendarLayout (com.haibin.calendarview).
package com.haibin.calendarview

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.LinearLayout
import kotlin.math.abs

/**
 * Holds a CalendarView above a content view. Dragging up shrinks the calendar to the selected
 * week; dragging down, while the content is scrolled to its top, expands it to the month again.
 * Layout attributes read by name: calendar_content_view_id, default_status (0 expanded, 1 shrunk).
 */
class CalendarLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    /** A content view that can tell whether it is scrolled to its top. */
    interface CalendarScrollView {
        fun isScrollToTop(): Boolean
    }

    private val contentId: Int
    private val defaultStatus: Int
    private var calendarView: CalendarView? = null
    private var contentView: View? = null
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private var downY = 0f

    init {
        orientation = VERTICAL
        val a = Attrs(context, attrs, listOf("calendar_content_view_id", "default_status"))
        contentId = a.resourceId("calendar_content_view_id")
        defaultStatus = a.int("default_status", 0)
        a.recycle()
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        calendarView = (0 until childCount).map { getChildAt(it) }.firstOrNull { it is CalendarView } as? CalendarView
        contentView = if (contentId != 0) findViewById(contentId) else
            (0 until childCount).map { getChildAt(it) }.firstOrNull { it !is CalendarView }
        if (defaultStatus == 1) shrink()
    }

    val isExpand: Boolean
        get() = calendarView?.isMonthMode ?: true

    fun expand(): Boolean {
        val view = calendarView ?: return false
        // The mode switches at once, whereas haibin's CalendarLayout animates the calendar and the
        // content sliding to the new height.
        if (!view.isMonthMode) view.showMode(month = true)
        return true
    }

    fun shrink(): Boolean {
        val view = calendarView ?: return false
        if (view.isMonthMode) view.showMode(month = false)
        return true
    }

    fun showCalendarView() {
        calendarView?.visibility = VISIBLE
    }

    fun hideCalendarView() {
        calendarView?.visibility = GONE
    }

    private fun contentAtTop(): Boolean {
        val content = contentView ?: return true
        return if (content is CalendarScrollView) content.isScrollToTop() else !content.canScrollVertically(-1)
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        if (calendarView?.visibility != VISIBLE) return false
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> downY = ev.y
            MotionEvent.ACTION_MOVE -> {
                val dy = ev.y - downY
                if (abs(dy) > touchSlop) {
                    if (dy < 0 && isExpand) return true
                    if (dy > 0 && !isExpand && contentAtTop()) return true
                }
            }
        }
        return false
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downY = event.y
                return true
            }
            MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP -> {
                val dy = event.y - downY
                // The switch fires once the drag passes the touch slop, without following the
                // finger. Haibin's CalendarLayout moves the content along with the drag and
                // settles when the finger is released.
                if (dy < -touchSlop && isExpand) shrink()
                else if (dy > touchSlop && !isExpand) expand()
                return true
            }
        }
        return super.onTouchEvent(event)
    }
}
