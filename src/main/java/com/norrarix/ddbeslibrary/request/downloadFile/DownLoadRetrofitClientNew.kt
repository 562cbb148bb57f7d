package com.norrarix.ddbeslibrary.request.downloadFile

import com.norrarix.common.base.BASE_URL
import com.norrarix.ddbeslibrary.request.RetrofitClient
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory

/**
 * private constructor：私有的构造方法，避免被外部初始化
 * by lazy:初始化时传入函数，返回一个Lazy对象
 * LazyThreadSafetyMode.SYNCHRONIZED:初始化被同步锁住，多个线程访问时保证原子性和可见性
 *
 * lazy这个函数 接受一个lambda表达式,返回Lazy<T> 返回结果就是单例类
 */
class DownLoadRetrofitClientNew private constructor() {

    companion object {
        /**
         * Created once on first access; the lazy block runs under a lock.
         */
        val single_intance: DownLoadRetrofitClientNew by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            DownLoadRetrofitClientNew()
        }
    }

    var mDownLoadRetrofit: Retrofit? = null


    fun getRxRetrofit(listener: JsDownloadListener): Retrofit {
        val client: OkHttpClient = RetrofitClient.single_intance.client()
            .addInterceptor(JsDownloadInterceptor(listener)).build()

        var retrofit: Retrofit? = null
        // Each call builds its own Retrofit so its new client and listener are used.
        // Lock on the class while the cached reference is replaced.
        synchronized(DownLoadRetrofitClientNew::class.java) {
            retrofit = Retrofit.Builder()
                .baseUrl(BASE_URL)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(client)
                .build()
            mDownLoadRetrofit = retrofit
        }
        return retrofit!!
    }

}
