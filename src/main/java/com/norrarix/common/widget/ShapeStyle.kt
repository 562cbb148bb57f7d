/*
 * Gives a view a background with a solid fill colour, a fixed grey border and rounded top corners,
 * with the radius given in dp.
 */
package com.norrarix.common.widget

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View

class ShapeStyle {
    companion object {
        /**
         * 根据手机的分辨率从 dp 的单位转成为 px
         */
        private fun dp2px(context: Context, dp: Float): Int {
            val scale = context.resources.displayMetrics.density
            // Adding 0.5 before truncating rounds to the nearest pixel: 5 dp at density 2.75 is
            // 13.75, plus 0.5 gives 14.
            return (dp * scale + 0.5f).toInt()
        }
        /**
         * View：处理的View
         * bgColor：背景颜色
         * strokeWidth：boderWidth，边框宽度
         * roundRadius：圆角半径
         */
        fun setShapeStyle(view: View, bgColor: String, strokeWidth: Int, roundRadius: Float) {
            val mContext = view.context
            val px = dp2px(mContext, roundRadius).toFloat()
            val bgStrokeColor = "#E2E2E2"
            //设置背景填充颜色
            val mColorChoice = GradientDrawable.Orientation.TOP_BOTTOM
            val mColor = intArrayOf(0xFFFFFF, 0xFFFFFF, 0xFFFFFF)
            val gradientDrawable = GradientDrawable(mColorChoice, mColor)
            val colorParse = Color.parseColor(bgColor)
            // setColor replaces the constructor's gradient colours, so the fill is just bgColor.
            // parseColor throws IllegalArgumentException on an unparsable string.
            gradientDrawable.setColor(colorParse)
            //设置圆角 四个圆角        左上  右上   右下   左下
            val mRadius = floatArrayOf(px, px, px, px, 0f, 0f, 0f, 0f)
            gradientDrawable.cornerRadii = mRadius
            //设置边框颜色
            gradientDrawable.setStroke(strokeWidth, Color.parseColor(bgStrokeColor))
            view.setBackgroundDrawable(gradientDrawable)
        }
    }
}
