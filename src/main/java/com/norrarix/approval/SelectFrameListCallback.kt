/*
 * Receives the list selection result, logs a label and the list itself, then passes the list to
 * updateWidgetInfo.
 */
package com.norrarix.approval

import com.norrarix.approval.data.SelectFrameData

private class SelectFrameListCallback(private val activity: AprLaunchActivity) : (MutableList<SelectFrameData>) -> Unit {
    override fun invoke(result: MutableList<SelectFrameData>) {
        activity.showLog("监听到列表结果：")
        activity.showLog(result)
        activity.updateWidgetInfo(result)
    }

}
