/*
 * Draws a line chart with six horizontal grid lines, value labels on the left, labels along the
 * bottom, filled dots and a polyline joining the dots. setData swaps in the three lists and calls
 * invalidate. onMeasure fixes the height and, on its first pass, computes the column widths and
 * steps that every draw method reads. onDraw always draws the grid, but draws labels, dots and the
 * line only when the left list is non-empty. Point values are fractions of the inner height, so 0
 * lands on the bottom grid line and 1 on the top one.
 */
package com.belrizo.task.utils

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View
import com.belrizo.task.R
import java.text.DecimalFormat

/**
 * 折线图
 */
class ChartView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /**
     * Zero until the first onMeasure; once it is nonzero, the layout values below are not computed
     * again.
     */
    private var textWidth = 0f//估算左侧的文本 的宽度

    /**
     *左侧文本的数据
     */
    private var leftList = ArrayList<Double>()


    /**
     *底部的数据
     */
    private var bottomlist = ArrayList<String>()

    /**
     * 点的数据 也代表 折线的数据
     */
    private var pointList = ArrayList<Double>()

    /**
     *画折线的路径
     */
    private var mpath = Path()
    private var desc_color = Color.GRAY
    private var textSize = 20f
    private var lineColor = Color.BLUE
    private var lineHeight = 6f
    private var mPadding = 20f

    /**
     * 内部的高度
     */
    private var innerHeight = 200f

    /**
     * 测量文本的基准线
     */
    private var measure__text_h = 0f

    /**
     *底部文本的宽度
     */
    private var textWidth_bottom = 0f

    /**
     * 底部文本之间的间距
     */
    private var bottomPadding = 0f

    /**
     * 底部相邻文本的步长
     */
    private var computer_bottom = 0f

    /**
     * 左侧文本的宽度 加上与图表的间距
     */
    private var compupter_width = 0f

    private var mPaint = Paint()


    init {

        // Any attribute missing from the layout keeps the default passed to its getter.
        val typedArray = context.theme?.obtainStyledAttributes(
            attrs,
            R.styleable.ChartView, defStyleAttr, 0
        )
        typedArray?.apply {
            desc_color = getColor(R.styleable.ChartView_desc_color, Color.GRAY)
            getColor(R.styleable.ChartView_text_color, Color.BLACK)
            textSize = getDimension(R.styleable.ChartView_textsize, 20f)
            lineColor = getColor(R.styleable.ChartView_line_color, Color.BLUE)
            lineHeight = getDimension(R.styleable.ChartView_lineHeight, 6f)
            mPadding = getDimension(R.styleable.ChartView_mPadding, 20f)
            innerHeight = getDimension(R.styleable.ChartView_innerHeigth, 200f)
            recycle()
        }
        mPaint.textSize = textSize


    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {

        val mWidth = MeasureSpec.getSize(widthMeasureSpec)

        // The height is fixed regardless of the spec: with defaults it is 20*2 + 20 + 200 = 260
        // px, leaving half a text height above the top line and a label row below.
        setMeasuredDimension(mWidth, (textSize * 2 + mPadding + innerHeight).toInt())
        // Runs once only, so the widths come from the first measured width and later width changes
        // keep the old spacing.
        if (textWidth == 0f) {
            mPaint.textSize = textSize
            textWidth = mPaint.measureText("5.55")
            // Half of ascent minus descent; adding it to a grid line's y roughly centres a left
            // label on that line.
            measure__text_h = (Math.abs(mPaint.fontMetrics.ascent) - mPaint.fontMetrics.descent) / 2
            textWidth_bottom = mPaint.measureText("2020-12")
            // The left column is the width of a sample value plus the padding plus 10 px; the grid
            // and bottom labels start here.
            compupter_width = textWidth + mPadding + 10
            // Fits six bottom labels with five gaps. For example, with width 1000, column 100 and
            // label width 80: (1000-100-480)/5 = 84, so each step is 164.
            bottomPadding = (measuredWidth - compupter_width - 6 * textWidth_bottom) / 5
            computer_bottom = textWidth_bottom + bottomPadding

        }


    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)

        drawBgLine(canvas)
        if (leftList.isNotEmpty()) {
            drawLeftText(canvas)  //左侧
            drawBottomText(canvas)  //底部
            drawPoint(canvas) //点

            drawPath(canvas)
        }

    }

    /**
     * 背景的分割线 一共是 6条
     */
    private fun drawBgLine(canvas: Canvas?) {
        mPaint.isAntiAlias = true
        mPaint.color = desc_color
        mPaint.strokeWidth = lineHeight

        // Lines run innerHeight/5 apart, from y = textSize/2 down to textSize/2 + innerHeight.
        for (i in 0 until 6) {
            canvas?.drawLine(
                compupter_width,
                textSize / 2 + innerHeight / 5f * i,
                this.width.toFloat(),
                textSize / 2 + innerHeight / 5f * i, mPaint
            )
        }
    }

    /**
     * 绘制左侧的文本
     */
    private fun drawLeftText(canvas: Canvas?) {
        // Reset clears the stroke width and style set by drawBgLine, and it also clears the text
        // size, so the size is set again.
        mPaint.reset()
        mPaint.isAntiAlias = true
        mPaint.textSize = textSize
        mPaint.color = desc_color


        val size = leftList.size
        for (i in 0 until size) {

            // Label i sits on grid line i, so leftList[0] labels the top line.
            canvas?.drawText(
                df.format(leftList[i]),
                0f,
                measure__text_h + textSize / 2 + innerHeight / 5 * i,
                mPaint
            )

        }
    }

    /**
     * 绘制底部的文本
     */
    private fun drawBottomText(canvas: Canvas?) {
        // Reuses the paint state left by drawLeftText; each label starts at the column edge plus i
        // steps.
        val size = bottomlist.size

        for (i in 0 until size) {

            canvas?.drawText(
                bottomlist[i],
                compupter_width + computer_bottom * i,
                innerHeight + mPadding + textSize,
                mPaint
            )
        }

    }

    /**
     * 绘制点
     */
    private fun drawPoint(canvas: Canvas?) {
        mPaint.isAntiAlias = true
        mPaint.style = Paint.Style.FILL
        mPaint.color = lineColor
        val size = pointList.size
        for (i in 0 until size) {
            // Each dot is centred under the middle of its bottom label, with a radius three times
            // the line height (18 px with defaults).
            canvas?.drawCircle(
                compupter_width + textWidth_bottom / 2 + computer_bottom * i,
                textSize / 2 + innerHeight - (innerHeight * pointList[i].toFloat()),
                lineHeight * 3,
                mPaint
            )

        }
    }

    /**
     * 绘制折线
     */
    private fun drawPath(canvas: Canvas?) {
        mpath.reset()
        mPaint.strokeWidth = lineHeight
        mPaint.color = lineColor
        mPaint.style = Paint.Style.STROKE
        val size = pointList.size
        // Each point starts a new segment to the next point; the last point only moves and adds no
        // segment.
        for (i in 0 until size) {
            mpath.moveTo(
                compupter_width + textWidth_bottom / 2 + computer_bottom * i,
                textSize / 2
                        + innerHeight - innerHeight * pointList[i].toFloat()
            )
            if (i < pointList.size - 1) {
                mpath.lineTo(
                    compupter_width + textWidth_bottom / 2 + computer_bottom * (i + 1),
                    textSize / 2 + innerHeight - innerHeight * pointList[i + 1].toFloat()
                )
            }
        }
        canvas?.drawPath(mpath, mPaint)

    }

    /**
     * Formats left labels to two decimals, for example 3.456 becomes "3.46".
     */
    private val df: DecimalFormat by lazy {

        DecimalFormat("0.00")
    }

    /**
     * 设置数据
     */
    fun setData(left1: ArrayList<Double>, point1: ArrayList<Double>, bottom1: ArrayList<String>) {
        // Clears the caller's earlier list only when a different instance is passed, because
        // clearing the same instance would empty the new data.
        if (leftList !== left1) leftList.clear()
        if (pointList !== point1) pointList.clear()
        if (bottomlist !== bottom1) bottomlist.clear()
        // Keeps the caller's lists, not copies, so later changes to them show on the next redraw.
        this.leftList = left1
        this.pointList = point1
        this.bottomlist = bottom1

        invalidate()

    }

}
