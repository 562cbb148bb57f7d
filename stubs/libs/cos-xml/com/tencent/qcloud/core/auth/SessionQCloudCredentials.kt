// Stand-in for Tencent QCloud core's SessionQCloudCredentials (com.tencent.qcloud.core.auth).
package com.tencent.qcloud.core.auth

/** Temporary credentials, valid from startTime to expiredTime (seconds since 1970). */
class SessionQCloudCredentials(
    override val secretId: String,
    override val secretKey: String,
    val token: String,
    val startTime: Long,
    val expiredTime: Long
) : QCloudLifecycleCredentials {

    /** Valid from now on. */
    constructor(secretId: String, secretKey: String, token: String, expiredTime: Long) :
        this(secretId, secretKey, token, System.currentTimeMillis() / 1000, expiredTime)

    override fun isValid(): Boolean {
        val now = System.currentTimeMillis() / 1000
        return secretId.isNotBlank() && secretKey.isNotBlank() && now >= startTime && now < expiredTime
    }
}
