/*
 * Pairs a reassignable username with a nullable, read-only list of GroupInviteUserInfoBean
 * entries.
 */
package com.norrarix.ddbeslibrary.bean

data class PrivateGroupInviteInfoBean(
    var username: String,
    val userNameAvatars: List<GroupInviteUserInfoBean>?
)
