/*
 * Received group voice or video call message whose fields all default to zero or empty strings.
 * Unlike its sibling beans, it is not Serializable.
 */
package com.norrarix.ddbeslibrary.imbean

data class GroupVoiceVideoReceiveMsgBean (
        val callType: Int = 0,
        val content: String ="",
        val meetingId: String = "",
        val msgType: String = "",
        val personList: String = "",
        val sendId: String = ""
        )
