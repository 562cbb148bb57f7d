/*
 * Shows a fixed-length code as a row of underlined cells: onSizeChanged splits the measured width
 * into lineNum equal segments separated by line_margin, and onDraw draws one underline per segment
 * on the bottom edge, then each character centred over its segment.
 */
package com.norrarix.ddbeslibrary.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.text.TextPaint
import android.util.AttributeSet
import android.widget.EditText

class VerifyEditView:EditText {
    constructor(context: Context?):super(context)
    constructor(context: Context?, attrs: AttributeSet?):super(context, attrs)

    private var mpaint:TextPaint
    private var line_margin = 20
    private var line_w = 0f
    private var line_height = 10.0f
    private var line_color = Color.BLUE
    private var text_color = Color.BLACK
    private var mwidth = 0
    private var mHeight = 0f
    private var lineNum = 6


    init {
        mpaint = paint

    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        mwidth = measuredWidth
        mHeight = measuredHeight.toFloat()
        // With width 700, six lines and margin 20 this gives (700 - 100) / 6 = 100, so segment i
        // spans 120*i to 120*i + 100.
        line_w = (mwidth - line_margin * (lineNum-1)).toFloat() / lineNum

    }
    override fun onDraw(canvas: Canvas) {
        mpaint.color = line_color
        mpaint.strokeWidth = line_height
        mpaint.isAntiAlias = true
        for (i in 0 until lineNum) {
            var startX = (line_margin+line_w)*i
            canvas.drawLine(startX,mHeight,line_w*(i+1)+line_margin*i,mHeight,mpaint)
        }
        mpaint.color = text_color
        // Without super.onDraw, text appears only through this loop, so characters past lineNum
        // stay hidden; the baseline sits fontMetrics.bottom above the bottom edge so descenders
        // fit.
        if (text.length>0){
            for (i in 0 until text.length) {
                if (i<lineNum) {
                    val fontWidth = mpaint.measureText(text[i].toString())
                    var pox = (line_w + line_margin) * i+line_w/2-fontWidth/2
                    canvas.drawText(text[i].toString(),pox,
                            height-mpaint.fontMetrics.bottom,mpaint)
                }
            }
        }
    }
}
