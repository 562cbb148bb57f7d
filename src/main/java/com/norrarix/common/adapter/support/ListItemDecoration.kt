/*
 * Adds the gap above every row except the first, so no space appears above the top row;
 * NO_POSITION is below zero and gets no gap.
 */
package com.norrarix.common.adapter.support

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * 竖直列表的行间距：除第一行外，每行上方留 spacing 像素。
 */
class ListItemDecoration(private val spacing: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position > 0) {
            outRect.top = spacing
        }
    }
}
