/*
 * Receives a list selection result, logs a label and then the list, and passes the list to
 * updateWidgetInfo on the activity.
 */
package com.norrarix.approval

import com.norrarix.approval.data.SelectFrameData

class AprLaunchActivityListResultHandler(
    private val activity: AprLaunchActivity
) : Function1<List<SelectFrameData>, Unit> {
    override fun invoke(selectFrameDataList: List<SelectFrameData>) {
        activity.showLog("监听到列表结果：")
        activity.showLog(selectFrameDataList)
        activity.updateWidgetInfo(selectFrameDataList)
    }
}
