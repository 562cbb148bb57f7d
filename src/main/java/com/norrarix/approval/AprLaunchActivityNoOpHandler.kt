/*
 * Stateless singleton, so one instance can be shared wherever this three-argument callback is
 * expected.
 */
package com.norrarix.approval

import android.view.View
import com.norrarix.approval.data.WidgetInfo

/**
 * Widget callback that does nothing.
 */
object AprLaunchActivityNoOpHandler : Function3<Int, WidgetInfo, View, Unit> {
    override fun invoke(p1: Int, p2: WidgetInfo, p3: View) {}
}
