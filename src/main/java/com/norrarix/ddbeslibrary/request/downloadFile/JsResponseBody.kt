/*
 * Wraps a ResponseBody so that reading it reports download progress to a JsDownloadListener. The
 * first source() call builds the wrapped source, caches it and calls onStartDownload with the
 * length known then. The forwarding source counts bytes on each read and reports a percentage only
 * when it changes. At end of stream it reports 100 if that was not yet reached, then onSuccess,
 * once. A read that throws reports onFail and rethrows.
 */
package com.norrarix.ddbeslibrary.request.downloadFile

import java.io.IOException

import okhttp3.MediaType
import okhttp3.ResponseBody

import okio.Buffer
import okio.BufferedSource
import okio.ForwardingSource
import okio.Okio
import okio.Source

/**
 * A response body that tells [downloadListener] how a download goes as its bytes are read: the
 * length first, then the percentage each time it grows, then success at the end or the failure.
 */
class JsResponseBody(
    private val responseBody: ResponseBody?,
    private val downloadListener: JsDownloadListener
) : ResponseBody() {

    /**
     * Cached so that repeated source() calls return the same stream and onStartDownload fires
     * once.
     */
    private var bufferedSource: BufferedSource? = null

    override fun contentType(): MediaType? = responseBody?.contentType()

    /**
     * An unknown length, -1 from OkHttp, passes through as -1; only a missing body gives 0.
     */
    override fun contentLength(): Long = responseBody?.contentLength() ?: 0L

    override fun source(): BufferedSource {
        val source = bufferedSource
        if (source != null) return source
        // Without a wrapped body an empty Buffer is the source, so reading ends at once and no
        // listener call is made.
        val body = responseBody ?: return Buffer().also { bufferedSource = it }
        downloadListener.onStartDownload(body.contentLength())
        return Okio.buffer(progressSource(body.source())).also { bufferedSource = it }
    }

    private fun progressSource(source: Source): Source {
        return object : ForwardingSource(source) {
            private var totalRead = 0L
            private var lastProgress = -1
            private var finished = false

            @Throws(IOException::class)
            override fun read(sink: Buffer, byteCount: Long): Long {
                val read = try {
                    super.read(sink, byteCount)
                } catch (e: IOException) {
                    downloadListener.onFail(e.message ?: "下载失败")
                    throw e
                }
                // For a length of -1 or 0 the percentage step below is skipped, and only the final
                // 100 is reported.
                val length = contentLength()
                if (read == -1L) {
                    // Keeps a caller that reads again after end of stream from getting a second
                    // onSuccess.
                    if (!finished) {
                        finished = true
                        if (lastProgress < 100) downloadListener.onProgress(100)
                        downloadListener.onSuccess()
                    }
                    return read
                }
                totalRead += read
                if (length > 0) {
                    // For example, 2,500 of 10,000 bytes gives 25; coerceAtMost holds a body
                    // longer than its declared length at 100.
                    val progress = (totalRead * 100 / length).toInt().coerceAtMost(100)
                    if (progress != lastProgress) {
                        lastProgress = progress
                        downloadListener.onProgress(progress)
                    }
                }
                return read
            }
        }
    }
}
