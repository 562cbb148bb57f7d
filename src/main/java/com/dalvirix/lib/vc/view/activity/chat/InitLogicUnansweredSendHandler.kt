/*
 * Sends the unanswered-call message through AudioVideoSendUtil with 13 and the fixed content "未接听"
 * in place of a call duration.
 */
package com.dalvirix.lib.vc.view.activity.chat

import com.dalvirix.library.im.imtcp.imservice.audiovideohelper.AudioVideoSendUtil

class InitLogicUnansweredSendHandler(private val activity: SingleCallActivity, private val localType: Int, private val targetName: String, private val targetLogo: String) : (String) -> Unit {
    override fun invoke(it: String) {
        // The type falls back to localType when detailBean or its type is null, and
        // InitLogicUnansweredEndHandler and InitLogicNoOpHandler3 go along as callbacks.
        AudioVideoSendUtil.audioVideoImMsgSend(
            activity.mContext, activity.userId, activity.targetUserId,
            it, "未接听", activity.meetingId, activity.detailBean?.type?.toInt() ?: localType, 13,
            targetName, targetLogo,
            InitLogicUnansweredEndHandler(activity),
            InitLogicNoOpHandler3
        )
    }
}
