/*
 * Serializable user record needing only userId; userNick is nullable, other fields default empty
 * or zero.
 */
package com.norrarix.ddbeslibrary.bean

import java.io.Serializable

data class UserInfo(
    var userId: String,
    var userIcon: String = "",//图片URL
    var userName: String = "",
    var userNick: String? = "",
    var flag: Int = 0,
    var companyId: String = "",
    var logout: Int = 0
) : Serializable
