/*
 * Declares the Retrofit endpoints behind AttendanceService: attendance groups, punching, notes,
 * reminders, member and department pickers, calendars, special dates, review of records and a
 * group export. Most methods take the caller's token as a header argument, but the header name
 * varies between Authorization and accessToken, and a few calls send no header at all. The server
 * sees exactly the name declared on each parameter. Every call yields an RxJava Flowable of a
 * Result, which AttendanceService wraps before handing it on.
 */
package com.belrizo.work.request

import com.norrarix.ddbeslibrary.bean.AteHolidaySelf
import com.norrarix.ddbeslibrary.bean.AttenHomeBean
import com.norrarix.ddbeslibrary.bean.AttendanceDetailBean
import com.norrarix.ddbeslibrary.bean.AttendanceHolidayBean
import com.norrarix.ddbeslibrary.bean.AttendanceListBean
import com.norrarix.ddbeslibrary.bean.AttendanceResultShareBean
import com.norrarix.ddbeslibrary.bean.Member
import com.norrarix.ddbeslibrary.bean.NewDeptBean
import com.norrarix.ddbeslibrary.bean.OrgNoticeAndPowerBean
import com.norrarix.ddbeslibrary.bean.RemindBean
import com.norrarix.ddbeslibrary.bean.SpecialDateListShowBean
import com.norrarix.ddbeslibrary.bean.TimeDeptSetingBean
import com.norrarix.ddbeslibrary.bean.TimeMemberBean
import com.norrarix.ddbeslibrary.request.Result
import com.belrizo.work.bean.AteRuleBean
import com.belrizo.work.bean.CosBean
import com.belrizo.work.view.fragment.attend_check.AttendCheckAgreeOrNotReqData
import com.belrizo.work.view.fragment.attend_check.AttendCheckData

import io.reactivex.Flowable

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

interface AttendanceApi {

    @GET("att/group/{companyId}")
    fun getAttendanceGroupList(
        @Path("companyId") companyId: String,
        @Header("Authorization") accessToken: String
    ): Flowable<Result<AttendanceListBean>>

    @GET("att/group/infoV2/{ateId}/{companyId}")
    fun getAttendanceGroupDetailV2(
        @Path("ateId") ateId: String,
        @Path("companyId") companyId: String,
        @Header("Authorization") accessToken: String
    ): Flowable<Result<AttendanceDetailBean>>

    /**
     * A DELETE with a body needs the generic HTTP annotation because Retrofit's DELETE annotation
     * rejects a body; the group to delete travels in map.
     */
    @HTTP(method = "DELETE", path = "att/group", hasBody = true)
    fun deleteAttendanceGroup(
        @Body map: Any,
        @Header("Authorization") accessToken: String
    ): Flowable<Result<Any>>

    @POST("att/group/v3")
    fun addAttendanceGroupV3(
        @Body bean: AttendanceDetailBean,
        @Header("Authorization") accessToken: String
    ): Flowable<Result<Any>>

    @PUT("att/group/v3")
    fun updateAttendanceGroup(
        @Body bean: AttendanceDetailBean,
        @Header("Authorization") accessToken: String
    ): Flowable<Result<Any>>

    /**
     * The token comes first here while most methods put it later; Retrofit binds by annotation, so
     * only call sites must keep this order.
     */
    @POST("att/ateRecord/v2")
    fun atePunch(@Header("Authorization") accessToken: String, @Body data: Any):
            Flowable<Result<AttendanceResultShareBean>>

    /**
     * getPanManager and getFileId send no token header; num is formatted into the last path
     * segment, so 3 becomes att/cos/3.
     */
    @GET("att/cos")
    fun getPanManager():Flowable<Result<CosBean>>

    @GET("att/cos/{num}")
    fun getFileId(@Path("num")num:Int):Flowable<Result<List<String>>>

    @GET("org/company/power/{companyId}")
    fun getWorkNoticeAndPower(
        @Header("Authorization") authorization: String,
        @Path("companyId") companyId: String
    ): Flowable<Result<OrgNoticeAndPowerBean>>

    @PUT("att/ateRecord/note")
    fun updateAttenNote(@Header("Authorization") accessToken: String, @Body data: Any): Flowable<Result<Any>>

    /**
     * Retrofit drops a null ateId from the query string, so the same method serves requests with
     * and without an attendance group.
     */
    @GET("att/group/clander/{findTime}/{companyId}")
    fun initCaldera(
        @Path("findTime") findTime: String,
        @Path("companyId") companyId: String,
        @Query("ateId") ateId: String?,
    ): Flowable<Result<List<AteHolidaySelf>>>

    @GET("att/ateRecord/rule/{ateId}")
    fun watchAteRule(@Header("Authorization") accessToken: String, @Path("ateId") ateId: String, @Query("version") version: String?): Flowable<Result<AteRuleBean>>

    /**
     * This method, queryDepts and getSpecialDateChangeList send the token under an accessToken
     * header instead of Authorization.
     */
    @GET("att/group/member/{companyId}")
    fun searchMembers(
        @Header("accessToken") accessToken: String,
        @Path("companyId") companyId: String,
        @Query("ateId") ateId: String?,
        @Query("search") search: String
    ): Flowable<Result<List<Member>>>

    /**
     * companyId is declared before deptId but the URL puts deptId first; Retrofit fills path
     * segments by name, not by argument order.
     */
    @GET("att/group/member/{deptId}/{companyId}")
    fun queryMembers(
        @Header("Authorization") accessToken: String,
        @Path("companyId") companyId: String,
        @Path("deptId") deptId: String,
        @Query("ateId") ateId: String?,
    ): Flowable<Result<TimeMemberBean>>


    @GET("att/group/dept/{deptId}/{companyId}")
    fun queryDepts(
        @Header("accessToken") accessToken: String,
        @Path("companyId") companyId: String,
        @Path("deptId") deptId: String,
        @Query("ateId") ateId: String?,
    ): Flowable<Result<TimeDeptSetingBean>>


    /**
     * The search text is a path segment, so Retrofit percent-encodes it rather than letting it
     * change the path structure.
     */
    @GET("att/group/dept/search/{search}/{companyId}")
    fun searchDepts(
        @Header("Authorization") accessToken: String,
        @Path("companyId") companyId: String,
        @Path("search") search: String,
        @Query("ateId") ateId: String?
    ): Flowable<Result<List<NewDeptBean>>>


    @GET("att/user/remind/{companyId}/{userId}")
    fun getRemind(
        @Header("Authorization") accessToken: String,
        @Path("companyId") companyId: String,
        @Path("userId") userId: String,
    ): Flowable<Result<RemindBean>>

    @PUT("att/user/remind")
    fun changeRemind(
        @Header("Authorization") accessToken: String,
        @Body ateRemind: Any
    ): Flowable<Result<Any>>


    /**
     * The V2 variant carries no token header; AttendanceService.changeRemind chooses between this
     * and changeRemind.
     */
    @PUT("att/user/remind/v2")
    fun changeRemindV2(
        @Body ateRemind: Any
    ): Flowable<Result<Any>>

    /**
     * Parameters are declared in a different order from the path segments (companyId, userId,
     * findTime); binding by name keeps the URL correct.
     */
    @GET("att/ateRecord/clander/{companyId}/{userId}/{findTime}")
    fun calDateInit(
        @Path("companyId")companyId:String,
        @Path("findTime")findTime:String,
        @Path("userId")userId:String,
        @Header("Authorization") accessToken: String,
    ):Flowable<Result<List<AttendanceHolidayBean>>>


    @GET("att/special/{ateId}/{companyId}")
    fun getSpecialDateChangeList(
        @Header("accessToken") token: String,
        @Path("ateId") ateId: String,
        @Path("companyId") companyId: String
    ): Flowable<Result<List<SpecialDateListShowBean>>>


    @GET("att/ateRecord/v2/{companyId}/{userId}")
    fun getUserAttendInfoV2(
        @Header("Authorization") accessToken: String,
        @Path("companyId") companyId: String,
        @Path("userId") userId: String,
        @Query("date") date: String
    ): Flowable<Result<AttenHomeBean>>


    /**
     * status, page and pageSize are all path segments, so status 0, page 1 and pageSize 20 yield
     * .../status/0/1/20.
     */
    @GET("att/ateRecord/review/companyId/{companyId}/status/{status}/{page}/{pageSize}")
    fun getAttendCheckInfo(
        @Header("Authorization") accessToken: String,
        @Path("companyId") companyId: String,
        @Path("status") status: Int,
        @Path("page") page: Int,
        @Path("pageSize") pageSize: Int
    ): Flowable<Result<AttendCheckData>>

    /**
     * Sends no token header; the body is always an AttendCheckAgreeOrNotReqData.
     */
    @POST("att/ateRecord/review/record")
    fun checkAgreeOrNot(
        @Body ateRemind: AttendCheckAgreeOrNotReqData
    ): Flowable<Result<Any>>


    /**
     * Same path as AteOrderApi.exportAttendanceGroup, but here the Result payload is read as a
     * String.
     */
    @POST("att/group/print")
    fun exportAttendanceGroup(@Body body: Any): Flowable<Result<String>>

}
