/*
 * Draws a circular progress ring with the percentage in its centre. Colors, text size and stroke
 * width come from the StaticProgress styled attributes at construction, and setting progress
 * triggers a redraw. onSizeChanged fits the ring's bounds to the view, and onDraw paints the
 * track, then the progress arc, then the number and a smaller percent sign, all through one Paint
 * whose stroke style the track step sets for the arc step.
 */
package com.norrarix.ddbeslibrary.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.View
import com.norrarix.ddbeslibrary.R

/**
 * 自定义百分比进度条
 */
class StaticProgressBar @JvmOverloads constructor(context: Context, attributeSet:AttributeSet? = null, defAttrStyle:Int = 0) : View(context,attributeSet,defAttrStyle){

    /**
     * Read as a percentage: each unit is 3.6 degrees, so 25 draws a 90 degree arc. Setting it
     * invalidates the view so onDraw runs again.
     */
    var progress: Float = 0f
    set(value) {
        field = value
        invalidate()
    }

    var bgCircle_color = Color.GRAY
    var progressColor = Color.BLUE
    var textSize = 12f
    var stokeWidth = 10f
    var textColor = Color.BLACK
    var rectF = RectF()
    private var mPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    init {
        val typeArray = context.theme?.obtainStyledAttributes(attributeSet,R.styleable.StaticProgress,defAttrStyle,0)
        typeArray?.let {
            bgCircle_color = typeArray.getColor(R.styleable.StaticProgress_bgCircle_color,Color.GRAY)
            progressColor = typeArray.getColor(R.styleable.StaticProgress_progressColor, Color.BLUE)
            // Without the attribute the size becomes 22, not the field's initial 12.
            textSize = typeArray.getDimension(R.styleable.StaticProgress_textSize, 22f)
            stokeWidth = typeArray.getDimension(R.styleable.StaticProgress_stokeWidth, 10f)
            textColor = typeArray.getColor(R.styleable.StaticProgress_textColor, Color.BLACK)
            typeArray.recycle()
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Insets the bounds by 8 pixels on each side so the default 10 pixel stroke, centred on
        // the edge, is not clipped.
        rectF.set(8f, 8f, w.toFloat() - 8f, h.toFloat() - 8f)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        drawBgCircle(canvas)
        drawProgress(canvas)
        drawText(canvas)
    }

    fun drawBgCircle(canvas: Canvas?) {
        mPaint.style = Paint.Style.STROKE
        mPaint.color = bgCircle_color
        mPaint.strokeWidth = stokeWidth
        canvas?.drawArc(rectF, 180f, 360f, false, mPaint)
    }

    fun drawProgress(canvas: Canvas?) {
        mPaint.color = progressColor
        // Starts at 270 degrees, the top of the circle, and sweeps clockwise; it relies on the
        // STROKE style and width drawBgCircle just set, so the order in onDraw matters.
        canvas?.drawArc(rectF,270f, progress*3.6f,false,mPaint)
    }

    fun drawText( canvas: Canvas?) {
        mPaint.reset()
        // A fresh Paint replaces the shared one and drops the stroke style; drawBgCircle sets
        // STROKE again on the next draw.
        mPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        mPaint.color = textColor
        mPaint.textSize = textSize
        mPaint.typeface= Typeface.DEFAULT_BOLD
        // The label is the Float's toString, so 25 shows as 25.0.
        val textWidth = mPaint.measureText(progress.toString())
        // Half of ascent height minus descent shifts the baseline so the digits sit centred
        // vertically; with ascent -20 and descent 5 it is 7.5.
        val yPos = (Math.abs(mPaint.fontMetrics.ascent) - mPaint.fontMetrics.descent) / 2
        canvas?.drawText(progress.toString(), ((width - textWidth) / 2), (height / 2 + yPos).toFloat(), mPaint)
        mPaint.textSize = textSize/2
        mPaint.typeface = Typeface.DEFAULT
        // The percent sign, at half the text size, starts 2 pixels right of the number, with its
        // baseline above the number's.
        canvas?.drawText("%", (((width + textWidth) / 2)+2), (height / 2 - yPos/2).toFloat(), mPaint)
    }
}
