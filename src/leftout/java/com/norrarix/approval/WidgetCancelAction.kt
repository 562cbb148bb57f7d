/*
 * Adapts a no-argument callback into a call to onWidgetCancel with the stored widget and activity.
 */
package com.norrarix.approval

import com.norrarix.approval.data.WidgetInfo

internal class WidgetCancelAction(
    private val widget: WidgetInfo,
    private val activity: AprLaunchActivity
) : () -> Unit {
    override fun invoke() {
        onWidgetCancel(widget, activity)
    }
}
