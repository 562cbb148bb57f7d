/*
 * Streams a file from a caller-supplied URL without buffering the whole body in memory.
 */
package com.norrarix.ddbeslibrary.api

import io.reactivex.Flowable

import okhttp3.ResponseBody

import retrofit2.http.GET
import retrofit2.http.Streaming
import retrofit2.http.Url

interface DownLoadApi {
    /**
     * 下载apk
     */
    @Streaming
    @GET
    fun downloadApk(@Url url: String): Flowable<ResponseBody>
}
