/*
 * Multi-choice confirm callback: the received list goes unchanged to updateWidgetInfoOnConfirm
 * with the stored property, widget and activity.
 */
package com.norrarix.approval

import com.norrarix.approval.data.SelectFrameData
import com.norrarix.approval.data.WidgetInfo

internal class AprLaunchActivityUpdateWidgetInfoListConfirm(
    private val property: TextProperty,
    private val widget: WidgetInfo,
    private val activity: AprLaunchActivity
) : (List<SelectFrameData>) -> Unit by {
    AprLaunchActivity.updateWidgetInfoOnConfirm(property, widget, activity, it)
}
