/*
 * Clips drawing to a circle that is recomputed whenever the view size changes; the image is still
 * placed by the normal ImageView drawing inside that clip.
 */
package com.norrarix.ddbeslibrary.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/**
 * 圆形头像：按控件较短边裁成圆形后再绘制图片（图片仍按 scaleType 缩放）。
 */
open class CircleImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    private val clipPath = Path()

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        clipPath.reset()
        val contentW = w - paddingLeft - paddingRight
        val contentH = h - paddingTop - paddingBottom
        // The circle uses the shorter content side: a 120x100 view with no padding gets centre
        // (60, 50) and radius 50.
        val radius = minOf(contentW, contentH) / 2f
        clipPath.addCircle(paddingLeft + contentW / 2f, paddingTop + contentH / 2f, radius, Path.Direction.CW)
    }

    override fun onDraw(canvas: Canvas) {
        // Saving and restoring the canvas keeps the clip from affecting anything drawn after
        // super.onDraw.
        val save = canvas.save()
        canvas.clipPath(clipPath)
        super.onDraw(canvas)
        canvas.restoreToCount(save)
    }
}
