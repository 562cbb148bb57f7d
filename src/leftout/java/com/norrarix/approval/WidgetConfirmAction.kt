/*
 * Wraps onWidgetConfirm as a function taking a list of selections. Each list it receives is
 * forwarded together with the stored property, widget and activity.
 */
package com.norrarix.approval

import com.norrarix.approval.data.SelectFrameData
import com.norrarix.approval.data.WidgetInfo

internal class WidgetConfirmAction(
    private val property: TextProperty,
    private val widget: WidgetInfo,
    private val activity: AprLaunchActivity
) : (List<SelectFrameData>) -> Unit {
    override fun invoke(data: List<SelectFrameData>) {
        onWidgetConfirm(property, widget, activity, data)
    }
}
