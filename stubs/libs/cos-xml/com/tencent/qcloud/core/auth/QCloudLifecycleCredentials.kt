// Stand-in for Tencent QCloud core's QCloudLifecycleCredentials (com.tencent.qcloud.core.auth).
package com.tencent.qcloud.core.auth

/** A secret id and key that hold for a while; isValid() says whether they still do. */
interface QCloudLifecycleCredentials {
    val secretId: String
    val secretKey: String
    fun isValid(): Boolean
}
