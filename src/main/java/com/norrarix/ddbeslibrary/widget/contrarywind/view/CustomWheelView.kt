/*
 * The whole scroll state is one float, position, measured in items: the item whose index equals
 * position sits on the centre line. Dragging changes position directly. A fling and the snap after
 * it run through an OverScroller in pixels (position × itemHeight), which computeScroll turns back
 * into position, and the state constant says which of these owns position. When motion stops,
 * onSettled snaps position to a whole, wrapped index and reports it. Drawing walks the rows around
 * floor(position), wrapping indices in cyclic mode and skipping rows outside the list otherwise.
 */
package com.norrarix.ddbeslibrary.widget.contrarywind.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.util.TypedValue
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.widget.OverScroller
import com.norrarix.ddbeslibrary.widget.contrarywind.adapter.WheelAdapter
import com.norrarix.ddbeslibrary.widget.contrarywind.listener.OnItemSelectedListener
import kotlin.math.abs
import kotlin.math.floor
import kotlin.math.roundToInt

/**
 * 滚轮选择控件：竖直排列 adapter 的条目，中间一行为选中项（中间色、可带单位 label），上下各 3 行为外侧色；
 * 拖动、惯性滑动后自动对齐到最近的一项并回调 OnItemSelectedListener。cyclic 为 true 时首尾相接循环滚动。
 */
class CustomWheelView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    enum class DividerType {
        FILL, WRAP, NONE
    }

    var adapter: WheelAdapter<*>? = null
        set(value) {
            field = value
            // Clamps position to the new list: with 3 items a position of 5 becomes 2, and with
            // none it becomes 0.
            position = position.coerceIn(0f, (itemCount() - 1).coerceAtLeast(0).toFloat())
            requestLayout()
            invalidate()
        }

    /** 当前选中项下标 */
    var currentItem: Int
        get() = normalize(position.roundToInt())
        set(value) {
            // Setting the item stops any fling or snap and reports nothing to the listener.
            scroller.forceFinished(true)
            state = STATE_IDLE
            position = value.coerceIn(0, (itemCount() - 1).coerceAtLeast(0)).toFloat()
            invalidate()
        }

    private var onItemSelectedListener: OnItemSelectedListener? = null
    private var isOptions = false
    private var cyclic = true
    private var label: String? = null
    private var centerLabel = true
    private var textXOffset = 0
    private var lineSpacingMultiplier = 1.6f
    private var dividerType = DividerType.FILL
    private var textColorOut = 0xFFA8A8A8.toInt()
    private var textColorCenter = 0xFF2A2A2A.toInt()
    private var dividerColor = 0xFFD5D5D5.toInt()

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        textAlign = Paint.Align.CENTER
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18f, resources.displayMetrics)
    }
    private val dividerPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        strokeWidth = resources.displayMetrics.density
    }

    /** 中线处的位置，以条目为单位，整数时正好对齐某一项 */
    private var position = 0f
    private var lastY = 0f
    private var state = STATE_IDLE
    /**
     * The scroller works in pixels; fling and settle convert between pixels and position.
     */
    private val scroller = OverScroller(context)
    /**
     * The detector only recognises flings; dragging is handled in onTouchEvent.
     */
    private val gestureDetector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
            fling(velocityY)
            return true
        }
    })

    fun setOnItemSelectedListener(listener: OnItemSelectedListener?) {
        onItemSelectedListener = listener
    }

    fun setIsOptions(options: Boolean) {
        isOptions = options
    }

    fun setCyclic(cyclic: Boolean) {
        this.cyclic = cyclic
        invalidate()
    }

    /** 字号，单位 sp */
    fun setTextSize(size: Float) {
        if (size > 0) {
            paint.textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, resources.displayMetrics)
            requestLayout()
            invalidate()
        }
    }

    fun setTextColorOut(color: Int) {
        textColorOut = color
        invalidate()
    }

    fun setTextColorCenter(color: Int) {
        textColorCenter = color
        invalidate()
    }

    fun setDividerColor(color: Int) {
        dividerColor = color
        invalidate()
    }

    fun setDividerType(type: DividerType) {
        dividerType = type
        invalidate()
    }

    fun setLabel(label: String?) {
        this.label = label
        invalidate()
    }

    fun isCenterLabel(isCenterLabel: Boolean) {
        centerLabel = isCenterLabel
        invalidate()
    }

    fun setLineSpacingMultiplier(multiplier: Float) {
        if (multiplier > 0) {
            lineSpacingMultiplier = multiplier
            requestLayout()
            invalidate()
        }
    }

    /** 文字的水平偏移，单位 dp */
    fun setTextXOffset(offset: Int) {
        // Example: 10 dp at density 3 gives 30 px.
        textXOffset = (offset * resources.displayMetrics.density).toInt()
        invalidate()
    }

    private fun itemCount(): Int = adapter?.getItemsCount() ?: 0

    private fun itemHeight(): Float {
        val fm = paint.fontMetrics
        // Row height is the font height times the spacing factor: a font height of 60 px and a
        // factor of 1.6 give 96 px rows.
        return (fm.descent - fm.ascent) * lineSpacingMultiplier
    }

    private fun normalize(index: Int): Int {
        val count = itemCount()
        if (count == 0) return 0
        // With 5 items in cyclic mode, -1 becomes 4 and 7 becomes 2; without cyclic mode, -1
        // becomes 0 and 7 becomes 4. An empty list gives 0.
        return if (cyclic) ((index % count) + count) % count else index.coerceIn(0, count - 1)
    }

    private fun itemText(index: Int): String {
        val item = adapter?.getItem(index) ?: return ""
        return item.toString()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var maxTextWidth = 0f
        for (i in 0 until itemCount()) {
            // The width fits the widest item with the label appended, even though the label may be
            // drawn only on the centre row.
            maxTextWidth = maxOf(maxTextWidth, paint.measureText(itemText(i) + (label ?: "")))
        }
        val desiredWidth = (maxTextWidth + paddingLeft + paddingRight + abs(textXOffset) * 2).toInt()
        // The height fits VISIBLE_ITEMS rows: 96 px rows give 672 px plus padding.
        val desiredHeight = (itemHeight() * VISIBLE_ITEMS).toInt() + paddingTop + paddingBottom
        setMeasuredDimension(
            resolveSize(desiredWidth, widthMeasureSpec),
            resolveSize(desiredHeight, heightMeasureSpec)
        )
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val count = itemCount()
        val itemHeight = itemHeight()
        val centerY = paddingTop + (height - paddingTop - paddingBottom) / 2f
        val centerX = paddingLeft + (width - paddingLeft - paddingRight) / 2f + textXOffset
        val fm = paint.fontMetrics
        if (count > 0) {
            val base = floor(position).toInt()
            // half is 4, so nine rows are drawn, one more than three on each side, so rows
            // entering or leaving an edge are drawn while scrolling.
            val half = VISIBLE_ITEMS / 2 + 1
            for (i in -half..half) {
                val itemPosition = base + i
                // Without cyclic mode, rows outside the list are left empty.
                if (!cyclic && (itemPosition < 0 || itemPosition >= count)) continue
                // Example: at position 2.3 with 96 px rows, item 2 is drawn 28.8 px above the
                // centre and item 3 is drawn 67.2 px below it.
                val y = centerY + (itemPosition - position) * itemHeight
                // Only the row within half an item of the centre counts as selected; at 2.3 that
                // is item 2.
                val isCenter = abs(itemPosition - position) < 0.5f
                var text = itemText(normalize(itemPosition))
                if (!label.isNullOrEmpty() && (isCenter || !centerLabel)) {
                    text += label
                }
                paint.color = if (isCenter) textColorCenter else textColorOut
                // Subtracting the mean of ascent and descent centres the glyphs vertically on y.
                canvas.drawText(text, centerX, y - (fm.ascent + fm.descent) / 2, paint)
            }
        }
        if (dividerType != DividerType.NONE) {
            dividerPaint.color = dividerColor
            var left = paddingLeft.toFloat()
            var right = (width - paddingRight).toFloat()
            if (dividerType == DividerType.WRAP && count > 0) {
                // WRAP sizes the divider to the selected item's text, without the label, plus a
                // quarter row on each side.
                val textWidth = paint.measureText(itemText(currentItem))
                left = centerX - textWidth / 2 - itemHeight / 4
                right = centerX + textWidth / 2 + itemHeight / 4
            }
            // The dividers sit half a row above and below the centre, framing the selected row.
            canvas.drawLine(left, centerY - itemHeight / 2, right, centerY - itemHeight / 2, dividerPaint)
            canvas.drawLine(left, centerY + itemHeight / 2, right, centerY + itemHeight / 2, dividerPaint)
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (itemCount() == 0) return false
        // The detector runs first, so on ACTION_UP a fling has already set STATE_FLINGING before
        // the branch below checks it.
        val flung = gestureDetector.onTouchEvent(event)
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                // A touch stops any running fling or snap; computeScroll then ignores the scroller
                // because the state is DRAGGING.
                scroller.forceFinished(true)
                state = STATE_DRAGGING
                lastY = event.y
                // Keeps scrolling parents from taking over the gesture.
                parent?.requestDisallowInterceptTouchEvent(true)
            }
            MotionEvent.ACTION_MOVE -> {
                // Moving the finger up (y falls) raises position and brings later items to the
                // centre: 48 px up with 96 px rows adds 0.5.
                position += (lastY - event.y) / itemHeight()
                lastY = event.y
                if (!cyclic) {
                    position = position.coerceIn(0f, (itemCount() - 1).toFloat())
                }
                invalidate()
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                // The wheel snaps unless the detector has just started a fling; a tap without
                // movement snaps at once and still reports the current item.
                if (!flung || state != STATE_FLINGING) {
                    settle()
                }
            }
        }
        return true
    }

    private fun fling(velocityY: Float) {
        val itemHeight = itemHeight()
        // The start is in pixels, and the velocity is negated so that an upward fling (negative
        // velocityY) increases position the same way a drag does.
        val start = (position * itemHeight).toInt()
        // The cyclic bounds are very wide, so a cyclic fling is limited only by its velocity;
        // otherwise the fling stops between the first and last items.
        val minY = if (cyclic) Int.MIN_VALUE / 2 else 0
        val maxY = if (cyclic) Int.MAX_VALUE / 2 else ((itemCount() - 1) * itemHeight).toInt()
        state = STATE_FLINGING
        scroller.fling(0, start, 0, -velocityY.toInt(), 0, 0, minY, maxY)
        postInvalidateOnAnimation()
    }

    /** 对齐到最近的一项 */
    private fun settle() {
        val itemHeight = itemHeight()
        val target = position.roundToInt()
        // Example: position 2.4 with 96 px rows gives start 230 and end 192, so a 200 ms scroll of
        // -38 px follows.
        val start = (position * itemHeight).roundToInt()
        val end = (target * itemHeight).roundToInt()
        state = STATE_SETTLING
        // If the wheel is already aligned, the item is reported at once without an animation.
        if (start == end) {
            onSettled()
        } else {
            scroller.startScroll(0, start, 0, end - start, 200)
            postInvalidateOnAnimation()
        }
    }

    private fun onSettled() {
        state = STATE_IDLE
        val index = currentItem
        // Replaces position with the wrapped index, so in cyclic mode position returns to the
        // range 0..count-1: 7.0 with 5 items becomes 2.0.
        position = index.toFloat()
        invalidate()
        onItemSelectedListener?.onItemSelected(index)
    }

    override fun computeScroll() {
        // This runs on every draw, but only a fling or a snap lets the scroller move position.
        if (state != STATE_FLINGING && state != STATE_SETTLING) return
        if (scroller.computeScrollOffset()) {
            position = scroller.currY / itemHeight()
            postInvalidateOnAnimation()
        } else if (state == STATE_FLINGING) {
            // A finished fling is followed by a snap, which then ends in onSettled.
            settle()
        } else {
            onSettled()
        }
    }

    companion object {
        /**
         * This is the number of rows that fit the measured height; onDraw draws one more row on
         * each side.
         */
        private const val VISIBLE_ITEMS = 7
        private const val STATE_IDLE = 0
        private const val STATE_DRAGGING = 1
        private const val STATE_FLINGING = 2
        private const val STATE_SETTLING = 3
    }
}
