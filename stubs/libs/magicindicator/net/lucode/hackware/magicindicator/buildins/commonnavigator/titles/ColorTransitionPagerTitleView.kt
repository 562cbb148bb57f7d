// Stand-in for MagicIndicator's ColorTransitionPagerTitleView (net.lucode.hackware.magicindicator).
package net.lucode.hackware.magicindicator.buildins.commonnavigator.titles

import android.animation.ArgbEvaluator
import android.content.Context
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView

/** A tab title whose text colour blends from normalColor to selectedColor as it becomes selected. */
class ColorTransitionPagerTitleView(context: Context) : AppCompatTextView(context), IPagerTitleView {
    var normalColor = 0
    var selectedColor = 0
    private val evaluator = ArgbEvaluator()

    init {
        gravity = Gravity.CENTER
        val padding = (10 * resources.displayMetrics.density).toInt()
        setPadding(padding, 0, padding, 0)
        // The library's title view also ends long titles with an ellipsis; this stub sets none, so
        // long titles are clipped.
        setSingleLine()
    }

    override fun onSelectionChanged(selectedFraction: Float) {
        setTextColor(evaluator.evaluate(selectedFraction.coerceIn(0f, 1f), normalColor, selectedColor) as Int)
    }

    override fun contentBounds(): IntArray {
        val textWidth = paint.measureText(text?.toString() ?: "").toInt()
        val start = (width - textWidth) / 2
        return intArrayOf(start, start + textWidth)
    }
}
