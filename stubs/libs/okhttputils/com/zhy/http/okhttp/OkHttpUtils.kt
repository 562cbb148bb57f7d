// Stand-in for okhttputils' OkHttpUtils entry point (com.zhy.http.okhttp).
package com.zhy.http.okhttp

import android.os.Handler
import android.os.Looper
import com.zhy.http.okhttp.builder.GetBuilder
import okhttp3.OkHttpClient
import java.util.concurrent.TimeUnit

/** One shared OkHttp client for simple requests built with get(). */
class OkHttpUtils private constructor() {
    internal val client: OkHttpClient = OkHttpClient.Builder()
        .connectTimeout(15, TimeUnit.SECONDS)
        .readTimeout(60, TimeUnit.SECONDS)
        .build()
    private val mainHandler = Handler(Looper.getMainLooper())

    /** Cancels every queued or running request made with this tag. */
    fun cancelTag(tag: Any?) {
        val dispatcher = client.dispatcher()
        (dispatcher.queuedCalls() + dispatcher.runningCalls()).filter { it.request().tag() == tag }.forEach { it.cancel() }
    }

    internal fun onMain(block: () -> Unit) {
        if (Looper.myLooper() == Looper.getMainLooper()) block() else mainHandler.post(block)
    }

    companion object {
        private val shared by lazy { OkHttpUtils() }

        @JvmStatic
        fun getInstance(): OkHttpUtils = shared

        @JvmStatic
        fun get() = GetBuilder()
    }
}
