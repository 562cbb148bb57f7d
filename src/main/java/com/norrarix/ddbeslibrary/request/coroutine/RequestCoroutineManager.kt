/*
 * Exposes a Retrofit for coroutine calls against BASE_URL, using the plain Gson converter. Both
 * properties are computed getters, so each read of retrofit builds a new Retrofit around a newly
 * built OkHttpClient.
 */
package com.norrarix.ddbeslibrary.request.coroutine

import com.norrarix.common.base.BASE_URL

import java.util.concurrent.TimeUnit

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object RequestCoroutineManager{

    /**
     * BASIC logging prints the request and response lines through println. The logger is added
     * after AuthInterceptor, so it sees the request as that interceptor left it.
     */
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
                retryOnConnectionFailure(true)
                addInterceptor(AuthInterceptor())
                addInterceptor(loggingInterceptor)
            }
            return builder.build()
        }


    val retrofit: Retrofit get() = Retrofit.Builder()
        .baseUrl(BASE_URL)
        .client(okHttpClient)
        .addConverterFactory(GsonConverterFactory.create())
        .build()
}
