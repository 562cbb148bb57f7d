/*
 * Posts JSON over one shared OkHttpClient held by a lazily created singleton. getOkInstance
 * creates the instance under a class lock on first use, and its init configures the client.
 * okPostJson adds headers, picks a body and enqueues the call, so results arrive only through the
 * caller's Callback.
 */
package com.dalvirix.library.im.netutil

import com.norrarix.ddbeslibrary.request.interceptor.LoggerInterceptor
import com.norrarix.ddbeslibrary.request.interceptor.RequestEventListener
import java.util.concurrent.TimeUnit
import okhttp3.Callback
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody

class OkhttpUtil private constructor() {


    private var mOkHttpClient: OkHttpClient? = null

    companion object {

        @Volatile
        var instance: OkhttpUtil? = null

        /**
         * 双重检查加锁获取单例
         */
        fun getOkInstance(): OkhttpUtil? {
            if (instance == null) {
                synchronized(OkhttpUtil::class.java) {
                    if (instance == null) {
                        instance = OkhttpUtil()
                    }
                }
            }
            return instance
        }
    }

    init {
        // Connect and read time out after 10 s but write after 3 s, so a slow upload fails sooner
        // than a slow response.
        mOkHttpClient = OkHttpClient.Builder().readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(3, TimeUnit.SECONDS)
                .connectTimeout(10, TimeUnit.SECONDS)
                .eventListenerFactory(RequestEventListener.RequestEventFactory)
                .addInterceptor(LoggerInterceptor("示例应用-日志拦截", true))
                .build()
    }

    fun okPostJson(url: String, responseCallback: Callback, json: String? = null, headerMap: Map<String, String>? = null) {
        val builder = Request.Builder()
                .url(url)

        // A null or empty map adds no headers.
        headerMap?.let {
            if (it.isNotEmpty()) {
                for (entry in it.entries) {
                    builder.addHeader(entry.key, entry.value)
                }
            }
        }

        val request =
                if (json == null) {
                    // With no json, a zero-length body is still posted under the JSON media type.
                    builder.post(RequestBody.create(MediaType.parse("application/json; Charset=utf-8"), ""))
                            .build()
                } else {
                    builder.post(RequestBody.create(MediaType.parse("application/json; Charset=utf-8"), json))
                            .build()
                }

        // enqueue returns at once; OkHttp invokes responseCallback on its own worker thread, not
        // the caller's.
        mOkHttpClient!!.newCall(request).enqueue(responseCallback)
    }
}
