/*
 * Serializable meeting participant; only invitable and flag are mutable, and flag defaults to
 * zero.
 */
package com.norrarix.ddbeslibrary.bean

import java.io.Serializable

data class MeetingMember(
    val userId: String,
    val name: String,
    val avatar: String,
    val comapnies: List<String>,
    val meetingId: String,
    val status: String,
    var invitable:Boolean,
    var flag:Int = 0
):Serializable
