/*
 * Supplies the Tencent Cloud SDK with session credentials that are fixed once in the constructor,
 * since the fields are private and nothing else assigns them.
 */
package com.norrarix.ddbeslibrary.utils

import com.tencent.qcloud.core.auth.BasicLifecycleCredentialProvider
import com.tencent.qcloud.core.auth.QCloudLifecycleCredentials
import com.tencent.qcloud.core.auth.SessionQCloudCredentials

class MyCredentialProvider : BasicLifecycleCredentialProvider {
    private var secretId = ""
    private var secretKey = ""
    private var sessionToken = ""
    private var expiredTime: Long = 0

    constructor(
        secretId: String,
        secretKey: String,
        sessionToken: String,
        expiredTime: Long
    ) {
        this.secretId = secretId
        this.secretKey = secretKey
        this.sessionToken = sessionToken
        this.expiredTime = expiredTime
    }

    /**
     * Wraps the stored fields in a new SessionQCloudCredentials on every call, so each refresh
     * returns the same values.
     */
    override fun fetchNewCredentials(): QCloudLifecycleCredentials {
        return SessionQCloudCredentials(secretId, secretKey, sessionToken,
            expiredTime)
    }
}
