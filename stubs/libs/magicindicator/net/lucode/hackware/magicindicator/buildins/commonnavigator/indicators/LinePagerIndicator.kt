// Stand-in for MagicIndicator's LinePagerIndicator (net.lucode.hackware.magicindicator).
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.view.View
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator

/** A rounded line at the bottom of the tabs that slides with the pager. */
class LinePagerIndicator(context: Context) : View(context), IPagerIndicator {
    /** MODE_MATCH_EDGE spans the whole tab; MODE_WRAP_CONTENT spans only the tab's text. */
    var mode = MODE_MATCH_EDGE
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val lineHeight = 3 * resources.displayMetrics.density
    private val rect = RectF()
    private var positions: List<IntArray> = emptyList()
    private var colors: List<Int> = listOf(0xFF000000.toInt())

    fun setColors(vararg colors: Int) {
        if (colors.isNotEmpty()) this.colors = colors.toList()
        invalidate()
    }

    override fun onPositionsChanged(positions: List<IntArray>) {
        this.positions = positions
    }

    override fun onPageScrolled(position: Int, positionOffset: Float) {
        if (positions.isEmpty()) return
        val current = positions[position.coerceIn(0, positions.size - 1)]
        val next = positions[(position + 1).coerceIn(0, positions.size - 1)]
        val l = if (mode == MODE_WRAP_CONTENT) 2 else 0
        val r = l + 1
        rect.left = current[l] + (next[l] - current[l]) * positionOffset
        rect.right = current[r] + (next[r] - current[r]) * positionOffset
        rect.bottom = height.toFloat()
        rect.top = rect.bottom - lineHeight
        // The colour jumps per position here, whereas LinePagerIndicator blends the current and
        // next colours by positionOffset.
        paint.color = colors[position.coerceAtLeast(0) % colors.size]
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        if (rect.width() > 0) canvas.drawRoundRect(rect, lineHeight / 2, lineHeight / 2, paint)
    }

    companion object {
        /**
         * Private here, whereas LinePagerIndicator exposes MODE_MATCH_EDGE publicly.
         */
        private const val MODE_MATCH_EDGE = 0
        const val MODE_WRAP_CONTENT = 1
    }
}
