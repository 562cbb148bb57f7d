/*
 * Success callback for a project transfer: it ignores its argument, shows a success toast, posts a
 * refresh_programList event, then finishes the activity.
 */
package com.belrizo.task.view

import com.norrarix.ddbeslibrary.utils.EventBusEvent
import com.norrarix.ddbeslibrary.utils.EventBusUtils
import com.norrarix.ddbeslibrary.utils.ToastUtil

class ProgramJoinerTransferSuccessAction(private val activity: ProgramJoinerActivity):(Any)->Unit {
    override fun invoke(p1:Any) {
       ToastUtil.show(activity.mContext!!,"移交项目成功")
        EventBusUtils.sendEvent(EventBusEvent("refresh_programList",""))
        activity.finish()
    }
}
