/*
 * Data class holding a single meeting identifier string, compared by value.
 */
package com.dravotia.rtcmeeting

data class RtcStartMeeting(val meetingId:String)
