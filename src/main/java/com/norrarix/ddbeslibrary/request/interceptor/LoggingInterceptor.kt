/*
 * Builds one shared OkHttp logging interceptor at BODY level that sends every log message to
 * RequestHelper.showLogLine, splitting messages longer than 4096 characters into chunks framed by
 * marker lines.
 */
package com.norrarix.ddbeslibrary.request.interceptor

import com.norrarix.ddbeslibrary.request.RequestHelper
import okhttp3.logging.HttpLoggingInterceptor

val logging: HttpLoggingInterceptor = HttpLoggingInterceptor { message ->
        try {
            RequestHelper.showLogLine("拦截日志信息=====以下=====")
            if (message.length > 4096) {
                RequestHelper.showLogLine(">>>===============")
                // 按 4096 字符分段输出
                for (i in 0 until message.length step 4096) {
                    val max = i + 4096
                    // For a 10000-character message, this gives chunks 0–4096 and 4096–8192, then
                    // substring(8192) prints the remainder.
                    if (max < message.length) {

                        RequestHelper.showLogLine(message.substring(i, max))
                    }else{

                        RequestHelper.showLogLine(message.substring(i))
                    }
                }
                RequestHelper.showLogLine("<<<=================")
            } else {
                RequestHelper.showLogLine(message)
            }
        } catch (e: Exception) {
            // Failures are only printed, so they never propagate out of the logger callback.
            e.printStackTrace()
        }
    }.apply { level = HttpLoggingInterceptor.Level.BODY }
