/*
 * Hands out Retrofit service proxies for the IM APIs. Each proxy is built from one of three shared
 * client singletons: RetrofitClient for relation and approval calls, ImRetrofitClient for the IM
 * service, and ImOffLineRetrofitClient for offline data.
 */
package com.dalvirix.library.im.netapi

import com.dalvirix.library.im.netutil.imclientutil.ImOffLineRetrofitClient
import com.dalvirix.library.im.netutil.imclientutil.ImRetrofitClient
import com.norrarix.ddbeslibrary.request.RetrofitClient

object ImApiUtil {
    /**
     * This is a getter, so each read calls create and returns a new proxy rather than a stored
     * one.
     */
    val relationService: TcpImRelationApi
        get() = RetrofitClient.single_intance.rxRetrofit.create(TcpImRelationApi::class.java)

    fun getTcpApprovalService(): TcpImApprovalApi {
        return RetrofitClient.single_intance.rxRetrofit.create(TcpImApprovalApi::class.java)
    }

    val tcpImService: ImServiceApi
        get() = ImRetrofitClient.single_intance.rxRetrofit.create(ImServiceApi::class.java)

    fun getTcpOffLineImService(): ImServiceOffLineApi {
        return ImOffLineRetrofitClient.single_intance.offLineRxRetrofit.create(ImServiceOffLineApi::class.java)
    }

    // Callers use both tcpOffLineImService and getTcpOffLineImService().
    @get:JvmName("tcpOffLineImService")
    val tcpOffLineImService: ImServiceOffLineApi
        get() = getTcpOffLineImService()
}
