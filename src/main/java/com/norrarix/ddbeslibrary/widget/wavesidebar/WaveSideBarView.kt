/*
 * A vertical letter index bar. The content height is split evenly among 27 entries, and onDraw
 * centres each entry in its slot. onTouchEvent maps the touch y to a slot and reports only changes
 * of slot. currentIndex is the state both methods share, where -1 means nothing is highlighted.
 */
package com.norrarix.ddbeslibrary.widget.wavesidebar

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

/**
 * 通讯录右侧字母索引条：A~Z 与 # 竖排，按下或滑动到某个字母时高亮它并回调 OnSelectIndexItemListener，
 * 同一字母只回调一次，抬起后取消高亮。
 */
class WaveSideBarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    fun interface OnSelectIndexItemListener {
        fun onSelectIndexItem(index: String)
    }

    /**
     * These are 26 letters plus "#", the same set FirstLetterUtil can return.
     */
    private val indexItems = ('A'..'Z').map { it.toString() } + "#"
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        textAlign = Paint.Align.CENTER
        textSize = 11 * resources.displayMetrics.scaledDensity
    }
    private var textColor = Color.parseColor("#666666")
    private var textHighColor = Color.parseColor("#1E87F0")
    private var currentIndex = -1
    private var listener: OnSelectIndexItemListener? = null

    fun setOnSelectIndexItemListener(listener: OnSelectIndexItemListener?) {
        this.listener = listener
    }

    fun setmTextHighColor(color: Int) {
        textHighColor = color
        invalidate()
    }

    /**
     * This is zero or negative before layout or when padding exceeds the height, and both onDraw
     * and onTouchEvent return early in that case.
     */
    private fun itemHeight(): Float = (height - paddingTop - paddingBottom).toFloat() / indexItems.size

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val itemHeight = itemHeight()
        if (itemHeight <= 0) return
        val centerX = paddingLeft + (width - paddingLeft - paddingRight) / 2f
        val fm = paint.fontMetrics
        for (i in indexItems.indices) {
            paint.color = if (i == currentIndex) textHighColor else textColor
            paint.isFakeBoldText = i == currentIndex
            val centerY = paddingTop + itemHeight * i + itemHeight / 2
            // Subtracting the mean of ascent and descent moves the baseline so that the glyph's
            // vertical centre sits on centerY.
            canvas.drawText(indexItems[i], centerX, centerY - (fm.ascent + fm.descent) / 2, paint)
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        val itemHeight = itemHeight()
        if (itemHeight <= 0) return false
        when (event.action) {
            MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE -> {
                // Example: a height of 270 with no padding gives 10 px slots, so y = 57 selects
                // index 5 ("F"). Touches above or below the bar clamp to "A" or "#".
                val index = ((event.y - paddingTop) / itemHeight).toInt().coerceIn(0, indexItems.size - 1)
                if (index != currentIndex) {
                    currentIndex = index
                    listener?.onSelectIndexItem(indexItems[index])
                    invalidate()
                }
                // Stops parents such as a scrolling list from taking over the gesture while the
                // finger slides along the bar.
                parent?.requestDisallowInterceptTouchEvent(true)
                return true
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                // Clears the highlight without calling the listener, so the next press on the same
                // letter reports it again.
                currentIndex = -1
                invalidate()
                return true
            }
        }
        return super.onTouchEvent(event)
    }
}
