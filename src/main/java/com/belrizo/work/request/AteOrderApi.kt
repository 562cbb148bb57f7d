/*
 * Declares Retrofit endpoints for duty clock entries, attendance groups, a user's record for a
 * date and attendance rules, each returning an RxJava Flowable of a Result. AttendanceService
 * creates one instance lazily as ateOrderService, and of these endpoints only watchAteRuleV2 is
 * called there. Several paths repeat ones in AttendanceApi with a different body type or no token
 * header, so the choice of interface decides both payload shape and how the request is
 * authenticated.
 */
package com.belrizo.work.request

import com.norrarix.ddbeslibrary.request.Result
import com.norrarix.ddbeslibrary.bean.AttenHomeBean
import com.belrizo.work.bean.AteGroupDetailBean
import com.belrizo.work.bean.AteRuleBean
import com.belrizo.work.bean.AttendGroupListBean
import com.belrizo.work.bean.AttendOrderBean
import com.belrizo.work.bean.AttendOrderGroupInfo
import com.belrizo.work.bean.AttendOrderListBean

import io.reactivex.Flowable

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Endpoints here send no token header of their own, unlike AttendanceApi, so any authentication
 * must come from the client that DalvirixApiUtil builds.
 */
interface AteOrderApi {

    @GET("att/duty/clock/list/{companyId}")
    fun getAttendOrderList(@Path("companyId") companyId: String): Flowable<Result<List<AttendOrderListBean>>>

    @GET("att/duty/clock/details/{dutyClockId}/{companyId}")
    fun getAttendOrderDetail(
        @Path("dutyClockId") dutyClockId: String,
        @Path("companyId") companyId: String
    ): Flowable<Result<AttendOrderBean>>

    @POST("att/duty/clock")
    fun createAttendOrder(@Body data: AttendOrderBean): Flowable<Result<Any>>

    @PUT("att/duty/clock")
    fun updateAttendOrder(@Body data: AttendOrderBean): Flowable<Result<Any>>

    /**
     * Retrofit's plain DELETE annotation rejects a body, so the generic HTTP annotation with
     * hasBody = true is needed to send the removal payload.
     */
    @HTTP(path = "att/duty/clock", method = "DELETE", hasBody = true)
    fun removeAttendOrder(@Body data: Any): Flowable<Result<Any>>

    /**
     * Same path as AttendanceApi.getUserAttendInfoV2, but this one sends no Authorization header.
     */
    @GET("att/ateRecord/v2/{companyId}/{userId}")
    fun ateRecordV2(
        @Path("companyId") companyId: String,
        @Path("userId") userId: String,
        @Query("date") date: String,
    ): Flowable<Result<AttenHomeBean>>

    @GET("att/group/v2/{companyId}")
    fun getAttendanceGroupListV2(@Path("companyId") companyId: String): Flowable<Result<AttendGroupListBean>>

    @GET("att/group/info/v2/{ateId}/{companyId}")
    fun getAttendanceGroupDetailV2(
        @Path("ateId") ateId: String,
        @Path("companyId") companyId: String
    ): Flowable<Result<AteGroupDetailBean>>

    /**
     * Shares its path with AttendanceApi.addAttendanceGroupV3 but serialises an
     * AttendOrderGroupInfo rather than an AttendanceDetailBean.
     */
    @POST("att/group/v3")
    fun createAttendanceGroupV3(@Body bean: AttendOrderGroupInfo): Flowable<Result<Any>>

    @PUT("att/group/v3")
    fun updateAttendanceGroupV3(@Body bean: AttendOrderGroupInfo): Flowable<Result<Any>>

    @HTTP(path = "att/group/v2", method = "DELETE", hasBody = true)
    fun deleteAttendanceGroupV2(@Body map: Any): Flowable<Result<Any>>

    @POST("att/group/print")
    fun exportAttendanceGroup(@Body map: Any): Flowable<Result<Any>>

    /**
     * Retrofit leaves a null version out of the query string entirely.
     */
    @GET("att/ateRecord/rule/v2/{ateId}")
    fun watchAteRuleV2(@Path("ateId") ateId: String, @Query("version") version: String?): Flowable<Result<AteRuleBean>>


}
