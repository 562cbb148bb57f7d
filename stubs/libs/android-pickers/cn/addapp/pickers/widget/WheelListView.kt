// Stand-in for android-pickers' WheelListView (cn.addapp.pickers.widget).
package cn.addapp.pickers.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View
import cn.addapp.pickers.common.LineConfig
import kotlin.math.abs
import kotlin.math.roundToInt

/**
 * A vertical wheel of text rows. offset rows show above and below the selected one; dragging
 * moves the wheel and it settles on the nearest row, which then is reported to the listener.
 */
open class WheelListView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    View(context, attrs) {

    fun interface OnWheelChangeListener {
        fun onItemSelected(index: Int, item: String)
    }

    private val items = ArrayList<String>()
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { textAlign = Paint.Align.CENTER }
    private val linePaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val shadePaint = Paint().apply { color = Color.argb(24, 0, 0, 0) }
    private var selectedColor = Color.BLACK
    private var unSelectedColor = Color.GRAY
    private var listener: OnWheelChangeListener? = null
    private var scrollPx = 0f
    private var lastY = 0f
    private var downY = 0f
    private var dragging = false

    /** Whether dragging past an end wraps round to the other end. */
    var canLoop = false

    init {
        textPaint.textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16f, resources.displayMetrics)
    }

    @set:JvmName("offsetValue")
    var offset: Int = 2
        set(value) {
            field = value.coerceAtLeast(0)
            requestLayout()
        }

    @set:JvmName("lineConfigValue")
    var lineConfig: LineConfig? = null
        set(value) {
            field = value
            invalidate()
        }

    @set:JvmName("selectedIndexValue")
    var selectedIndex: Int = 0
        set(value) {
            field = if (items.isEmpty()) 0 else value.coerceIn(0, items.size - 1)
            scrollPx = 0f
            invalidate()
        }

    @set:JvmName("selectedItemValue")
    var selectedItem: String?
        get() = items.getOrNull(selectedIndex)
        set(value) {
            val index = items.indexOf(value)
            if (index >= 0) selectedIndex = index
        }

    fun setOffset(offset: Int) {
        this.offset = offset
    }

    fun setLineConfig(config: LineConfig?) {
        lineConfig = config
    }

    fun setSelectedIndex(index: Int) {
        selectedIndex = index
    }

    fun setSelectedItem(item: String?) {
        selectedItem = item
    }

    @JvmOverloads
    fun setItems(list: List<String>?, index: Int = 0) {
        items.clear()
        if (list != null) items.addAll(list)
        selectedIndex = index
        requestLayout()
    }

    fun setSelectedTextColor(color: Int) {
        selectedColor = color
        invalidate()
    }

    fun setUnSelectedTextColor(color: Int) {
        unSelectedColor = color
        invalidate()
    }

    fun setTextSize(sp: Int) {
        textPaint.textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp.toFloat(), resources.displayMetrics)
        requestLayout()
    }

    fun setOnWheelChangeListener(listener: OnWheelChangeListener?) {
        this.listener = listener
    }

    private val itemHeight: Float
        get() = textPaint.fontSpacing * 2f

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val wanted = (itemHeight * (offset * 2 + 1)).roundToInt() + paddingTop + paddingBottom
        val widest = items.maxOfOrNull { textPaint.measureText(it) } ?: 0f
        setMeasuredDimension(
            resolveSize(widest.roundToInt() + paddingLeft + paddingRight, widthMeasureSpec),
            resolveSize(wanted, heightMeasureSpec)
        )
    }

    override fun onDraw(canvas: Canvas) {
        val rowH = itemHeight
        val centerY = paddingTop + (height - paddingTop - paddingBottom) / 2f
        val cx = paddingLeft + (width - paddingLeft - paddingRight) / 2f
        val config = lineConfig
        if (config?.isShadowVisible == true) {
            canvas.drawRect(0f, 0f, width.toFloat(), centerY - rowH / 2, shadePaint)
            canvas.drawRect(0f, centerY + rowH / 2, width.toFloat(), height.toFloat(), shadePaint)
        }
        if (items.isNotEmpty()) {
            val shift = scrollPx / rowH
            for (row in -offset - 1..offset + 1) {
                var index = selectedIndex + row + shift.toInt()
                if (canLoop) index = Math.floorMod(index, items.size)
                if (index !in items.indices) continue
                val y = centerY + (row - (shift - shift.toInt())) * rowH
                textPaint.color = if (abs(y - centerY) < rowH / 2) selectedColor else unSelectedColor
                val fm = textPaint.fontMetrics
                canvas.drawText(items[index], cx, y - (fm.ascent + fm.descent) / 2, textPaint)
            }
        }
        val lineColor = config?.color ?: Color.LTGRAY
        linePaint.color = Color.argb(config?.alpha ?: 220, Color.red(lineColor), Color.green(lineColor), Color.blue(lineColor))
        linePaint.strokeWidth = config?.thick?.toFloat() ?: 1f
        canvas.drawLine(0f, centerY - rowH / 2, width.toFloat(), centerY - rowH / 2, linePaint)
        canvas.drawLine(0f, centerY + rowH / 2, width.toFloat(), centerY + rowH / 2, linePaint)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!isEnabled || items.isEmpty()) return false
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                lastY = event.y
                downY = event.y
                dragging = false
                parent?.requestDisallowInterceptTouchEvent(true)
            }
            MotionEvent.ACTION_MOVE -> {
                scrollPx += lastY - event.y
                lastY = event.y
                if (abs(event.y - downY) > itemHeight / 4) dragging = true
                if (!canLoop) {
                    val min = -selectedIndex * itemHeight
                    val max = (items.size - 1 - selectedIndex) * itemHeight
                    scrollPx = scrollPx.coerceIn(min, max)
                }
                invalidate()
            }
            // Lifting the finger settles at once on the nearest row, with no fling, unlike the
            // library's wheel, which is a ListView and keeps scrolling after a quick swipe before
            // it settles; a tap moves by whole rows from the centre, so a tap 1.4 rows below it
            // rounds to 1 and selects the next row.
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                // A tap on a row above or below the selection moves to that row.
                val rows = if (dragging) (scrollPx / itemHeight).roundToInt()
                else ((event.y - height / 2f) / itemHeight).roundToInt()
                settle(selectedIndex + rows)
            }
        }
        return true
    }

    private fun settle(target: Int) {
        val index = if (canLoop) Math.floorMod(target, items.size) else target.coerceIn(0, items.size - 1)
        val changed = index != selectedIndex
        selectedIndex = index
        if (changed) listener?.onItemSelected(index, items[index])
    }
}
