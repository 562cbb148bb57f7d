package com.norrarix.ddbeslibrary.api

import com.norrarix.ddbeslibrary.bean.TokenBean
import com.norrarix.ddbeslibrary.bean.VerifyImageBean
import com.norrarix.ddbeslibrary.request.Result

import io.reactivex.Flowable

import retrofit2.Call

import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Url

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

    /**
     * Token for an account and password. Token calls go to the environment's token server, so
     * [url] is a full address; the answer is the bare token JSON, not a Result.
     */
    @FormUrlEncoded
    @POST
    fun getLoginToken(
        @Url url: String,
        @Header("Authorization") basic: String,
        @Field("grant_type") grantType: String,
        @Field("client") client: Int,
        @Field("deviceMark") deviceMark: String?,
        @Field("deviceModel") deviceModel: String?,
        @Field("extra") extra: String,
        @Field("username") username: String,
        @Field("network") network: String?,
        @Field("password") password: String,
        @Field("version") version: String?
    ): Flowable<Any>

    /** Token for a phone number and the SMS code sent to it. */
    @FormUrlEncoded
    @POST
    fun getVerifyLoginToken(
        @Url url: String,
        @Header("Authorization") basic: String,
        @Field("grant_type") grantType: String,
        @Field("client") client: Int,
        @Field("deviceMark") deviceMark: String?,
        @Field("deviceModel") deviceModel: String?,
        @Field("extra") extra: String,
        @Field("username") username: String,
        @Field("network") network: String?,
        @Field("code") code: String,
        @Field("version") version: String?
    ): Flowable<Any>

    /** Token for a WeChat account already bound to a user (the body carries wxAuthId and the device). */
    @POST
    fun getOpenIdToken(@Url url: String, @Header("Authorization") basic: String, @Body data: Any): Flowable<Any>

    /** A new token for the refresh token; called synchronously. */
    @FormUrlEncoded
    @POST
    fun refreshToken(
        @Url url: String,
        @Header("Authorization") basic: String,
        @Field("grant_type") grantType: String,
        @Field("refresh_token") refreshToken: String
    ): Call<TokenBean>

    /** Registers a new user (mobile, SMS code, password). */
    @POST("user/user/register")
    fun register(@Body data: Any): Flowable<Result<Any>>

    /** Binds a WeChat account to the phone number that has just been verified. */
    @POST("user/user/wx/bind")
    fun wxBind(@Body data: Any): Flowable<Result<Any>>

    /** Checks the SMS code [code] sent to [mobile] for the purpose [type]. */
    @GET("verify/api/v2/sms/verify/{mobile}/{type}/{code}")
    fun verifyUserMsgIsValid(
        @Path("code") code: String,
        @Path("mobile") mobile: String,
        @Path("type") type: Int
    ): Flowable<Result<Any>>

    /** Whether [phone] may go on with [type] (log in, register ...) on the device [device]. */
    @GET("user/user/confirm/{phone}/{type}")
    fun confirmPhone(
        @Path("phone") phone: String,
        @Header("device") device: String,
        @Path("type") type: Int
    ): Flowable<Result<Any>>

    /** What a scanned web-login code asks for. */
    @GET("user/scan/login/{qrcode}")
    fun scanCodeGetInfo(@Path("qrcode") qrcode: String): Flowable<Result<Any>>

    /** Answers a web-login code: [option] 1 allows the login, -1 refuses it. */
    @POST("user/scan/login/{qrcode}/{option}")
    fun dealWebLogin(@Path("qrcode") qrcode: String, @Path("option") option: Int): Flowable<Result<Any>>

    /** Sets a new password after the phone was verified. */
    @POST("user/user/password/reset")
    fun updatePassword(@Body data: Any): Flowable<Result<Any>>

    /** Saves a new user's name and password. */
    @POST("user/user/complete")
    fun completeUseInfo(@Body data: Any): Flowable<Result<Any>>

    /** Checks an image slider answer. */
    @POST("verify/api/v2/verify/verify/img")
    fun verifyImage(@Body dataMap: Any): Flowable<Result<Any>>

    /** Checks an SMS code (phone, type, code). */
    @POST("verify/api/v2/sms/check")
    fun verifySMSCode(@Body param: Any): Flowable<Result<String>>

    @GET("user/user/logout")
    fun loginOut(@Header("Authorization") token: String): Flowable<Result<String>>

    /** Binds WeChat to the signed-in user. */
    @POST("user/user/set/wx/bind")
    fun wxBindSafe(@Header("Authorization") token: String, @Body data: Any): Flowable<Result<Any>>

    /** Whether [phone] can be used to bind WeChat. */
    @GET("user/user/wx/phone/{phone}")
    fun wxPhone(@Path("phone") phone: String): Flowable<Result<Any>>

    @POST("user/user/set/wx/unbind")
    fun wxUnBind(@Header("Authorization") token: String): Flowable<Result<Any>>

    /** Deletes the signed-in user's account; [code] is the SMS code the user has just confirmed. */
    @DELETE("user/user/unregister/{code}")
    fun unRegisterAccount(@Path("code") code: String, @Query("version") version: String?): Flowable<Result<Any>>
}
