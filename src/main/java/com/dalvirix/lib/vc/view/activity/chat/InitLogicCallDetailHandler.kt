/*
 * Stores the fetched call detail on the activity, then either refreshes the view for the detail's
 * type or closes the call screen with a toast and an EventSelectMember post when the call cannot
 * go on.
 */
package com.dalvirix.lib.vc.view.activity.chat

import com.dalvirix.lib.vc.service.CallDetail
import com.norrarix.ddbeslibrary.utils.toast
import com.norrarix.flutter.EventSelectMember
import org.greenrobot.eventbus.EventBus

class InitLogicCallDetailHandler(private val activity: SingleCallActivity) : (CallDetail) -> Unit{

    override fun invoke(data: CallDetail) {
        activity.detailBean = data
        // Fewer than two members, for example zero or one, means the other party has left, so the
        // screen closes with "通话已结束".
        if(data.meetingMember.size < 2){
            toast("通话已结束")
            EventBus.getDefault().post(EventSelectMember())
            activity.finish()
            return
        }
        // The invitor is the member whose userId matches targetUserId; with no match, the activity
        // logs that id and finishes.
        activity.invitor = data.meetingMember.find { it.userId == activity.targetUserId }
        if(activity.invitor != null){
            activity.updateView(activity.detailBean!!.type)
        }else{
            toast("未找到通话人信息")
            activity.showLog("未找到通话人信息"+activity.targetUserId)
            EventBus.getDefault().post(EventSelectMember())
            activity.finish()
        }
    }

}
