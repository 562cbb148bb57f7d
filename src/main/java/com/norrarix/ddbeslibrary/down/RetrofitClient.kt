/*
 * Builds the download service once, on first access, using an OkHttp client with 30-second connect
 * and read timeouts.
 */
package com.norrarix.ddbeslibrary.down

import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import retrofit2.Retrofit

object RetrofitClient {

    private val okHttpClient = OkHttpClient.Builder()
        .connectTimeout(30, TimeUnit.SECONDS)
        .readTimeout(30, TimeUnit.SECONDS)
        .build()

    val instance: FileDownloadService by lazy {
        Retrofit.Builder()
            .baseUrl("https://downloads.example")
            .client(okHttpClient)
            .build()
            .create(FileDownloadService::class.java)
    }
}
