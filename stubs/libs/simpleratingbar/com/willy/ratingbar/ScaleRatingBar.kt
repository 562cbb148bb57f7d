// Stand-in for SimpleRatingBar's ScaleRatingBar (com.willy.ratingbar).
package com.willy.ratingbar

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import kotlin.math.ceil
import kotlin.math.cos
import kotlin.math.min
import kotlin.math.sin

/** A row of five stars; touching a star sets the rating to it, in whole stars. */
class ScaleRatingBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    fun interface OnRatingChangeListener {
        fun onRatingChange(ratingBar: ScaleRatingBar, rating: Float, fromUser: Boolean)
    }

    /**
     * The star count and these two colours are fixed; the library's ScaleRatingBar reads star
     * count, size, drawables and step size from XML attributes, which this stub ignores.
     */
    private val numStars = 5
    private val filled = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.parseColor("#FFB400") }
    private val empty = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.parseColor("#DDDDDD") }
    private val star = Path()
    private var listener: OnRatingChangeListener? = null

    private var value = 0f

    var rating: Float
        get() = value
        set(rating) = update(rating, false)

    fun setOnRatingChangeListener(listener: OnRatingChangeListener?) {
        this.listener = listener
    }

    private fun update(rating: Float, fromUser: Boolean) {
        val clamped = rating.coerceIn(0f, numStars.toFloat())
        if (clamped == value) return
        value = clamped
        invalidate()
        listener?.onRatingChange(this, clamped, fromUser)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val size = (24 * resources.displayMetrics.density).toInt()
        setMeasuredDimension(resolveSize(size * numStars + paddingLeft + paddingRight, widthMeasureSpec),
            resolveSize(size + paddingTop + paddingBottom, heightMeasureSpec))
    }

    override fun onDraw(canvas: Canvas) {
        val cell = (width - paddingLeft - paddingRight) / numStars.toFloat()
        val radius = min(cell, (height - paddingTop - paddingBottom).toFloat()) / 2f * 0.9f
        val cy = paddingTop + (height - paddingTop - paddingBottom) / 2f
        for (i in 0 until numStars) {
            val cx = paddingLeft + cell * i + cell / 2
            star.reset()
            for (p in 0 until 10) {
                val r = if (p % 2 == 0) radius else radius * 0.45f
                val angle = Math.PI / 5 * p - Math.PI / 2
                val x = cx + (r * cos(angle)).toFloat()
                val y = cy + (r * sin(angle)).toFloat()
                if (p == 0) star.moveTo(x, y) else star.lineTo(x, y)
            }
            star.close()
            canvas.drawPath(star, if (i < value) filled else empty)
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!isEnabled) return false
        if (event.actionMasked == MotionEvent.ACTION_DOWN || event.actionMasked == MotionEvent.ACTION_MOVE ||
            event.actionMasked == MotionEvent.ACTION_UP) {
            val cell = (width - paddingLeft - paddingRight) / numStars.toFloat()
            // Ratings snap to whole stars with no scale animation, whereas the library honours its
            // step size and animates the touched stars.
            if (cell > 0) update(ceil((event.x - paddingLeft) / cell).coerceIn(0f, numStars.toFloat()), true)
            if (event.actionMasked == MotionEvent.ACTION_UP) performClick()
        }
        return true
    }

    override fun performClick(): Boolean = super.performClick()
}
