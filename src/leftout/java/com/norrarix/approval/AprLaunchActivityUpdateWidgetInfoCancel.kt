/*
 * Invoking this function passes its widget and activity to updateWidgetInfoOnCancel.
 */
package com.norrarix.approval

import com.norrarix.approval.data.WidgetInfo

internal class AprLaunchActivityUpdateWidgetInfoCancel(
    private val widget: WidgetInfo,
    private val activity: AprLaunchActivity
) : () -> Unit by { AprLaunchActivity.updateWidgetInfoOnCancel(widget, activity) }
