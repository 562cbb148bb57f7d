/*
 * Builds Retrofit instances for the IM offline server, using the Gson converter. The client
 * matches RequestCoroutineManager's, except that it does not set retryOnConnectionFailure. Because
 * okHttpClient is a computed getter, every getBaseUrl call creates both a new OkHttpClient and a
 * new Retrofit.
 */
package com.norrarix.ddbeslibrary.request.coroutine

import com.norrarix.common.base.IM_OFFLINE_SERVER

import java.util.concurrent.TimeUnit

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object RequestIMCoroutineManager {

    private val okHttpClient: OkHttpClient
        private get() {
            val loggingInterceptor =
                HttpLoggingInterceptor(HttpLoggingInterceptor.Logger { message ->
                    println(
                        message
                    )
                })
            loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC)
            val builder = OkHttpClient.Builder()
            builder.run {
                readTimeout(30, TimeUnit.SECONDS)
                connectTimeout(30, TimeUnit.SECONDS)
                writeTimeout(30, TimeUnit.SECONDS)
                addInterceptor(AuthInterceptor())
                addInterceptor(loggingInterceptor)
            }
            return builder.build()
        }


    /**
     * A null argument also falls back to IM_OFFLINE_SERVER, so getBaseUrl(null) gives the same
     * result as getBaseUrl(). Retrofit rejects a base URL whose path does not end in "/".
     */
    fun getBaseUrl(baseUrl: String? = IM_OFFLINE_SERVER): Retrofit {
        return Retrofit.Builder()
            .baseUrl(baseUrl ?: IM_OFFLINE_SERVER)
            .client(okHttpClient)
            .addConverterFactory(GsonConverterFactory.create())
            .build()

    }


    val retrofit: Retrofit? = null

}
