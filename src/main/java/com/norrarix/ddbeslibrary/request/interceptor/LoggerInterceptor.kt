/*
 * OkHttp interceptor that builds one log entry for the outgoing request and, when enabled, logs
 * the response as well. Text bodies are copied into a Buffer and decoded; other bodies are summed
 * up by type and length. A text response is read whole by string(), logged through FormatLogger as
 * indented JSON, then replaced by a new body holding the same text.
 */
package com.norrarix.ddbeslibrary.request.interceptor

import com.norrarix.ddbeslibrary.request.RequestHelper

import java.io.IOException
import java.nio.charset.StandardCharsets

import okhttp3.Interceptor
import okhttp3.MediaType
import okhttp3.Response
import okhttp3.ResponseBody

import okio.Buffer

/**
 * Logs each request (method, URL, headers, text body) under [tag], and with [showResponse] the
 * text body of its response too. The response body is read and put back, so callers still get it.
 */
class LoggerInterceptor(private val tag: String, private val showResponse: Boolean = false) : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val builder = StringBuilder()
        builder.append("${request.method()} ${request.url()}\n")
        builder.append(request.headers().toString())
        request.body()?.let { body ->
            if (isText(body.contentType())) {
                val buffer = Buffer()
                // The body is copied into a separate Buffer for logging, and the request still
                // goes out with its own body.
                body.writeTo(buffer)
                // Falls back to UTF-8 when the content type names no charset.
                builder.append(buffer.readString(body.contentType()?.charset(StandardCharsets.UTF_8)
                    ?: StandardCharsets.UTF_8))
            } else {
                builder.append("(${body.contentType()}, ${body.contentLength()} bytes)")
            }
        }
        RequestHelper.showLogLine("$tag 请求=\n$builder")

        val response = chain.proceed(request)
        // With response logging off the body is never read, so large or streamed downloads pass
        // through untouched.
        if (!showResponse) return response
        val body = response.body() ?: return response
        val mediaType = body.contentType()
        if (!isText(mediaType)) {
            RequestHelper.showLogLine("$tag 响应=${response.code()} ${request.url()} ($mediaType)")
            return response
        }
        // string() reads the whole body into memory and closes it, which is why the response is
        // rebuilt below.
        val text = body.string()
        RequestHelper.showLogLine("$tag 响应=${response.code()} ${request.url()}")
        FormatLogger.printJson(tag, text, "${response.code()} ${request.url()}")
        // The new body has the same media type and text, so later converters see what the server
        // sent.
        return response.newBuilder().body(ResponseBody.create(mediaType, text)).build()
    }

    private fun isText(mediaType: MediaType?): Boolean {
        if (mediaType == null) return false
        if (mediaType.type() == "text") return true
        // Substring checks also match types like "vnd.api+json" or "xhtml+xml"; "application/json;
        // charset=UTF-8" counts as text, "image/png" does not.
        val subtype = mediaType.subtype().lowercase()
        return subtype.contains("json") || subtype.contains("xml") || subtype.contains("html")
            || subtype.contains("plain") || subtype.contains("x-www-form-urlencoded")
    }
}
