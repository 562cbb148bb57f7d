/*
 * Holds one token record: type, access and refresh tokens, lifetime and update time can change,
 * while jti and scope cannot.
 */
package com.norrarix.ddbeslibrary.bean

data class TokenBean(
        var token_type: String,
        var access_token: String?,
        var refresh_token: String?,
        val jti: String,
        val scope: String,
        var expires_in: Long,
        var updateTime: Long
)
