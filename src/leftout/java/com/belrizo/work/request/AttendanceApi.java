/*
 * Declares Retrofit endpoints for attendance: group calendars, member and department lookups,
 * punching and notes, rules, group create, update and delete, the att/cos requests, reminders,
 * review and export. Most methods take the credential as a header argument, so each caller
 * supplies it per request. The header is named Authorization for most methods and accessToken for
 * searchMembers, queryDepts and getSpecialDateChangeList. getPanManager, getFileId,
 * changeRemindV2, checkAgreeOrNot and exportAttendanceGroup take no header at all. Each method
 * returns a Flowable that makes its call only on subscription.
 */
package com.belrizo.work.request;

import com.norrarix.ddbeslibrary.bean.AteHolidaySelf;
import com.norrarix.ddbeslibrary.bean.AttendanceDetailBean;
import com.norrarix.ddbeslibrary.bean.AttendanceHolidayBean;
import com.norrarix.ddbeslibrary.bean.AttendanceListBean;
import com.norrarix.ddbeslibrary.bean.AttendanceResultShareBean;
import com.norrarix.ddbeslibrary.bean.Member;
import com.norrarix.ddbeslibrary.bean.NewDeptBean;
import com.norrarix.ddbeslibrary.bean.OrgNoticeAndPowerBean;
import com.norrarix.ddbeslibrary.bean.RemindBean;
import com.norrarix.ddbeslibrary.bean.SpecialDateListShowBean;
import com.norrarix.ddbeslibrary.bean.TimeDeptSetingBean;
import com.norrarix.ddbeslibrary.bean.TimeMemberBean;
import com.norrarix.ddbeslibrary.request.Result;
import com.belrizo.work.bean.AteRuleBean;
import com.belrizo.work.bean.CosBean;
import com.belrizo.work.view.fragment.attend_check.AttendCheckAgreeOrNotReqData;
import com.belrizo.work.view.fragment.attend_check.AttendCheckData;

import io.reactivex.Flowable;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface AttendanceApi {
    /**
     * 日期管理-初始化日历
     */
    @GET("att/group/clander/{findTime}/{companyId}")
    Flowable<Result<List<AteHolidaySelf>>> initCaldera(@Path("findTime") String findTime,
                                                       @Path("companyId") String companyId,
                                                       @Query("ateId") String ateId);

    /**
     * search is a query parameter, so Retrofit URL-encodes it. A null ateId or search is dropped
     * from the query string.
     */
    @GET("att/group/member/{companyId}")
    Flowable<Result<List<Member>>> searchMembers(@Header("accessToken") String accesstoke,
                                                 @Path("companyId") String companyId,
                                                 @Query("ateId") String ateId,
                                                 @Query("search") String search);

    /**
     * Path and query values are matched to placeholders by annotation name, so listing companyId
     * before deptId here does not have to follow the URL order.
     */
    @GET("att/group/member/{deptId}/{companyId}")
    Flowable<Result<TimeMemberBean>> queryMembers(@Header("Authorization") String authorization,
                                                  @Path("companyId") String companyId,
                                                  @Path("deptId") String deptId,
                                                  @Query("ateId") String ateId);

    @GET("att/group/dept/{deptId}/{companyId}")
    Flowable<Result<TimeDeptSetingBean>> queryDepts(@Header("accessToken") String accesstoke,
                                                    @Path("companyId") String companyId,
                                                    @Path("deptId") String deptId,
                                                    @Query("ateId") String ateId);

    /**
     * Here the search text is a path segment, not a query parameter. Retrofit percent-encodes it
     * by default, so a character such as a slash stays inside this one segment instead of adding a
     * path level.
     */
    @GET("att/group/dept/search/{search}/{companyId}")
    Flowable<Result<List<NewDeptBean>>> searchDepts(@Header("Authorization") String authorization,
                                                    @Path("companyId") String companyId,
                                                    @Path("search") String search,
                                                    @Query("ateId") String ateId);

    /**
     * Posts the punch to att/ateRecord/v2, the same base that getUserAttendInfoV2 reads with GET.
     * The reply is typed as AttendanceResultShareBean rather than Object.
     */
    @POST("att/ateRecord/v2")
    Flowable<Result<AttendanceResultShareBean>> atePunch(@Header("Authorization") String authorization,
                             @Body Object postData);

    @GET("org/company/power/{companyId}")
    Flowable<Result<OrgNoticeAndPowerBean>> getWorkNoticeAndPower(@Header("Authorization") String authorization,
                                                                  @Path("companyId") String companyId);

    @PUT("att/ateRecord/note")
    Flowable<Result<Object>> updateAttenNote(@Header("Authorization") String authorization,
                                             @Body() Object postData);

    /**
     * Same endpoint and date query as ateRecordV2 in AteOrderApi; this variant only adds the
     * Authorization header argument.
     */
    @GET("att/ateRecord/v2/{companyId}/{userId}")
    Flowable<Result<Object>> getUserAttendInfoV2(@Header("Authorization") String authorization,
                                             @Path("companyId") String companyId,
                                             @Path("userId") String userId, @Query("date") String date);

    /**
     * Unlike watchAteRuleV2, this path has no v2 segment and the header is passed on each call.
     */
    @GET("att/ateRecord/rule/{ateId}")
    Flowable<Result<AteRuleBean>> watchAteRule(@Header("Authorization") String authorization
                                               ,@Path("ateId") String ateId ,@Query("version") String version);

    /**
     * Posts to the same att/group/v3 path as createAttendanceGroupV3, but with an
     * AttendanceDetailBean body and an explicit header. The header can come after the body because
     * Retrofit ignores parameter order.
     */
    @POST("att/group/v3")
    Flowable<Result<Object>> addAttendanceGroupV3(@Body AttendanceDetailBean postData,
                                                  @Header("Authorization") String authorization );

    @PUT("att/group/v3")
    Flowable<Result<Object>> updateAttendanceGroup(@Body AttendanceDetailBean postData,
                                       @Header("Authorization") String authorization);

    @HTTP(method = "DELETE", path = "att/group", hasBody = true)
    Flowable<Result<Object>> deleteAttendanceGroup(@Body Object postData,
                                       @Header("Authorization") String authorization);

    @GET("att/group/{companyId}")
    Flowable<Result<AttendanceListBean>> getAttendanceGroupList(@Path("companyId") String companyId,
                                                                @Header("Authorization") String authorization);

    @GET("att/group/infoV2/{ateId}/{companyId}")
    Flowable<Result<AttendanceDetailBean>> getAttendanceGroupDetailV2(@Path("ateId") String ateId,
                                                                      @Path("companyId") String companyId,
                                                                      @Header("Authorization") String authorization);

    @GET("att/cos")
    Flowable<Result<CosBean>> getPanManager();

    /**
     * num is an int path segment written in its decimal form; for example, num 3 gives the path
     * att/cos/3.
     */
    @GET("att/cos/{num}")
    Flowable<Result<List<String>>> getFileId(@Path("num") int num);

    /**
     * The parameters come in the order companyId, findTime, userId, but the URL order is
     * companyId/userId/findTime. Binding is by placeholder name, so swapping the two String
     * arguments at a call site would quietly request the wrong user or time.
     */
    @GET("att/ateRecord/clander/{companyId}/{userId}/{findTime}")
    Flowable<Result<List<AttendanceHolidayBean>>> calDateInit(@Path("companyId") String companyId,
                                                  @Path("findTime") String findTime,
                                                  @Path("userId") String userId,
                                                  @Header("Authorization") String authorization);

    @GET("att/special/{ateId}/{companyId}")
    Flowable<Result<List<SpecialDateListShowBean>>> getSpecialDateChangeList(@Header("accessToken") String accessToken,
                                                                             @Path("ateId") String ateId,
                                                                             @Path("companyId") String companyId);

    @GET("att/user/remind/{companyId}/{userId}")
    Flowable<Result<RemindBean>> getRemind(@Header("Authorization") String authorization,
                                           @Path("companyId") String companyId,
                                           @Path("userId") String userId);

    @PUT("att/user/remind")
    Flowable<Result<Object>> changeRemind(@Header("Authorization") String authorization,
                                          @Body Object postData);

    /**
     * A v2 variant of changeRemind that takes no header argument.
     */
    @PUT("att/user/remind/v2")
    Flowable<Result<Object>> changeRemindV2(@Body Object postData);

    /**
     * status, page and pageSize are int path segments; for example, status 1, page 2 and pageSize
     * 20 end the path with status/1/2/20.
     */
    @GET("att/ateRecord/review/companyId/{companyId}/status/{status}/{page}/{pageSize}")
    Flowable<Result<AttendCheckData>> getAttendCheckInfo(@Header("Authorization") String authorization,
                                                         @Path("companyId") String companyId,
                                                         @Path("status") int status,
                                                         @Path("page") int page,
                                                         @Path("pageSize") int pageSize);

    @POST("att/ateRecord/review/record")
    Flowable<Result<Object>>checkAgreeOrNot(@Body AttendCheckAgreeOrNotReqData postData);

    /**
     * Same att/group/print endpoint as exportAttendanceGroup in AteOrderApi, but the reply is
     * decoded here as Result<String> rather than Result<Object>.
     */
    @POST("att/group/print")
    Flowable<Result<String>> exportAttendanceGroup(@Body Object postData);
}
