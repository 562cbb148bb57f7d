/*
 * Declares Retrofit endpoints for duty clock schedules and attendance groups. Each method returns
 * an RxJava Flowable that makes the HTTP call when subscribed and emits the body decoded as
 * Result. No method here takes an Authorization or accessToken header argument, so any credentials
 * must come from the client that creates this interface. Paths are relative and resolve against
 * that client's base URL.
 */
package com.belrizo.work.request;

import com.norrarix.ddbeslibrary.request.Result;
import com.belrizo.work.bean.AteGroupDetailBean;
import com.belrizo.work.bean.AteRuleBean;
import com.belrizo.work.bean.AttendGroupListBean;
import com.belrizo.work.bean.AttendOrderBean;
import com.belrizo.work.bean.AttendOrderGroupInfo;
import com.belrizo.work.bean.AttendOrderListBean;

import io.reactivex.Flowable;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface AteOrderApi {
    @GET("att/duty/clock/list/{companyId}")
    Flowable<Result<List<AttendOrderListBean>>> getAttendOrderList(@Path("companyId") String companyId);

    /**
     * Retrofit binds path values by the annotation name, not the Java parameter name, so dutycId
     * fills {dutyClockId}.
     */
    @GET("att/duty/clock/details/{dutyClockId}/{companyId}")
    Flowable<Result<AttendOrderBean>> getAttendOrderDetail(@Path("dutyClockId") String dutycId, @Path("companyId") String companyId);

    @POST("att/duty/clock")
    Flowable<Result<Object>> createAttendOrder(@Body AttendOrderBean bean);

    @PUT("att/duty/clock")
    Flowable<Result<Object>> updateAttendOrder(@Body AttendOrderBean bean);

    @HTTP(method = "DELETE", path = "att/duty/clock", hasBody = true)
    Flowable<Result<Object>> removeAttendOrder(@Body Object postData);

    @GET("att/ateRecord/v2/{companyId}/{userId}")
    Flowable<Result<Object>> ateRecordV2(@Path("companyId") String companyId,
                                         @Path("userId") String userId,
                                         @Query("date") String date);

    @GET("att/group/v2/{companyId}")
    Flowable<Result<AttendGroupListBean>> getAttendanceGroupListV2(@Path("companyId") String companyId);

    @HTTP(method = "DELETE", path = "att/group/v2", hasBody = true)
    Flowable<Result<Object>> deleteAttendanceGroupV2(@Body Object postData);

    @GET("att/group/info/v2/{ateId}/{companyId}")
    Flowable<Result<AteGroupDetailBean>> getAttendanceGroupDetailV2(@Path("ateId") String ateId,
                                                                    @Path("companyId") String companyId);

    /**
     * If version is null, Retrofit leaves it out of the query string instead of sending it empty.
     */
    @GET("att/ateRecord/rule/v2/{ateId}")
    Flowable<Result<AteRuleBean>> watchAteRuleV2(@Path("ateId") String ateId, @Query("version") String version);

    @POST("att/group/print")
    Flowable<Result<Object>> exportAttendanceGroup(@Body Object postData);

    @POST("att/group/v3")
    Flowable<Result<Object>> createAttendanceGroupV3(@Body AttendOrderGroupInfo postData);

    @PUT("att/group/v3")
    Flowable<Result<Object>> updateAttendanceGroupV3(@Body AttendOrderGroupInfo postData);
}
