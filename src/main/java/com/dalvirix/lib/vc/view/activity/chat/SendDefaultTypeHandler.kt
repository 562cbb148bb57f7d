/*
 * Sends a type-13 reply back to the sender of the given Message with the same meeting id, passing
 * along the string this callback receives and the stored type.
 */
package com.dalvirix.lib.vc.view.activity.chat

import com.dalvirix.library.im.imtcp.dbbean.Message
import com.dalvirix.library.im.imtcp.imservice.audiovideohelper.AudioVideoSendUtil

class SendDefaultTypeHandler(
    private val activity: SingleCallActivity,
    private val data: Message,
    private val type: Int,
) : (String) -> Unit {
    override fun invoke(it: String) {
        // Of the two callbacks, the first ends the call screen and the second does nothing.
        AudioVideoSendUtil.audioVideoImMsgSend(
            activity.mContext,
            activity.userId,
            data.sendId,
            it,
            "未接听",
            data.meetingId,
            type,
            13,
            data.sendName,
            data.sendHeader,
            CallEndedAckHandler(activity),
            SendDefaultAckIgnore
        )
    }
}
