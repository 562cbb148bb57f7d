/*
 * Retrofit call that takes a full URL; @Streaming lets the body be read bit by bit instead of
 * being buffered in memory.
 */
package com.norrarix.ddbeslibrary.down

import okhttp3.ResponseBody
import retrofit2.http.GET
import retrofit2.http.Streaming
import retrofit2.http.Url

interface FileDownloadService {
    @Streaming
    @GET
    suspend fun downloadFile(@Url fileUrl: String): ResponseBody
}
