// Stand-in for Tencent COS XML's COSXMLTask (com.tencent.cos.xml.transfer).
package com.tencent.cos.xml.transfer

import com.tencent.cos.xml.CosXmlSimpleService
import com.tencent.cos.xml.exception.CosXmlClientException
import com.tencent.cos.xml.exception.CosXmlServiceException
import com.tencent.cos.xml.listener.CosXmlProgressListener
import com.tencent.cos.xml.listener.CosXmlResultListener
import com.tencent.cos.xml.model.CosXmlRequest
import com.tencent.cos.xml.model.CosXmlResult
import java.io.File
import java.io.IOException
import java.io.RandomAccessFile
import java.security.MessageDigest

/**
 * One copy between a local file and the store, run on a background thread. A listener set after
 * the task has moved on is told the latest progress, the current state and, once finished, the
 * result, so no outcome is missed. pause() stops after the current block and resume() goes on
 * from there; cancel() stops and discards the partial copy.
 */
abstract class COSXMLTask internal constructor(
    internal val service: CosXmlSimpleService,
    internal val request: CosXmlRequest
) {
    private val lock = Any()
    private var resultListener: CosXmlResultListener? = null
    private var progressListener: CosXmlProgressListener? = null
    private var stateListener: TransferStateListener? = null
    private var progress: LongArray? = null
    private var outcome: Pair<CosXmlResult?, Exception?>? = null
    @Volatile private var pauseRequested = false
    @Volatile private var cancelRequested = false
    @Volatile private var running = false

    @Volatile
    var taskState: TransferState = TransferState.WAITING
        private set

    /** The file read from and the file written to; the copy resumes at the written file's length. */
    internal abstract fun source(): File
    internal abstract fun target(): File

    /** Called once the whole copy is in target(): puts it in place and describes it. */
    internal abstract fun complete(copied: File): CosXmlResult

    /** Bytes of the source skipped before copying (a ranged read). */
    internal open val skip: Long = 0L

    fun setCosXmlResultListener(listener: CosXmlResultListener?) {
        val done = synchronized(lock) {
            resultListener = listener
            outcome
        }
        if (listener != null && done != null) deliver(listener, done)
    }

    fun setCosXmlProgressListener(listener: CosXmlProgressListener?) {
        val last = synchronized(lock) {
            progressListener = listener
            progress
        }
        if (listener != null && last != null) listener.onProgress(last[0], last[1])
    }

    fun setTransferStateListener(listener: TransferStateListener?) {
        synchronized(lock) { stateListener = listener }
        listener?.onStateChanged(taskState)
    }

    fun pause() {
        if (taskState == TransferState.WAITING || taskState == TransferState.IN_PROGRESS ||
            taskState == TransferState.RESUMED_WAITING) pauseRequested = true
    }

    fun resume() {
        if (taskState != TransferState.PAUSED) return
        pauseRequested = false
        setState(TransferState.RESUMED_WAITING)
        start()
    }

    fun cancel() {
        if (outcome != null || taskState == TransferState.CANCELED) return
        cancelRequested = true
        if (!running) finishCancelled()
    }

    internal fun start() {
        CosXmlSimpleService.executor.execute { run() }
    }

    /**
     * This stub copies between local files in 64 KB blocks on a daemon thread pool, while the
     * SDK's task sends HTTP requests to COS.
     */
    private fun run() {
        running = true
        try {
            if (cancelRequested) {
                if (taskState != TransferState.CANCELED) finishCancelled()
                return
            }
            setState(TransferState.IN_PROGRESS)
            service.checkCredentials()
            val source = source()
            val target = target()
            target.parentFile?.mkdirs()
            val total = (source.length() - skip).coerceAtLeast(0)
            var done = if (target.exists()) target.length().coerceAtMost(total) else 0L
            RandomAccessFile(source, "r").use { input ->
                RandomAccessFile(target, "rw").use { output ->
                    output.setLength(done)
                    output.seek(done)
                    input.seek(skip + done)
                    val buffer = ByteArray(BLOCK)
                    reportProgress(done, total)
                    while (done < total) {
                        if (cancelRequested) return finishCancelled()
                        if (pauseRequested) return setState(TransferState.PAUSED)
                        val n = input.read(buffer, 0, minOf(BLOCK.toLong(), total - done).toInt())
                        if (n < 0) break
                        output.write(buffer, 0, n)
                        done += n
                        reportProgress(done, total)
                    }
                }
            }
            if (cancelRequested) return finishCancelled()
            val result = complete(target)
            setState(TransferState.COMPLETED)
            finish(result, null)
        } catch (e: CosXmlClientException) {
            fail(e)
        } catch (e: CosXmlServiceException) {
            fail(e)
        } catch (e: IOException) {
            fail(CosXmlClientException(CosXmlClientException.IO_ERROR, e.message, e))
        } finally {
            running = false
        }
    }

    private fun fail(e: Exception) {
        setState(TransferState.FAILED)
        finish(null, e)
    }

    private fun finishCancelled() {
        try {
            target().takeIf { partial() }?.delete()
        } catch (e: Exception) {
            // nothing was written for a task whose target cannot even be named
        }
        setState(TransferState.CANCELED)
    }

    /** Whether target() holds a partial copy that cancel() should remove. */
    internal open fun partial(): Boolean = true

    private fun reportProgress(done: Long, total: Long) {
        val listener = synchronized(lock) {
            progress = longArrayOf(done, total)
            progressListener
        }
        listener?.onProgress(done, total)
    }

    private fun setState(state: TransferState) {
        val listener = synchronized(lock) {
            taskState = state
            stateListener
        }
        listener?.onStateChanged(state)
    }

    private fun finish(result: CosXmlResult?, error: Exception?) {
        val listener = synchronized(lock) {
            outcome = result to error
            resultListener
        }
        if (listener != null) deliver(listener, result to error)
    }

    private fun deliver(listener: CosXmlResultListener, done: Pair<CosXmlResult?, Exception?>) {
        when (val error = done.second) {
            null -> listener.onSuccess(request, done.first)
            is CosXmlClientException -> listener.onFail(request, error, null)
            is CosXmlServiceException -> listener.onFail(request, null, error)
            else -> listener.onFail(request, CosXmlClientException(CosXmlClientException.IO_ERROR, error.message, error), null)
        }
    }

    /**
     * Here the ETag is the MD5 hex of the local file, computed by this stub, while in the SDK the
     * headers come from the COS server's response.
     */
    internal fun describe(result: CosXmlResult, file: File): CosXmlResult {
        val digest = MessageDigest.getInstance("MD5")
        file.inputStream().use { input ->
            val buffer = ByteArray(BLOCK)
            while (true) {
                val n = input.read(buffer)
                if (n < 0) break
                digest.update(buffer, 0, n)
            }
        }
        val eTag = digest.digest().joinToString("") { "%02x".format(it) }
        result.headers = mapOf("ETag" to listOf("\"$eTag\""), "Content-Length" to listOf(file.length().toString()))
        return result
    }

    private companion object {
        const val BLOCK = 64 * 1024
    }
}
