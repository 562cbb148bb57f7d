/*
 * Keeps one shared Retrofit instance for the offline-message host, built on first read of
 * offLineRxRetrofit with Gson conversion, RxJava2 call adapters and the OkHttp client from
 * RetrofitClient. The owning object comes from a synchronized lazy in the companion. setMRetrofit
 * injects an instance, and resetLoginClearInstance drops it so the next read builds a new one.
 */
package com.dalvirix.library.im.netutil.imclientutil

import com.dalvirix.library.im.imtcp.ConstantImUrlUtil
import com.norrarix.ddbeslibrary.request.RetrofitClient
import com.norrarix.ddbeslibrary.request.gson.DalvirixGsonConverterFactory
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory

/**
 *@Description: 离线消息接口请求
 */
class ImOffLineRetrofitClient private constructor() {

    private var mRetrofit: Retrofit? = null

    fun setMRetrofit(mRetrofit: Retrofit?) {
        this.mRetrofit = mRetrofit
    }

    /**
     * The base URL is fixed when the instance is built, so clearing it here makes the next read
     * use whatever getTcpImOfflineHost returns at that time.
     */
    fun resetLoginClearInstance() {
        mRetrofit = null
    }

    val offLineRxRetrofit: Retrofit
        get() {
            var retrofit = mRetrofit
            if (retrofit == null) {
                synchronized(ImOffLineRetrofitClient::class.java) {
                    // Read again under the class lock so that threads which all saw null build
                    // only one instance.
                    retrofit = mRetrofit
                    if (retrofit == null) {
                        retrofit = Retrofit.Builder()
                                .baseUrl(ConstantImUrlUtil.getTcpImOfflineHost())
                                .addConverterFactory(DalvirixGsonConverterFactory.create())
                                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                                .client(RetrofitClient.single_intance.client().build())
                                .build()
                        mRetrofit = retrofit
                    }
                    com.dalvirix.library.im.imtcp.Logger.i("---执行离线接口---获取离线消息---", "---baseUrl----" + ConstantImUrlUtil.getTcpImOfflineHost())
                }
            }
            return retrofit!!
        }

    companion object {
        // 线程安全的懒加载单例
        private val singleIntanceLazy: Lazy<ImOffLineRetrofitClient> = kotlin.lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            ImOffLineRetrofitClient()
        }

        val single_intance: ImOffLineRetrofitClient
            get() {
                return singleIntanceLazy.value
            }
    }
}
