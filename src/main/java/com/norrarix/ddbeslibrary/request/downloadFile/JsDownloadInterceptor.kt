/*
 * Wraps each response that passes through this OkHttp interceptor so its body becomes a
 * JsResponseBody bound to the given listener.
 */
package com.norrarix.ddbeslibrary.request.downloadFile

import okhttp3.Interceptor
import okhttp3.Response
import java.io.IOException

/**
 * @class describle 拦截器（下载）
 *
 */
class JsDownloadInterceptor(private val downloadListener: JsDownloadListener) : Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        // 自定义一个拦截器，将原本的Response Body替换我们自己的就行了
        val response = chain.proceed(chain.request())
        // Only the body is replaced, and proceed runs first so the wrapper receives the real body.
        return response.newBuilder()
            .body(JsResponseBody(response.body(), downloadListener))
            .build()
    }
}
