/*
 * Serializable, mutable set of token fields in which only unionid is non-nullable and expires_in
 * defaults to zero.
 */
package com.norrarix.ddbeslibrary.bean

import java.io.Serializable

data class WXAccessTokenEntity (
    var access_token : String?,
    var expires_in : Int = 0,
    var refresh_token: String?,
    var openid : String?,
    var scope : String?,
    var unionid : String
) : Serializable{
}
