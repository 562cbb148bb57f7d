// Stand-in for Tencent QCloud core's BasicLifecycleCredentialProvider (com.tencent.qcloud.core.auth).
package com.tencent.qcloud.core.auth

/** Keeps the credentials the subclass fetches, and fetches new ones once they no longer hold. */
abstract class BasicLifecycleCredentialProvider {
    private var cached: QCloudLifecycleCredentials? = null

    protected abstract fun fetchNewCredentials(): QCloudLifecycleCredentials

    @Synchronized
    fun getCredentials(): QCloudLifecycleCredentials {
        val current = cached
        if (current != null && current.isValid()) return current
        return fetchNewCredentials().also { cached = it }
    }
}
