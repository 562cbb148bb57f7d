// Stand-in for okhttputils' FileCallBack (com.zhy.http.okhttp.callback).
package com.zhy.http.okhttp.callback

import com.zhy.http.okhttp.OkHttpUtils
import okhttp3.Response
import java.io.File
import java.io.IOException

/** Saves the response body as destFileDir/destFileName, reporting progress as it goes. */
abstract class FileCallBack(private val destFileDir: String, private val destFileName: String) : Callback<File>() {

    override fun parseNetworkResponse(response: Response, id: Int): File {
        val body = response.body() ?: throw IOException("empty response body")
        val total = body.contentLength()
        val dir = File(destFileDir)
        if (!dir.exists() && !dir.mkdirs()) throw IOException("cannot create $destFileDir")
        val file = File(dir, destFileName)
        var done = 0L
        var lastReported = -1
        body.byteStream().use { input ->
            file.outputStream().use { output ->
                val buffer = ByteArray(8 * 1024)
                while (true) {
                    val n = input.read(buffer)
                    if (n < 0) break
                    output.write(buffer, 0, n)
                    done += n
                    val percent = if (total > 0) (done * 100 / total).toInt() else -1
                    // Progress is posted only when the whole percent changes, and never for an
                    // unknown length; okhttputils posts it after every chunk it reads.
                    if (total > 0 && percent != lastReported) {
                        lastReported = percent
                        val progress = done.toFloat() / total
                        OkHttpUtils.getInstance().onMain { inProgress(progress, total, id) }
                    }
                }
            }
        }
        return file
    }
}
