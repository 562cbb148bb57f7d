/*
 * Keeps one shared Retrofit instance for the IM host from getTcpImHost, built on first read of
 * rxRetrofit with Gson conversion, RxJava2 call adapters and the OkHttp client from
 * RetrofitClient. The owner is a synchronized-lazy singleton. setMRetrofit replaces the instance,
 * and resetLoginClearInstance clears it so the next read rebuilds it.
 */
package com.dalvirix.library.im.netutil.imclientutil

import com.dalvirix.library.im.imtcp.ConstantImUrlUtil
import com.norrarix.ddbeslibrary.request.RetrofitClient
import com.norrarix.ddbeslibrary.request.gson.DalvirixGsonConverterFactory
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory

/**
 *@Description: TCP通讯
 */
class ImRetrofitClient private constructor() {

    /**
     * Volatile, so a value written by one thread, including the null from resetLoginClearInstance,
     * is seen by the unlocked first read in rxRetrofit.
     */
    @Volatile
    private var mRetrofit: Retrofit? = null

    fun setMRetrofit(mRetrofit: Retrofit?) {
        this.mRetrofit = mRetrofit
    }

    fun resetLoginClearInstance() {
        mRetrofit = null
    }

    val rxRetrofit: Retrofit
        get() {
            var retrofit = mRetrofit
            if (retrofit == null) {
                synchronized(ImRetrofitClient::class.java) {
                    retrofit = mRetrofit
                    if (retrofit == null) {
                        retrofit = Retrofit.Builder()
                                .baseUrl(ConstantImUrlUtil.getTcpImHost())
                                .addConverterFactory(DalvirixGsonConverterFactory.create())
                                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                                .client(RetrofitClient.single_intance.client().build())
                                .build()
                        mRetrofit = retrofit
                    }
                    com.dalvirix.library.im.imtcp.Logger.i("---执行---获取fileURL---", "---baseUrl----" + ConstantImUrlUtil.getTcpImHost())
                }
            }
            // Not null here, since it was either read as non-null before the lock or assigned
            // inside it.
            return retrofit!!
        }

    companion object {
        private val singleIntanceLazy: Lazy<ImRetrofitClient> = kotlin.lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            ImRetrofitClient()
        }

        val single_intance: ImRetrofitClient
            get() {
                return singleIntanceLazy.value
            }
    }
}
