/*
 * Inspects each response's JSON envelope and acts on its integer "code": 1 passes through, -2
 * retries once with the stored access token, and any other code has its "data" removed. Responses
 * whose body is empty, is not a JSON object, or lacks an integer code are returned untouched. The
 * body is read from a clone of the buffered source, so the untouched response stays readable by
 * later consumers.
 */
package com.norrarix.ddbeslibrary.request.interceptor

import com.norrarix.common.util.UserHolder
import com.norrarix.ddbeslibrary.request.RequestHelper

import java.io.IOException
import java.nio.charset.Charset
import java.nio.charset.StandardCharsets

import okhttp3.Interceptor
import okhttp3.MediaType
import okhttp3.Response
import okhttp3.ResponseBody

import org.json.JSONObject

class ResultInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        return resultIntercept(chain)
    }

    @Throws(IOException::class)
    private fun resultIntercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val originalResponse = chain.proceed(request)
        val body = originalResponse.body()
        val source = body?.source()
        // Buffers the whole body so that the clone below holds all of it.
        source?.request(Long.MAX_VALUE)
        var resultStr: String? = null
        val buffer = source?.buffer
        // UTF-8 unless the content type names a charset.
        var charset: Charset? = StandardCharsets.UTF_8
        val contentType = body?.contentType()
        if (contentType != null) {
            charset = contentType.charset(charset)
        }
        if (buffer != null) {
            resultStr = buffer.clone().readString(charset!!)
        }

        val currentUrl = request.url().encodedPath()
        // A body starting with "[", or plain text, is returned as is.
        if (resultStr.isNullOrBlank() || !resultStr.startsWith("{")) {
            return originalResponse
        }
        val resultJson = JSONObject(resultStr)
        // A code sent as a string or a decimal is not an Int and skips all handling.
        if (!(resultJson.has("code") && resultJson.get("code") is Int)) {
            return originalResponse
        }
        val code = resultJson.get("code") as Int

        return when (code) {
            1 -> {
                //正确
                originalResponse
            }
            -2 -> {
                //token失效
                val currentTime = System.currentTimeMillis()
                val accessToken = UserHolder.accessToken
                // With no access token, the -2 body is stripped like any other failure.
                if (accessToken.isNullOrBlank()) {
                    RequestHelper.showLogLine("拦截响应==" + currentUrl + "===\n" +
                            "=====code=($code)==重新获取的token为空")
                    clearData(resultJson, contentType, originalResponse)
                } else {
                    RequestHelper.showLogLine("拦截响应==" + currentUrl + "===\n" +
                            "====code=($code)=重新获取token成功，再次发起请求===")
                    // The token goes into Authorization as is, with no Bearer prefix. The retried
                    // response is returned without passing through this check again.
                    val newRequest = request.newBuilder().header("Authorization", accessToken)
                        .build()
                    chain.proceed(newRequest)
                }
            }
            else -> {
                //失败处理
                RequestHelper.showLogLine(
                    "拦截响应="
                            + currentUrl
                            + "===\n"
                            + "==异常处理==失败code="
                            + code + "="
                )
                clearData(resultJson, contentType, originalResponse)
            }
        }
    }

    private fun printFormat(header: String, json: String?) {
        FormatLogger.printJson("http response", json, header)
    }

    /**
     * For example, {"code":500,"msg":"x","data":{}} becomes {"code":500,"msg":"x"}; the new body
     * keeps the original content type.
     */
    private fun clearData(
        jsonObject: JSONObject,
        contentType: MediaType?,
        originalResponse: Response
    ): Response {
        if (jsonObject.has("data")) {
            jsonObject.remove("data")
        }
        return originalResponse.newBuilder()
            .body(ResponseBody.create(contentType, jsonObject.toString()))
            .build()
    }
}
