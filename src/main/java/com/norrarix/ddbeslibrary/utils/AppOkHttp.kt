/*
 * Wraps a single shared OkHttpClient for three kinds of request: an asynchronous GET that returns
 * the body as text, a blocking JSON POST, and an asynchronous file download with progress reports.
 * The asynchronous paths build the request on the caller's thread, enqueue it, and read the
 * response on an OkHttp worker thread. Each callback is then handed to the main thread through
 * postToMain. Every request takes an id from a shared counter, and that id tags all of its log
 * lines so they can be matched up.
 */
package com.norrarix.ddbeslibrary.utils

import android.os.Handler
import android.os.Looper
import com.norrarix.ddbeslibrary.request.interceptor.LoggerInterceptor
import com.norrarix.ddbeslibrary.request.interceptor.RequestEventListener
import com.norrarix.ddbeslibrary.request.interceptor.RequestHeaderInterceptor
import com.miravia.lib.cachedweb.LogUtil
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicLong
import okhttp3.Call
import okhttp3.Callback
import okhttp3.HttpUrl
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response

object AppOkHttp {
    /**
     * Created on first use; postToMain needs it only when a callback has to reach the main thread
     * from another thread.
     */
    private val mainHandler by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        Handler(Looper.getMainLooper())
    }
    /**
     * Starts at 1 and is shared by all three request methods, so ids are unique across GET, POST
     * and DOWNLOAD within one process.
     */
    private val requestIds = AtomicLong(1L)
    private val jsonMediaType: MediaType? = MediaType.parse("application/json; charset=utf-8")

    /**
     * Built once, on first access, under a lock. Application interceptors run in the order they
     * are added, so the logging interceptor sees each request after the header interceptor has
     * changed it.
     */
    val client: OkHttpClient by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        OkHttpClient.Builder()
            .readTimeout(10, TimeUnit.SECONDS)
            .writeTimeout(3, TimeUnit.SECONDS)
            .connectTimeout(10, TimeUnit.SECONDS)
            .addInterceptor(RequestHeaderInterceptor())
            .eventListenerFactory(RequestEventListener.RequestEventFactory)
            .addInterceptor(LoggerInterceptor("拓签宝公-日志拦截", true))
            .build()
    }

    /**
     * Touching the lazy property forces the client to be built now rather than on the first
     * request.
     */
    fun warmUp() {
        client
        log("client ready")
    }

    fun getString(
        url: String,
        params: Map<String, String>,
        onSuccess: (String) -> Unit,
        onError: (Call?, Exception) -> Unit,
    ) {
        // The id is taken before the build step, so a request that fails to build still uses up a
        // number.
        val requestId = requestIds.getAndIncrement()
        val request = try {
            Request.Builder()
                .url(buildUrl(url, params))
                .get()
                .build()
        } catch (e: Exception) {
            // A bad URL is reported through onError with a null Call. If the caller is already on
            // the main thread, onError runs before getString returns.
            log("[$requestId] GET build failed url=$url error=${e.message}")
            postToMain {
                onError(null, e)
            }
            return
        }

        log("[$requestId] GET start url=${request.url()}")
        client.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, exception: IOException) {
                log("[$requestId] GET failure url=${request.url()} error=${exception.message}")
                postToMain {
                    onError(call, exception)
                }
            }

            override fun onResponse(call: Call, response: Response) {
                try {
                    // Closing the response here is still guaranteed when the HTTP-error branch
                    // throws.
                    response.use { resp ->
                        val responseBody = if (!resp.isSuccessful) {
                            // peekBody copies at most 1 MiB without consuming the body. This lets
                            // the error body be logged before the IOException is thrown.
                            val bodyPreview = preview(resp.peekBody(1024 * 1024L).string())
                            log("[$requestId] GET http_error code=${resp.code()} url=${request.url()} body=$bodyPreview")
                            throw IOException("Unexpected HTTP ${resp.code()}")
                        } else {
                            // A success with no body produces an empty string, not an error.
                            resp.body()?.string().orEmpty()
                        }

                        log("[$requestId] GET success code=${resp.code()} url=${request.url()} body=${preview(responseBody)}")
                        postToMain {
                            onSuccess(responseBody)
                        }
                    }
                } catch (e: Exception) {
                    log("[$requestId] GET parse_failure url=${request.url()} error=${e.message}")
                    postToMain {
                        onError(call, e)
                    }
                }
            }
        })
    }

    /**
     * Blocks the calling thread. The returned Response is still open and its body is unread, so
     * the caller must close it.
     */
    @Throws(IOException::class)
    fun postJsonSync(url: String, json: String): Response {
        val requestId = requestIds.getAndIncrement()
        val requestBody = RequestBody.create(jsonMediaType, json)
        val request = Request.Builder()
            .url(url)
            .post(requestBody)
            .build()

        log("[$requestId] POST start url=$url body=${preview(json)}")

        val response = client.newCall(request).execute()
        // If peeking fails, the response is closed before the exception is rethrown, so nothing
        // leaks when no Response reaches the caller.
        val bodyPreview = try {
            preview(response.peekBody(1024 * 1024L).string())
        } catch (e: Exception) {
            response.close()
            throw e
        }
        log("[$requestId] POST end code=${response.code()} url=$url body=$bodyPreview")
        return response
    }

    fun downloadFile(
        url: String,
        targetDir: String,
        targetName: String,
        onSuccess: (File) -> Unit,
        onError: (Call?, Exception) -> Unit,
        onProgress: (progress: Float, totalBytes: Long) -> Unit,
    ) {
        val requestId = requestIds.getAndIncrement()
        val request = try {
            Request.Builder()
                .url(url)
                .get()
                .build()
        } catch (e: Exception) {
            log("[$requestId] DOWNLOAD build failed url=$url error=${e.message}")
            postToMain {
                onError(null, e)
            }
            return
        }

        log("[$requestId] DOWNLOAD start url=${request.url()} target=$targetDir/$targetName")
        client.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, exception: IOException) {
                log("[$requestId] DOWNLOAD failure url=${request.url()} error=${exception.message}")
                postToMain {
                    onError(call, exception)
                }
            }

            override fun onResponse(call: Call, response: Response) {
                // Set only once the target File exists, so the catch block deletes a file only if
                // this download may have started writing it.
                var targetFile: File? = null
                try {
                    val resultFile = response.use { resp ->
                        if (!resp.isSuccessful) {
                            log("[$requestId] DOWNLOAD http_error code=${resp.code()} url=${request.url()}")
                            throw IOException("Unexpected HTTP ${resp.code()}")
                        }

                        // Checked only after the status code, so a non-2xx response never creates
                        // the directory or the file.
                        val body = resp.body() ?: throw IOException("Empty response body")
                        val dir = File(targetDir)
                        if (!dir.exists() && !dir.mkdirs()) {
                            throw IOException("Create directory failed: $targetDir")
                        }

                        val file = File(dir, targetName)
                        targetFile = file
                        // This is -1 when the server sends no length. In that case the totalBytes
                        // > 0 check suppresses all progress callbacks.
                        val totalBytes = body.contentLength()
                        var readBytes = 0L
                        // Starting at -1 means the first chunk always posts, even when it rounds
                        // down to 0 percent.
                        var lastPercent = -1

                        body.byteStream().use { input ->
                            FileOutputStream(file).use { output ->
                                val buffer = ByteArray(DEFAULT_BUFFER_SIZE)
                                while (true) {
                                    val read = input.read(buffer)
                                    if (read == -1) break
                                    output.write(buffer, 0, read)
                                    readBytes += read

                                    if (totalBytes > 0L) {
                                        // Integer percent, used only to limit callbacks. For
                                        // example, with totalBytes 1000 and 250 bytes read, this
                                        // gives 25, and at most one post is made per distinct
                                        // percent.
                                        val progress = (readBytes * 100 / totalBytes).toInt()
                                        if (progress != lastPercent) {
                                            lastPercent = progress
                                            // Snapshot the fraction now; the callback runs later on the main thread
                                            val fraction = readBytes.toFloat() / totalBytes.toFloat()
                                            postToMain {
                                                onProgress(fraction, totalBytes)
                                            }
                                        }
                                    }
                                }
                                output.flush()
                            }
                        }

                        // The file is closed after the block, so resultFile is complete on disk
                        // before onSuccess is posted.
                        log("[$requestId] DOWNLOAD stream_complete url=${request.url()} bytes=$readBytes")
                        file
                    }

                    log("[$requestId] DOWNLOAD success file=${resultFile.absolutePath}")
                    postToMain {
                        onSuccess(resultFile)
                    }
                } catch (e: Exception) {
                    // Removes a partially written file after any failure, including a failed
                    // directory creation or a stream error.
                    targetFile?.delete()
                    log("[$requestId] DOWNLOAD error url=${request.url()} error=${e.message}")
                    postToMain {
                        onError(call, e)
                    }
                }
            }
        })
    }

    /**
     * Throws IllegalArgumentException for an unparsable URL. getString catches this and reports it
     * through onError. The parameters are query-encoded by HttpUrl.Builder.
     */
    private fun buildUrl(url: String, params: Map<String, String>): HttpUrl {
        val builder = HttpUrl.parse(url)?.newBuilder()
            ?: throw IllegalArgumentException("Invalid url: $url")
        params.forEach { (key, value) ->
            if (value != null) {
                builder.addQueryParameter(key, value)
            }
        }
        return builder.build()
    }

    private fun postToMain(block: () -> Unit) {
        // Runs the block inline when already on the main thread, which keeps the order of
        // callbacks. Otherwise it queues the block on the main looper.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            block()
        } else {
            mainHandler.post {
                block()
            }
        }
    }

    /**
     * Flattens line breaks so that each log entry stays on one line, and keeps at most 300
     * characters. For example, a 500-character body becomes 300 characters plus "...".
     */
    private fun preview(text: String?): String {
        val normalized = (text ?: "").replace('\n', ' ').replace('\r', ' ')
        return if (normalized.length > 300) normalized.take(300) + "..." else normalized
    }

    /**
     * Each message goes to both LogUtil.showLog and Loggerr.i.
     */
    private fun log(message: String) {
        LogUtil.showLog("[AppOkHttp] $message", "app_okhttp__")
        Loggerr.i("AppOkHttp", message)
    }
}
