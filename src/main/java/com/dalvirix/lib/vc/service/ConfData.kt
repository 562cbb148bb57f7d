/*
 * Groups meetings into cancelled, ended, starting and upcoming lists.
 */
package com.dalvirix.lib.vc.service

data class ConfData(
    val cancelMeetings: List<ConfEntity>,
    val endMeetings: List<ConfEntity>,
    val startingMeetings: List<ConfEntity>,
    val willMeetings: List<ConfEntity>,
)
