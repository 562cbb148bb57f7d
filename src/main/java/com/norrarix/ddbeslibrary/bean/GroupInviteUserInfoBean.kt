/*
 * Carries an invited user's id and name, plus an optional avatar.
 */
package com.norrarix.ddbeslibrary.bean

data class GroupInviteUserInfoBean(
    var id: String,
    var name: String,
    val headimg: String = "" //头像
)
