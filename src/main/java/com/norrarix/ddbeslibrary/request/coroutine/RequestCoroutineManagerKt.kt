/*
 * Runs a suspend API call and turns its outcome into a NetResponse. For a reply whose code is
 * neither SUCCESS nor ERROR_TOKEN, the message goes to toast. Any other exception becomes code 0
 * with a timeout or generic message.
 */
@file:JvmName("RequestCoroutineManagerKt")

package com.norrarix.ddbeslibrary.request.coroutine

import com.norrarix.ddbeslibrary.request.exception.ErrorType
import com.norrarix.ddbeslibrary.utils.toast

import java.net.SocketTimeoutException
import kotlin.coroutines.cancellation.CancellationException

suspend fun <T : Any> safeApiCall(call: suspend () -> NetResponse<T>): NetResponse<T> {
    try {
        val result = call()
        if (result.code != ErrorType.SUCCESS && result.code != ErrorType.ERROR_TOKEN) toast(result.msg)
        return result
    } catch (e: Exception) {
        // Rethrown so coroutine cancellation keeps propagating instead of becoming an error reply.
        if (e is CancellationException) throw e
        e.printStackTrace()
        if (e is SocketTimeoutException) {
            return NetResponse(0, null, "当前网络不畅，请检查您的网络设置!")
        } else {
            return NetResponse(0, null, "请求异常,请稍后重试")
        }
    }
}
