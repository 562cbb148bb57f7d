/*
 * Sends the in-call end message through AudioVideoSendUtil with 12 and a content made of "通话时长"
 * plus the timer text, so a timer showing 00:45 gives "通话时长00:45".
 */
package com.dalvirix.lib.vc.view.activity.chat

import com.dalvirix.library.im.imtcp.imservice.audiovideohelper.AudioVideoSendUtil

class InitLogicSendHandler(private val activity: SingleCallActivity, private val localType: Int, private val targetName: String, private val targetLogo: String) : (String) -> Unit {
    override fun invoke(it: String) {
        // The type is detailBean's type as an Int, or localType when detailBean or its type is
        // null, and InitLogicSendEndHandler and InitLogicNoOpHandler1 follow as callbacks.
        AudioVideoSendUtil.audioVideoImMsgSend(
            activity.mContext, activity.userId, activity.targetUserId,
            it, "通话时长" + activity.tvTime.text, activity.meetingId, activity.detailBean?.type?.toInt() ?: localType, 12,
            targetName, targetLogo,
            InitLogicSendEndHandler(activity),
            InitLogicNoOpHandler1
        )
    }
}
