/*
 * Binds one SelectFrameData row of a single-select list. It shows the title centered, hides the
 * selection icon, and shows the divider line on every row except the last.
 */
package com.norrarix.approval

import android.view.Gravity
import android.view.View
import android.widget.TextView

import com.norrarix.approval.data.SelectFrameData

internal class SingleSelectItemBinder(private val list: List<SelectFrameData>) :
    (Int, SelectFrameData, View) -> Unit {
    override fun invoke(position: Int, item: SelectFrameData, view: View) {
        val tvName = view.findViewById<TextView>(R.id.tv_name)
        tvName.text = item.title
        tvName.gravity = Gravity.CENTER
        view.findViewById<View>(R.id.iv_select).visibility = View.GONE
        // The list must be the one being displayed. With three items, positions 0 and 1 show the
        // line and position 2 hides it.
        view.findViewById<View>(R.id.line).visibility =
            if (position != list.lastIndex) View.VISIBLE else View.GONE
    }

}
