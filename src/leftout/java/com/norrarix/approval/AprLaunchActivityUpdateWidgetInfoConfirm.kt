/*
 * Adapts a single-choice confirm callback to the list-based updateWidgetInfoOnConfirm, passing
 * along the stored property, widget and activity.
 */
package com.norrarix.approval

import com.norrarix.approval.data.SelectFrameData
import com.norrarix.approval.data.WidgetInfo

internal class AprLaunchActivityUpdateWidgetInfoConfirm(
    private val property: TextProperty,
    private val widget: WidgetInfo,
    private val activity: AprLaunchActivity
) : (Int, SelectFrameData?) -> Unit {
    override fun invoke(position: Int, data: SelectFrameData?) {
        // The position argument is ignored; a null choice is forwarded as null rather than an
        // empty list.
        if (data == null) {
            AprLaunchActivity.updateWidgetInfoOnConfirm(property, widget, activity, null)
        } else {
            AprLaunchActivity.updateWidgetInfoOnConfirm(
                property,
                widget,
                activity,
                arrayListOf(data)
            )
        }
    }
}
