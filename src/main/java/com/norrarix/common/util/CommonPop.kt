/*
 * Base popup holding a content view and a lazily built PopupWindow. A subclass sets contentView,
 * show anchors the popup to a view, and hidePop dismisses it.
 */
package com.norrarix.common.util

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.PopupWindow
import com.norrarix.ddbeslibrary.R
import com.norrarix.ddbeslibrary.utils.DeviceUtil
import com.norrarix.ddbeslibrary.utils.PopUtil
import com.norrarix.ddbeslibrary.utils.ScreenUtils

open class CommonPop(val context: Context, val contentLayout: Int) {
    protected lateinit var contentView: View
    protected var pop: PopupWindow? = null

    fun show(targetView: View) {
        if (pop == null) {
            pop = PopUtil.buildPop(contentView)
            pop!!.animationStyle = R.style.pop_anim_style
        }
        // The popup is placed 9dp in from the anchor's end and the status bar height plus 28dp
        // down from the top.
        PopUtil.showAtPosition(
            pop!!, targetView, Gravity.TOP or Gravity.END,
            DeviceUtil.dip2px(context, 9f),
            ScreenUtils.getStatusBarHeight(context) + DeviceUtil.dip2px(context, 28f)
        )
    }

    fun hidePop() {
        // This works only once show or a subclass has built pop.
        pop!!.dismiss()
    }
}
