/*
 * Event wrapping an optional integer payload kept private to the class.
 */
package com.dravotia.rtcmeeting.activities.vp

data class ResetHiddenTabBar(private val body: Int?)
