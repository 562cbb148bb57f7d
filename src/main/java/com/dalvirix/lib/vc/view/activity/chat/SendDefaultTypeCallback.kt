/*
 * Sends an IM message of type 13 with content "未接听" back to the original sender of a Message,
 * using the string it receives as the session argument. On success the send chains to
 * CallRejectedCallback, which finishes the activity; on failure it falls to
 * NoOpStringCallbackOther.
 */
package com.dalvirix.lib.vc.view.activity.chat

import com.dalvirix.library.im.imtcp.dbbean.Message
import com.dalvirix.library.im.imtcp.imservice.audiovideohelper.AudioVideoSendUtil

internal class SendDefaultTypeCallback(
    private val activity: SingleCallActivity,
    private val message: Message,
    private val type: Int
) : Function1<String, Unit> {

    /**
     * The meeting id, sender name and header of the message are nullable, so they are replaced
     * with "" before sending; the call type comes from the constructor unchanged.
     */
    override fun invoke(it: String) {
        AudioVideoSendUtil.audioVideoImMsgSend(
            activity.mContext,
            activity.userId,
            message.sendId,
            it,
            "未接听",
            message.meetingId ?: "",
            type,
            13,
            message.sendName ?: "",
            message.sendHeader ?: "",
            CallRejectedCallback(activity),
            NoOpStringCallbackOther
        )
    }
}
