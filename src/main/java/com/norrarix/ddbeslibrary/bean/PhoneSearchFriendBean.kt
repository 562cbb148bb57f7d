/*
 * Immutable value holder for one user's avatar, birthday, gender, name and userId, all non-null
 * strings.
 */
package com.norrarix.ddbeslibrary.bean

data class PhoneSearchFriendBean(
    val avatar: String,
    val birthday: String,
    val gender: String,
    val name: String,
    val userId: String
)
