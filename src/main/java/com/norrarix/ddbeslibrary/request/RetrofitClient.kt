/*
 * Keeps one shared RetrofitClient and, inside it, a cached Retrofit that is built on first demand
 * by getRxRetrofit. The build uses the OkHttp setup from client(), BASE_URL, the Dalvirix Gson
 * converter and the RxJava2 call adapter. resetLoginClearInstance and setMRetrofit drop or replace
 * the cached instance, so the next getRxRetrofit call rebuilds it.
 */
package com.norrarix.ddbeslibrary.request

import com.norrarix.common.base.BASE_URL
import com.norrarix.ddbeslibrary.request.gson.DalvirixGsonConverterFactory
import com.norrarix.ddbeslibrary.request.interceptor.LoggerInterceptor
import com.norrarix.ddbeslibrary.request.interceptor.RequestEventListener
import com.norrarix.ddbeslibrary.request.interceptor.RequestHeaderInterceptor
import com.norrarix.ddbeslibrary.request.interceptor.ResultInterceptor
import com.norrarix.ddbeslibrary.request.urlManager.RetrofitUrlManager

import java.util.concurrent.TimeUnit

import kotlin.LazyThreadSafetyMode

import okhttp3.OkHttpClient

import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory

class RetrofitClient private constructor() {
    /**
     * Volatile so that a Retrofit stored under the lock by one thread is visible to another
     * thread's unlocked first check in getRxRetrofit.
     */
    @Volatile
    private var mRetrofit: Retrofit? = null

    /**
     * Passing null works like resetLoginClearInstance, and the next getRxRetrofit builds a fresh
     * instance.
     */
    fun setMRetrofit(mRetrofit: Retrofit?) {
        this.mRetrofit = mRetrofit
    }

    /** The shared Retrofit, as [getRxRetrofit] builds it. */
    val rxRetrofit: Retrofit
        @JvmName("rxRetrofit") get() = getRxRetrofit()

    companion object {
        @get:JvmName("singleInstance")
        val single_intance: RetrofitClient by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            RetrofitClient()
        }

        /** The shared client, for callers that use the getter form. */
        fun getSingle_intance(): RetrofitClient = single_intance
    }

    /**
     * Only the cached Retrofit is cleared; the RetrofitClient singleton itself stays.
     */
    fun resetLoginClearInstance() {
        mRetrofit = null
    }
    /**
     * Each call returns a new builder, first passed through RetrofitUrlManager.with. Application
     * interceptors run in the order they are added: header, then result, then logger.
     */
    fun client(): OkHttpClient.Builder =
        RetrofitUrlManager.getInstance().with(OkHttpClient.Builder())
            .readTimeout(30, TimeUnit.SECONDS)
            .connectTimeout(30, TimeUnit.SECONDS)
            .retryOnConnectionFailure(true)
            .eventListenerFactory(RequestEventListener.RequestEventFactory)
                .addInterceptor(RequestHeaderInterceptor()) //添加头部

        .addInterceptor(ResultInterceptor())//包装基础数据
            .addInterceptor(LoggerInterceptor("担当办公-拦截日志", true))
            .sslSocketFactory(
                SSLSocketFactoryUtils.createSSLSocketFactory(),
                SSLSocketFactoryUtils.createTrustAllManager()
            )
            .hostnameVerifier(TrustAllHostnameVerifier())

    /**
     * Double-checked locking: the field is read once without the lock, then read again inside it,
     * so two threads that both saw null build only one Retrofit.
     */
    fun getRxRetrofit(): Retrofit {
        var retrofit = mRetrofit
        if (retrofit == null) {
            synchronized(RetrofitClient::class.java) {
                retrofit = mRetrofit
                if (retrofit == null) {
                    val client = client().build()
                    retrofit = Retrofit.Builder()
                        .baseUrl(BASE_URL)
                        .addConverterFactory(DalvirixGsonConverterFactory.create())
                        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                        .client(client)
                        .build()
                    mRetrofit = retrofit
                }
            }
        }
        // The non-null assertion holds because every path has assigned retrofit a value by this
        // point.
        return retrofit!!
    }

}
