// Stand-in for android-pickers' LineConfig (cn.addapp.pickers.common).
package cn.addapp.pickers.common

import android.graphics.Color

/** How a wheel draws the two lines around its selected row. */
class LineConfig {
    @set:JvmName("colorValue")
    var color: Int = Color.parseColor("#DDDDDD")

    /** 0..255; the line colour's alpha is replaced by this. */
    @set:JvmName("alphaValue")
    var alpha: Int = 220

    /** Line thickness in pixels. */
    @set:JvmName("thickValue")
    var thick: Number = 1

    /** When shown, the rows above and below the selection are shaded. */
    @set:JvmName("shadowVisibleValue")
    var isShadowVisible: Boolean = false

    fun setColor(color: Int) {
        this.color = color
    }

    fun setAlpha(alpha: Int) {
        this.alpha = alpha
    }

    fun setThick(thick: Number) {
        this.thick = thick
    }

    fun setShadowVisible(visible: Boolean) {
        isShadowVisible = visible
    }
}
