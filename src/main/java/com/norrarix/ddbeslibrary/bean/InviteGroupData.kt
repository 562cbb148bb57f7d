/*
 * Pairs a username with a list of user name-and-avatar entries.
 */
package com.norrarix.ddbeslibrary.bean

data class InviteGroupData(
    val userNameAvatars: List<UserNameAvatar>,
    val username: String
)
