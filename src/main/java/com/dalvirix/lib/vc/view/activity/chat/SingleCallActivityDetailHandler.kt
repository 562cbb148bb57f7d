/*
 * Applies the fetched call detail to the screen, or closes it when the call cannot continue. The
 * detail is stored before any check runs, so later sends can read its type even when this handler
 * finishes the activity.
 */
package com.dalvirix.lib.vc.view.activity.chat

import com.dalvirix.lib.vc.service.CallDetail
import com.norrarix.ddbeslibrary.utils.toastShort

class SingleCallActivityDetailHandler(private val activity: SingleCallActivity) :
    (CallDetail) -> Unit {

    override fun invoke(data: CallDetail) {
        activity.detailBean = data
        // With fewer than two members the call is already over.
        if (data.meetingMember.size < 2) {
            toastShort(activity, "通话已结束")
            activity.finish()
            return
        }
        // The member whose id matches the target becomes the invitor; a null result closes the
        // screen.
        activity.invitor = data.meetingMember.find {
            it.userId == activity.targetUserId
        }
        if (activity.invitor != null) {
            // The `!!` cannot fail, because `detailBean` was assigned from the non-null argument
            // above.
            activity.updateView(activity.detailBean!!.type)
        } else {
            toastShort(activity, "未找到通话人信息")
            activity.showLog("未找到通话人信息${activity.targetUserId}")
            activity.finish()
        }
    }
}
