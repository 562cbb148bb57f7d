/*
 * Calling this no-argument function forwards its widget and activity to updateWidgetInfoOnCancel,
 * doing nothing else.
 */
package com.norrarix.approval

import com.norrarix.approval.data.WidgetInfo

internal class AprLaunchActivityUpdateWidgetInfoCancelAlt(
    private val widget: WidgetInfo,
    private val activity: AprLaunchActivity
) : () -> Unit by { AprLaunchActivity.updateWidgetInfoOnCancel(widget, activity) }
