/*
 * Value object carrying one room identifier string, with equality based on that string.
 */
package com.dravotia.rtcmeeting.activities

data class EventFlutterDismissMeeting(val roomId:String="")
