package com.norrarix.ddbeslibrary.utils

import android.graphics.Canvas
import android.graphics.Paint
import android.text.TextPaint
import android.text.style.ReplacementSpan

/**
 * Draws its text at [textSizePx] pixels in [color], centred on the line's middle, so that smaller
 * text sits level with the larger text beside it.
 */
class VerticalAlignTextSpan(private val textSizePx: Int, private val color: Int) : ReplacementSpan() {

    private fun spanPaint(paint: Paint): TextPaint {
        val textPaint = TextPaint(paint)
        textPaint.textSize = textSizePx.toFloat()
        textPaint.color = color
        return textPaint
    }

    override fun getSize(paint: Paint, text: CharSequence, start: Int, end: Int, fm: Paint.FontMetricsInt?): Int {
        return spanPaint(paint).measureText(text, start, end).toInt()
    }

    override fun draw(
        canvas: Canvas, text: CharSequence, start: Int, end: Int,
        x: Float, top: Int, y: Int, bottom: Int, paint: Paint
    ) {
        val textPaint = spanPaint(paint)
        val fm = textPaint.fontMetricsInt
        val lineCentre = y + (paint.fontMetricsInt.descent + paint.fontMetricsInt.ascent) / 2
        val baseline = lineCentre - (fm.descent + fm.ascent) / 2
        canvas.drawText(text, start, end, x, baseline.toFloat(), textPaint)
    }
}
