/*
 * Adapts a no-argument callback into a call to onWidgetCancel, passing the widget and activity
 * captured at construction.
 */
package com.norrarix.approval

import com.norrarix.approval.data.WidgetInfo

internal class WidgetCancelListener(
    private val widget: WidgetInfo,
    private val activity: AprLaunchActivity
) : () -> Unit {
    override fun invoke() {
        onWidgetCancel(widget, activity)
    }
}
