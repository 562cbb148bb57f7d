/*
 * Adapts a position-and-item selection callback to onWidgetConfirm, ignoring the position. The
 * item is wrapped so that single selections reach the same list-based confirm path.
 */
package com.norrarix.approval

import com.norrarix.approval.data.SelectFrameData
import com.norrarix.approval.data.WidgetInfo

import kotlin.collections.arrayListOf

internal class WidgetSelectAction(
    private val property: TextProperty,
    private val widget: WidgetInfo,
    private val activity: AprLaunchActivity
) : (Int, SelectFrameData?) -> Unit {
    override fun invoke(position: Int, data: SelectFrameData?) {
        // A null item is forwarded as null, not as an empty list.
        if (data == null) {
            onWidgetConfirm(property, widget, activity, null)
        } else {
            // A non-null item becomes a one-element list.
            onWidgetConfirm(property, widget, activity, arrayListOf(data))
        }
    }
}
