/*
 * Maps a list item to its view type by returning the widget's nullable type field, ignoring
 * position.
 */
package com.norrarix.approval

import com.norrarix.approval.data.WidgetInfo

private object AprLaunchActivityInitListView2 : (Int, WidgetInfo) -> Int? {
    override fun invoke(position: Int, data: WidgetInfo): Int? {
        return data.type
    }

}
