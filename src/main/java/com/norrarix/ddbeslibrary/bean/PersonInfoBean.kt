/*
 * Holds one user's profile as a mutable data class; birthday, address, email and profession may be
 * null, and companyId, nickName and openId default to empty strings.
 */
package com.norrarix.ddbeslibrary.bean

data class PersonInfoBean(
        var userId: String,
        var avatar: String,
        var mobile: String,
        var name: String,
        var gender: String,
        var birthday: String?,
        var address: String?,
        var intro: String,
        var email: String?,
        var profession: String?,
        var companyId: String? = "",
        var nickName: String? = "",
        var openId: String = ""
)
