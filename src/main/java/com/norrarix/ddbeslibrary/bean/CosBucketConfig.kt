/*
 * Holds the appId, bucket, region and pre values; only region can be reassigned.
 */
package com.norrarix.ddbeslibrary.bean

data class CosBucketConfig(
    val appId: String,
    val bucket: String,
    var region: String,
    val pre: String
)
