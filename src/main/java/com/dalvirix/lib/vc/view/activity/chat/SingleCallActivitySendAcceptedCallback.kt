/*
 * Runs once the session-id lookup returns, and sends the code-12 duration message using the
 * fetched id. `localType` is the fallback type, used only when no detail type exists. The success
 * callback closes the activity.
 */
package com.dalvirix.lib.vc.view.activity.chat

import com.dalvirix.library.im.imtcp.imservice.audiovideohelper.AudioVideoSendUtil

class SingleCallActivitySendAcceptedCallback(
    private val activity: SingleCallActivity,
    private val localType: Int,
    private val targetName: String,
    private val targetLogo: String,
) : (String) -> Unit {

    override fun invoke(result: String) {
        AudioVideoSendUtil.audioVideoImMsgSend(
            activity.mContext,
            activity.userId,
            activity.targetUserId,
            result,
            "通话时长" + activity.tvTime.text.toString(),
            activity.meetingId,
            activity.detailBean?.type?.toInt() ?: localType,
            12,
            targetName,
            targetLogo,
            SingleCallActivitySendEndCallback(activity),
            SingleCallActivityNoOpCallback
        )
    }
}
