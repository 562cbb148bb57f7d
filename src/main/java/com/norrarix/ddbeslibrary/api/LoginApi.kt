package com.norrarix.ddbeslibrary.api

import com.norrarix.ddbeslibrary.bean.VerifyImageBean
import com.norrarix.ddbeslibrary.request.Result

import io.reactivex.Flowable

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

interface LoginApi {
    /**
     * 获取验证图片
     */
    @GET("verify/api/v2/verify/getVerifyImg/phone/{phone}")
    fun getVerifyImage(@Path("phone") phone: String?): Flowable<Result<VerifyImageBean>>

    /**
     * 验证图片发送短信
     */
    @POST("verify/api/v2/verify/verify/img/send/code")
    fun verifyImageWithMsg(@Body dataMap: Any?): Flowable<Result<Any>>

    /**
     * 获取验证码
     */
    @GET("verify/api/v2/sms/{phone}/{type}")
    fun sendSms(@Path("phone") phone: String, @Path("type") type: Int): Flowable<Result<Any>>
}
