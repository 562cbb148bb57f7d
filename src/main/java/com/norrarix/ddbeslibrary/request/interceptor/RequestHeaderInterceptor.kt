/*
 * Rewrites every outgoing request with the user's bearer token, the app and OS versions, the
 * stored device id and a platform tag, then passes it down the chain. Each header() call replaces
 * any value of the same name that the caller set.
 */
package com.norrarix.ddbeslibrary.request.interceptor

import android.os.Build

import com.norrarix.common.util.UserHolder
import com.norrarix.ddbeslibrary.request.RequestHelper
import com.norrarix.ddbeslibrary.utils.ConsValue
import com.norrarix.ddbeslibrary.utils.DeviceUtil
import com.norrarix.ddbeslibrary.utils.MMKVUtil

import java.io.IOException

import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody

import org.json.JSONObject

class RequestHeaderInterceptor : Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val originRequest = chain.request()
        val currentUrl = originRequest.url().toString()
        val imei = MMKVUtil.getString("imei")
        val deviceModelUtfEnCode = DeviceUtil.getValueEncoded(ConsValue.deviceModel)

        val requestBuilder = originRequest.newBuilder()
            .header("Authorization", "Bearer ${UserHolder.userToken}")
            .header("appVersion", "5.2.0")
            .header("version", Build.VERSION.RELEASE)
            .header("device", imei)
            .header("platform", "android")
        // The encoded model is sent only when it is non-blank and is not the text "null".
        if (!deviceModelUtfEnCode.isNullOrBlank() && !"null".equals(deviceModelUtfEnCode)) {
            requestBuilder.header("deviceModel", deviceModelUtfEnCode)
        }

        // Logs the headers of the incoming request, not the ones added above.
        RequestHelper.showLogLine("拦截请求头=$currentUrl" + "=" +
                "\n=所有的请求头参数= " + "\n${originRequest.headers()}")
        // Keeps the original method and body, so only the headers differ.
        requestBuilder.method(originRequest.method(), originRequest.body())
        val newRequest = requestBuilder.build()
        return chain.proceed(newRequest)
    }

    // 用 code=-3 的结果替换原响应，提示重新登录
    private fun reTryLogin(
        chain: Interceptor.Chain,
        originRequest: Request,
        currentUrl: String
    ): Response {
        // Sends the request unchanged. The returned response keeps its status and headers, but its
        // body is swapped for the JSON below, with the old body's content type.
        val response = chain.proceed(originRequest)
        val body = response.body()
        RequestHelper.showLogLine("拦截请求头=$currentUrl" + "===\n" +
                "=====token为空，正在重新登录")
        val resultJson = JSONObject()
        resultJson.put("code", -3)
        resultJson.put("msg", "请重新登录")

        return response.newBuilder()
            .body(ResponseBody.create(body?.contentType(), resultJson.toString()))
            .build()
    }
}
