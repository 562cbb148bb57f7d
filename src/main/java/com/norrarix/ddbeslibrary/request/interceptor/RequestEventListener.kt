/*
 * Times each OkHttp call and hands the result to a RequestCache. The nested factory builds one
 * listener per call, stamped with a sequential id, the URL, the method and the creation time. The
 * listener logs once, when the call ends or fails, and never on start.
 */
package com.norrarix.ddbeslibrary.request.interceptor

import java.io.IOException
import java.util.concurrent.atomic.AtomicLong

import okhttp3.Call
import okhttp3.EventListener
import okhttp3.HttpUrl

class RequestEventListener(
    private val callId: Long,
    val url: HttpUrl,
    val method: String,
    private val startTime: Long,
) : EventListener() {
    val cache = RequestCache()

    object RequestEventFactory : EventListener.Factory {
        // Shared by all calls and atomic, so calls created at the same time still get distinct
        // ids, counting up from 1.
        private val nexCallId = AtomicLong(1)

        override fun create(call: Call): EventListener {
            return RequestEventListener(
                nexCallId.getAndIncrement(),
                call.request().url(),
                call.request().method(),
                System.currentTimeMillis(),
            )
        }
    }

    private fun recordLog(state: String) {
        // Nothing is logged on start; "end" is stored with cost 1 and "failed" with cost 0, both
        // with the current time as the end time.
        if (state == "start") {
            return
        }
        val logCost = if (state == "end") 1 else 0
        val urlLog = url.toString()
        // Matched by substring in this order, so HEAD or OPTIONS, for example, map to 6.
        val methodCode = when {
            this.method.contains("GET") -> 1
            this.method.contains("POST") -> 2
            this.method.contains("PUT") -> 3
            this.method.contains("DELETE") -> 4
            this.method.contains("PATCH") -> 5
            else -> 6
        }
        cache.log(
            callId, urlLog, methodCode, startTime, System.currentTimeMillis(),
            logCost
        )
    }

    override fun callStart(call: Call) {
        recordLog("start")
        super.callStart(call)
    }

    override fun callEnd(call: Call) {
        recordLog("end")
        super.callEnd(call)
    }

    override fun callFailed(call: Call, ioe: IOException) {
        recordLog("failed")
        RequestCache.showLog("请求失败，错误内容: ${ioe.message}")
        super.callFailed(call, ioe)
    }
}
