/*
 * Callbacks for a download: start with length, progress, failure and success.
 */
package com.norrarix.ddbeslibrary.request.downloadFile

interface JsDownloadListener {
    fun onStartDownload(length: Long)

    fun onProgress(progress: Int)

    fun onFail(errorInfo: String)

    fun onSuccess()
}
