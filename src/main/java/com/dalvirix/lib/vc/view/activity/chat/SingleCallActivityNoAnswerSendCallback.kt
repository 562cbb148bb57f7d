/*
 * Runs once the session-id lookup returns, and sends the code-13 "未接听" message using the fetched
 * id. `localType` is the parity-derived fallback from the end handler, and it is used only when
 * the detail type is null. The success callback of the send closes the activity.
 */
package com.dalvirix.lib.vc.view.activity.chat

import com.dalvirix.library.im.imtcp.imservice.audiovideohelper.AudioVideoSendUtil

class SingleCallActivityNoAnswerSendCallback(
    private val activity: SingleCallActivity,
    private val localType: Int,
    private val targetName: String,
    private val targetLogo: String,
) : (String) -> Unit {

    /**
     * `result` is the session id returned by the lookup.
     */
    override fun invoke(result: String) {
        AudioVideoSendUtil.audioVideoImMsgSend(
            activity.mContext,
            activity.userId,
            activity.targetUserId,
            result,
            "未接听",
            activity.meetingId,
            activity.detailBean?.type?.toInt() ?: localType,
            13,
            targetName,
            targetLogo,
            SingleCallActivityNoAnswerEndCallback(activity),
            SingleCallActivityIgnoreNoAnswerCallback
        )
    }
}
