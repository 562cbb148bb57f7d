/*
 * Holds bucket and endpoint names with CredentialsX and a Long expiredTime.
 */
package com.norrarix.ddbeslibrary.bean

import com.google.gson.annotations.SerializedName

/**
 * With Gson, JSON keys userBucket, bucket and userEndpoint fill openBucket, panBucket and
 * cdnBucket; the other fields match by name.
 */
data class TencentSessionBean(
    @SerializedName("userBucket")
    val openBucket: String? = "",
    @SerializedName("bucket")
    val panBucket: String = "",
    val imBucket: String? = "",
    val perBucket: String? = "",
    @SerializedName("userEndpoint")
    val cdnBucket: String? = "",
    val imEndpoint: String? = "",
    val credentials: CredentialsX,
    val expiredTime: Long
)
