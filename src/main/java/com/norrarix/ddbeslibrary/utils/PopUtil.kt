/*
 * Builds PopupWindow instances around a given content view and shows them either at a fixed spot
 * or as a drop-down under an anchor view. Both builders apply the same transparent, focusable,
 * outside-touchable setup and differ only in width, full width or wrapped.
 */
package com.norrarix.ddbeslibrary.utils

import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.PopupWindow

object PopUtil {

    fun buildPop(contentView: View): PopupWindow {
        val pop = PopupWindow(contentView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        // A background drawable, here fully transparent, is set so the outside-touch setting below
        // can take effect and dismiss the popup on a tap outside it.
        pop.setBackgroundDrawable(ColorDrawable(0x00000000))
        pop.isTouchable = true
        pop.isFocusable = true
        pop.isOutsideTouchable = true
        return pop
    }

    fun buildPopWrap(contentView: View): PopupWindow {
        val pop = PopupWindow(contentView, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        pop.setBackgroundDrawable(ColorDrawable(0x00000000))
        pop.isTouchable = true
        pop.isFocusable = true
        pop.isOutsideTouchable = true
        return pop
    }

    fun showAtPosition(pop: PopupWindow, targetView: View, gravity: Int, x: Int, y: Int) {
        // Gravity and the x/y offsets are applied within the window that holds targetView, not
        // relative to the view's own bounds.
        pop.showAtLocation(targetView, gravity, x, y)
    }

    /** Shows [pop] below [targetView], moved by [xOff]/[yOff] and aligned to its [gravity] edge. */
    fun showAtDown(pop: PopupWindow, targetView: View, xOff: Int = 0, yOff: Int = 0, gravity: Int = Gravity.START) {
        pop.showAsDropDown(targetView, xOff, yOff, gravity)
    }
}
