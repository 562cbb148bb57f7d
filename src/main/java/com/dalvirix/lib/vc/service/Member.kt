/*
 * A meeting participant as returned by getConferenceAllUsers; status starts at "0" and is mutable.
 */
package com.dalvirix.lib.vc.service

data class Member(
    val userId: String,
    val name: String,
    val avatar: String,
    val meetingId: String,
    var status: String = "0",
)
