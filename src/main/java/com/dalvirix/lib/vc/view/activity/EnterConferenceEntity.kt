/*
 * Holds the parameters for joining a conference room, such as the creator, company, app and room
 * ids, signature and meeting id. Only sessionId is mutable, so it can be filled in later.
 */
package com.dalvirix.lib.vc.view.activity

data class EnterConferenceEntity(
        val createUserId: String,
        val companyId: String,
        val companyName: String = "",
        val appId: Int,
        val roomId: Int,
        val userSig: String,
        val meetingId: String,
        val code: String = "",
        val startMode: Int = 2,
        val extras: String = "",
        val groupName: String = "",
        val groupLogo: String = "",
        var sessionId: String = "")
