/*
 * Supplies the cloud storage SDK with session credentials made from a temporary key, token and
 * expiry fixed at construction.
 */
package com.dalvirix.library.im.imtcp.imservice.uploadfilehelper.uploadfilefolder

import com.tencent.qcloud.core.auth.BasicLifecycleCredentialProvider
import com.tencent.qcloud.core.auth.QCloudLifecycleCredentials
import com.tencent.qcloud.core.auth.SessionQCloudCredentials

class MySessionCredentialProvider(
    private val secretId: String,
    private val secretKey: String,
    private val sessionToken: String,
    private val expiredTime: Long
) : BasicLifecycleCredentialProvider() {

    /**
     * 用构造时传入的临时密钥生成会话凭证，起始时间为0，过期时间为传入值
     */
    override fun fetchNewCredentials(): QCloudLifecycleCredentials {
        // Each fetch rebuilds the credentials from those same values, so the expiry never moves
        // forward.
        return SessionQCloudCredentials(secretId, secretKey, sessionToken, 0, expiredTime)
    }
}
