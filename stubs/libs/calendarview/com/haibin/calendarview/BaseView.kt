// Stand-in for haibin CalendarView's base day-grid view (com.haibin.calendarview).
package com.haibin.calendarview

import android.content.Context
import android.graphics.Paint
import android.util.TypedValue
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import kotlin.math.abs

/**
 * A grid of days, seven a row, drawn by the subclass through the hooks of MonthView and WeekView.
 * The paints and sizes below are the ones those hooks draw with.
 */
abstract class BaseView internal constructor(context: Context) : View(context) {
    @JvmField protected var mItemWidth = 0
    @JvmField protected var mItemHeight = 0
    @JvmField protected var mTextBaseLine = 0f
    @JvmField protected val mCurMonthTextPaint = textPaint(0xFF111111.toInt())
    @JvmField protected val mOtherMonthTextPaint = textPaint(0xFFE1E1E1.toInt())
    @JvmField protected val mCurDayTextPaint = textPaint(0xFFFF3B30.toInt())
    @JvmField protected val mSelectTextPaint = textPaint(0xFFFFFFFF.toInt())
    @JvmField protected val mSchemePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = 0xFF2479ED.toInt() }
    @JvmField protected val mSelectedPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = 0xFF1E87F0.toInt()
        style = Paint.Style.FILL
    }

    internal var host: CalendarView? = null
    internal var cells: List<Calendar> = emptyList()
        set(value) {
            field = value
            requestLayout()
            invalidate()
        }

    internal fun setItemHeight(height: Int) {
        mItemHeight = height
        requestLayout()
    }

    internal fun applyColors(curMonth: Int, otherMonth: Int, curDay: Int, selectedText: Int, scheme: Int, selected: Int) {
        mCurMonthTextPaint.color = curMonth
        mOtherMonthTextPaint.color = otherMonth
        mCurDayTextPaint.color = curDay
        mSelectTextPaint.color = selectedText
        mSchemePaint.color = scheme
        mSelectedPaint.color = selected
    }

    private fun textPaint(color: Int) = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        this.color = color
        textAlign = Paint.Align.CENTER
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14f, resources.displayMetrics)
    }

    /** Called once the cell size is known, before the cells are drawn with it. */
    protected open fun onPreviewHook() {}

    private val rows get() = (cells.size + 6) / 7

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = MeasureSpec.getSize(widthMeasureSpec)
        setMeasuredDimension(width, rows * mItemHeight + paddingTop + paddingBottom)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        mItemWidth = (w - paddingLeft - paddingRight) / 7
        val fm = mCurMonthTextPaint.fontMetrics
        mTextBaseLine = mItemHeight / 2f - (fm.ascent + fm.descent) / 2f
        // Here onPreviewHook runs only when the size changes, whereas haibin's MonthView and
        // WeekView call it at the start of every onDraw.
        onPreviewHook()
    }

    protected fun cellX(index: Int) = paddingLeft + index % 7 * mItemWidth
    protected fun cellY(index: Int) = paddingTop + index / 7 * mItemHeight

    private val gestures = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        override fun onDown(e: MotionEvent) = true

        override fun onSingleTapUp(e: MotionEvent): Boolean {
            if (mItemWidth == 0 || mItemHeight == 0) return false
            val col = ((e.x - paddingLeft) / mItemWidth).toInt()
            val row = ((e.y - paddingTop) / mItemHeight).toInt()
            val cell = cells.getOrNull(row * 7 + col) ?: return false
            if (col in 0..6) host?.onCellClicked(cell)
            return true
        }

        // Paging is done by a horizontal fling on the grid itself, with no page animation, whereas
        // haibin's CalendarView pages through a ViewPager of month and week views.
        override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
            if (abs(velocityX) <= abs(velocityY)) return false
            if (velocityX < 0) host?.scrollToNext() else host?.scrollToPre()
            return true
        }
    })

    override fun onTouchEvent(event: MotionEvent): Boolean = gestures.onTouchEvent(event) || super.onTouchEvent(event)
}
