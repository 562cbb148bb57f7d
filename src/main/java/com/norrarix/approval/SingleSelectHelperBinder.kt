/*
 * Binds one SelectFrameData row in a single-select list: the title is centered, the select icon is
 * hidden, and the divider shows on every row except the last.
 */
package com.norrarix.approval

import android.view.Gravity
import android.view.View
import android.widget.TextView
import com.norrarix.approval.data.SelectFrameData

class SingleSelectHelperBinder(private val list: List<SelectFrameData>):Function3<Int,SelectFrameData,View,Unit>{

    override fun invoke(position: Int, item: SelectFrameData, viewRoot: View) {
        viewRoot.findViewById<TextView>(R.id.tv_name).apply {
            text = item.title
            gravity = Gravity.CENTER
        }
        viewRoot.findViewById<View>(R.id.iv_select).visibility = View.GONE
        // The last index comes from the list passed in, so it must match the list on screen; with
        // 3 items, position 2 hides the divider.
        viewRoot.findViewById<View>(R.id.line).visibility =
            if (position == list.lastIndex) View.GONE else View.VISIBLE
    }

}
