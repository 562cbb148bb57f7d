/*
 * Pairs a Credentials value with its Int expiredTime.
 */
package com.norrarix.ddbeslibrary.bean

data class TencentCloudKeyBean(
    val credentials: Credentials,
    val expiredTime: Int
)
