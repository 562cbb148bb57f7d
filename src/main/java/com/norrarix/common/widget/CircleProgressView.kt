/*
 * Draws a progress ring: a full background circle in bgColor with a foreground arc in lineColor on
 * top. Both are stroked at the same width and inset by the same padding. Colours, width, start
 * angle and state are read from XML attributes once; updateProgress and updateState change them
 * later and call invalidate to redraw. onDraw chooses what to paint from state: 0 draws the ring,
 * 1 adds two pause bars, and any other value draws nothing.
 */
package com.norrarix.common.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import com.norrarix.ddbeslibrary.R
import com.norrarix.ddbeslibrary.utils.DeviceUtil

class CircleProgressView
@JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null, defAttrStyle: Int = 0)
    : View(context, attributeSet, defAttrStyle) {
    private var bgColor = resources.getColor(R.color.line_grey)
    private var lineColor = resources.getColor(R.color.main_blue)
    private var lineWidth = 2f
    var startAngle = -90
    // Starts at 2, which onDraw does not handle, so the view stays blank until cpv_state or
    // updateState supplies 0 or 1.
    private var state = 2
    private var progress = 60
    public var process: Int = 0
    init {
        var  typeArray = context.obtainStyledAttributes(attributeSet, R.styleable.CircleProgressView, defAttrStyle, 0)

        bgColor = typeArray.getColor(R.styleable.CircleProgressView_cpv_bg_color, bgColor)
        lineColor = typeArray.getColor(R.styleable.CircleProgressView_cpv_line_color, lineColor)
            // Kept in dp. getDimension returns pixels, so dividing by density undoes that, and the
            // default is scaled up first so it comes back as 2. onDraw turns it into the painted
            // stroke width through DeviceUtil.dip2pxf.
            lineWidth = typeArray.getDimension(R.styleable.CircleProgressView_cpv_line_width, lineWidth * resources.displayMetrics.density) / resources.displayMetrics.density
            startAngle = typeArray.getInteger(R.styleable.CircleProgressView_cpv_start_angle, startAngle)
            state = typeArray.getInteger(R.styleable.CircleProgressView_cpv_state, state)
            process = typeArray.getInteger(R.styleable.CircleProgressView_cpv_process, process)
        typeArray.recycle()

    }

    /** Percent done (0-100), redrawn at once. */
    fun updateProgress(progress: Int) {
        this.progress = progress
        invalidate()
    }

    /** The transfer state as onDraw reads it (0 running, 1 paused), redrawn at once. */
    fun updateState(state: Int) {
        this.state = state
        invalidate()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
    }

    @SuppressLint("ResourceAsColor")
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        when (state) {
            1 -> {
                //暂停状态
                var radius = width / 2f
                var circlewidth = DeviceUtil.dip2pxf(context, lineWidth)
                // Two thirds of the stroke width is more than the half that extends outside the
                // path, so the stroke stays inside the bounds; a 6 px stroke is inset 4 px.
                var padding =  circlewidth * 2 / 3
                drawBg(canvas, radius, circlewidth , padding)
                drawFront(canvas, circlewidth, padding)
                drawPause(canvas, circlewidth)
            }
            0 -> {
                var radius = width / 2f
                var circlewidth = DeviceUtil.dip2pxf(context, lineWidth)
                var padding = circlewidth * 2 / 3
                drawBg(canvas, radius, circlewidth , padding)
                drawFront(canvas, circlewidth, padding)
            }
        }
    }

    private fun drawPause(canvas: Canvas?, lineWidth: Float) {
        //draw pause bars
        var paint = Paint(Paint.ANTI_ALIAS_FLAG)
        paint.style = Paint.Style.FILL
        paint.color = bgColor
        paint.strokeCap = Paint.Cap.ROUND
        paint.strokeWidth = DeviceUtil.dip2pxf(context, 2f).toFloat()
        // Bars sit one stroke width either side of the centre and span the middle quarter of the
        // height; a 100 x 80 view with a 6 px stroke gives x 44 and 56, y 30 to 50.
        var startX = width / 2 - lineWidth.toFloat()
        var endX = width / 2 + lineWidth.toFloat()
        var startY = height / 2.toFloat() - height / 8f
        var endY = height / 2.toFloat() + height / 8f
        canvas?.drawLine(startX, startY, startX, endY, paint)
        canvas?.drawLine(endX, startY, endX, endY, paint)

    }

    private fun drawBg(canvas: Canvas?, radius: Float, circlewidth: Float, padding: Float) {
        val centerWith  = width / 2f
        val centerHeight = height / 2f
        //draw bg
        var paint = Paint(Paint.ANTI_ALIAS_FLAG)
        paint.style = Paint.Style.STROKE
        paint.color = bgColor //颜色
        paint.strokeWidth = circlewidth
        // The radius comes from the width alone, while drawFront's rectangle uses width and
        // height, so circle and arc coincide only in a square view.
        canvas?.drawCircle(centerWith, centerHeight, radius - padding, paint)
    }


    private fun drawFront(canvas: Canvas?, circlewidth: Float, padding: Float) {
        //draw front
        var paint = Paint(Paint.ANTI_ALIAS_FLAG)
        paint.style = Paint.Style.STROKE
        paint.color = lineColor  //颜色
        paint.strokeCap = Paint.Cap.ROUND
        paint.strokeWidth = circlewidth  //圆环的宽度
        val valueRect = RectF(padding, padding, width - padding, height - padding )
        // 100 percent maps to 360 degrees, so 25 sweeps 90. Canvas angles run clockwise from 3
        // o'clock, so the default start of -90 begins at 12 o'clock.
        val sweepAngle = progress * 3.6f
        canvas?.drawArc(valueRect, startAngle.toFloat(), sweepAngle, false, paint)
    }
}
