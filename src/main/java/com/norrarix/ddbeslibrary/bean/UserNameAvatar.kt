/*
 * User id and avatar image, with a mutable display name.
 */
package com.norrarix.ddbeslibrary.bean

data class UserNameAvatar(
    val headimg: String,
    val id: String,
    var name: String
)
