/*
 * Declares generic calls that send any caller-supplied URL with an Authorization header and return
 * a Flowable of Result of Any. There is one call per HTTP verb, with and without a body.
 */
package com.dalvirix.library.im.netapi

import com.norrarix.ddbeslibrary.request.Result

import io.reactivex.Flowable

import okhttp3.RequestBody

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Url

interface TcpImApprovalApi {
    /**
     * URL: 执行post请求
     * "Authorization": "token"
     * requestBody: 请求Body
     */
    @POST
    fun dealPostMethod(
        @Url partUrl: String,
        @Header("Authorization") token: String,
        @Body requestBody: RequestBody
    ): Flowable<Result<Any>>

    @GET
    fun dealGetMethod(
        @Url partUrl: String,
        @Header("Authorization") token: String
    ): Flowable<Result<Any>>

    @PUT
    fun dealPutMethodWithBody(
        @Url partUrl: String,
        @Header("Authorization") token: String,
        @Body requestBody: RequestBody
    ): Flowable<Result<Any>>

    @PUT
    fun dealPutMethodWithoutBody(
        @Url partUrl: String,
        @Header("Authorization") token: String
    ): Flowable<Result<Any>>

    @HTTP(method = "DELETE")
    fun dealDeleteMethodWithoutBody(
        @Url partUrl: String,
        @Header("Authorization") token: String
    ): Flowable<Result<Any>>

    @HTTP(method = "DELETE", hasBody = true)
    fun dealDeleteMethodWithBody(
        @Url partUrl: String,
        @Header("Authorization") token: String,
        @Body requestBody: RequestBody
    ): Flowable<Result<Any>>
}
