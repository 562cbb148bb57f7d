package com.norrarix.ddbeslibrary.request.coroutine

import com.norrarix.common.util.UserHolder

import okhttp3.Interceptor
import okhttp3.Response

/**
 * Puts the signed-in user's token on each request of the coroutine clients, as the Rx client's
 * header interceptor does.
 */
class AuthInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request().newBuilder()
            .header("Authorization", "Bearer ${UserHolder.getUserToken()}")
            .header("platform", "android")
            .build()
        return chain.proceed(request)
    }
}
