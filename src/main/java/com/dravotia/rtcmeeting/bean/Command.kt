package com.dravotia.rtcmeeting.bean

import java.io.Serializable

/**
 * One meeting command: id 1001 mute all, 1002 dismiss, 1004 invite, 1005 camera, 1007 self-unmute,
 * 1008/1009 the sender's camera/microphone; value 1 allows or opens, 0 forbids or closes.
 */
data class Command(
    val id: Int,
    val value: Int
) : Serializable
