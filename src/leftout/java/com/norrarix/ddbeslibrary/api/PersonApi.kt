/*
 * Declares Retrofit endpoints for the signed-in user's own profile and for looking up other users.
 * They cover push settings, stranger settings, phone search, profile submission, user details
 * (plain and per company), contact-phone matching, app-start reporting and remark names. Each
 * method returns a Flowable whose request is made on subscription. Methods that take a token pass
 * it as the Authorization header; the rest send none of their own.
 */
package com.norrarix.ddbeslibrary.api

import com.norrarix.ddbeslibrary.bean.AppStartResult
import com.norrarix.ddbeslibrary.bean.CheckStrangerBean
import com.norrarix.ddbeslibrary.bean.PersonInfoBean
import com.norrarix.ddbeslibrary.bean.PhoneContactDataBean
import com.norrarix.ddbeslibrary.bean.PhoneSearchFriendBean
import com.norrarix.ddbeslibrary.bean.PushSettingData
import com.norrarix.ddbeslibrary.bean.WithRemarkUserInfo
import com.norrarix.ddbeslibrary.request.Result

import io.reactivex.Flowable

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path

/**
 * userStartAppV2 sends clientCode as an integer header instead of a token. getRemarkUserInfo's
 * path starts with a slash, so Retrofit resolves it from the host root and drops any path part of
 * the base URL, while the other paths here resolve relative to the base URL. getUserInfo and
 * getCompanyUserInfo return Result<Any>, leaving the payload shape to the caller.
 */
interface PersonApi {
    /**
     * 修改工作通知推送设置
     */
    @POST("user/user/set/push/settings/v2")
    fun changeWorkNoticeSet(@Body data: PushSettingData): Flowable<Result<Any>>

    /**
     * 查询陌生人设置
     */
    @GET("user/user/set/settings/stranger/{targetId}")
    fun checkStrangerSetting(
        @Header("Authorization") token: String,
        @Path("targetId") targetId: String
    ): Flowable<Result<CheckStrangerBean>>

    /**
     * 查询手机号
     */
    @GET("user/user/info/search/{phone}")
    fun searchPhone(
            @Header("Authorization") token: String?, @Path("phone") phone: String?
    ): Flowable<Result<PhoneSearchFriendBean?>>

    /**
     * 提交个人信息
     */
    @POST("user/user/upUser")
    fun commitPersonInfo(
        @Header("Authorization") token: String?,
        @Body data: Any?
    ): Flowable<Result<PersonInfoBean?>>

    /**
     * 查询用户详情
     */
    @GET("user/user/info/v2/{userId}")
    fun getUserInfo(
            @Header("Authorization") token: String?,
            @Path("userId") userId: String?
    ): Flowable<Result<Any?>>

    /**
     * 查询用户在公司中的详情
     */
    @GET("user/user/info/v2/companyId/{companyId}/userId/{userId}")
    fun getCompanyUserInfo(
            @Header("Authorization") token: String,
            @Path("companyId") companyId: String,
            @Path("userId") userId: String
    ): Flowable<Result<Any>>

    /**
     * 获取用户本身信息
     */
    @GET("user/user/info")
    fun getPersonInfo(@Header("Authorization") token: String?): Flowable<Result<PersonInfoBean?>>

    /**
     * 匹配手机联系人状态
     */
    @POST("user/user/phone/matching")
    fun getPhoneContactStatus(@Header("Authorization") token: String?, @Body data: Any?): Flowable<Result<List<PhoneContactDataBean?>?>>

    /**
     * 用户启动应用
     */
    @POST("user/user/start/v2")
    fun userStartAppV2(
            @Header("clientCode") clientCode: Int,
            @Body data: Any?
    ): Flowable<Result<AppStartResult?>>

    /**
     * 获取有备注的 名称和头像
     */
    @GET("/user/user/remark/{userId}")
    fun getRemarkUserInfo(@Path("userId") userId: String?): Flowable<Result<WithRemarkUserInfo?>>
}
