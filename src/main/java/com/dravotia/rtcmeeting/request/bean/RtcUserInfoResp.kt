/*
 * Carries a user's id, name and avatar; Serializable, all fields nullable.
 */
package com.dravotia.rtcmeeting.request.bean

import java.io.Serializable

data class RtcUserInfoResp(
    val userId: String?,
    val name: String?,
    val headimg: String?
):Serializable
