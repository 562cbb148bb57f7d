package com.dalvirix.library.im.imtcp.imservice.audiovideohelper

/**
 * Call messages are types 11 (started), 12 (ended), 13 (cancelled), 14 (refused) and 15
 * (invited); callType follows AudioAndVideoCall.DurationType, 1 voice and 2 video.
 */
object AudioVideoUtil {

    fun isCallMsg(msgType: Int): Boolean = msgType in 11..15

    fun getCallTypeName(callType: Int): String = if (callType == 2) "视频" else "语音"
}
