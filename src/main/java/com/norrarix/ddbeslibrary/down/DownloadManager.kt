/*
 * Downloads a file over HTTP and saves it to disk while reporting progress as a percentage.
 * downloadFile gets a streamed body through RetrofitClient and hands it to saveFile. saveFile
 * copies the body on the IO dispatcher into a fixed file in the APK download directory, and posts
 * each progress value on the main dispatcher. An exception from either step comes back as
 * DownloadResult.Error rather than being thrown, so callers branch on Success or Error.
 */
package com.norrarix.ddbeslibrary.down

import android.content.Context
import com.norrarix.ddbeslibrary.utils.getApkDownloadDir
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import java.io.OutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.ResponseBody
import timber.log.Timber

class DownloadManager(private val context: Context) {

    suspend fun downloadFile(
        context: Context,
        fileUrl: String,
        fileName: String,
        onProgress: (Int) -> Unit
    ): DownloadResult {
        return try {
            val response = RetrofitClient.instance.downloadFile(fileUrl)
            saveFile(context, response, fileName, onProgress)
        } catch (e: Exception) {
            DownloadResult.Error(e)
        }
    }

    private suspend fun saveFile(
        context: Context,
        body: ResponseBody,
        fileName: String,
        onProgress: (Int) -> Unit
    ): DownloadResult = withContext(Dispatchers.IO) {
        var inputStream: InputStream? = null
        var outputStream: OutputStream? = null
        try {
            val file = File("${getApkDownloadDir(context)}/dalvirix.apk")
            if (!file.parentFile.exists()) {
                file.parentFile.mkdirs()
            }

            inputStream = body.byteStream()
            outputStream = FileOutputStream(file)
            // contentLength is -1 when the size is unknown, and then the check below skips every
            // progress update.
            val totalBytes = body.contentLength()
            val buffer = ByteArray(8192)
            var bytesDownloaded = 0L
            var bytesRead: Int
            while (inputStream.read(buffer).also { bytesRead = it } != -1) {
                outputStream.write(buffer, 0, bytesRead)
                bytesDownloaded += bytesRead
                // 更新进度，确保在主线程中执行
                if (totalBytes > 0) {
                    withContext(Dispatchers.Main) {
                        // Multiplying before dividing keeps integer precision: 4096 of 8192 bytes
                        // gives 409600 / 8192 = 50.
                        onProgress((bytesDownloaded * 100 / totalBytes).toInt())
                    }
                }
            }
            outputStream.flush()
            DownloadResult.Success(file)
        } catch (e: Exception) {
            Timber.i(">>>> $e")
            DownloadResult.Error(e)
        } finally {
            inputStream?.close()
            outputStream?.close()
        }
    }

    sealed class DownloadResult {
        data class Success(val file: File) : DownloadResult()
        data class Error(val exception: Throwable) : DownloadResult()
    }
}
