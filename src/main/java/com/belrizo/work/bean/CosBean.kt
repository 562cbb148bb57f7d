/*
 * Bundles a bucket name with temporary credentials, a session token and their expiry time as one
 * Serializable value.
 */
package com.belrizo.work.bean

import java.io.Serializable

data class CosBean(
        var bucket: String,
        var tmpSecretId: String,
        var tmpSecretKey: String,
        var sessionToken: String,
        var expiredTime: Long
) : Serializable
