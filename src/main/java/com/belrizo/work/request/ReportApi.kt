/*
 * Declares Retrofit endpoints for report templates, comments, unread counts and report submission
 * rules, each taking the caller's token as an Authorization header and returning an RxJava
 * Flowable of a Result.
 */
package com.belrizo.work.request

import com.norrarix.ddbeslibrary.request.Result
import com.belrizo.work.bean.ReportCommentListBean
import com.belrizo.work.bean.ReportModelBean
import com.belrizo.work.bean.ReportRuleDetailBean
import com.belrizo.work.bean.ReportRuleStatisticsListBean
import com.belrizo.work.bean.ReportWriteModelBean
import com.belrizo.work.bean.WatchReportListBean

import io.reactivex.Flowable

import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path

interface ReportApi {

    @GET("report/model/{companyId}")
    fun getReportModelList(
        @Header("Authorization") token: String,
        @Path("companyId") companyId: String,
    ): Flowable<Result<List<ReportModelBean>>>

    @GET("report/model/list/{companyId}")
    fun getWriteModelList(
        @Header("Authorization") token: String,
        @Path("companyId") companyId: String,
    ): Flowable<Result<List<ReportWriteModelBean>>>

    @POST("report/comment/v2")
    fun writeReportComment(
        @Header("Authorization") token: String,
        @Body data: Any
    ): Flowable<Result<Any>>

    /**
     * The unread count arrives as a plain Int inside the Result.
     */
    @GET("report/report/unRead/{companyId}")
    fun getWatchReportNum(
        @Header("Authorization") token: String,
        @Path("companyId") companyId: String
    ): Flowable<Result<Int>>

    /**
     * The list query travels in the POST body rather than as path or query parameters.
     */
    @POST("report/report/list")
    fun getWatchReportList(
        @Header("Authorization") token: String,
        @Body data: Any
    ): Flowable<Result<WatchReportListBean>>

    /**
     * The paging values come before companyId in the URL though they are declared after it;
     * Retrofit fills segments by name.
     */
    @GET("report/comment/{page}/{pageCount}/{companyId}")
    fun getReportCommentList(
        @Header("Authorization") token: String,
        @Path("companyId") companyId: String,
        @Path("page") page: Int,
        @Path("pageCount") pageCount: Int,
    ): Flowable<Result<List<ReportCommentListBean>>>

    /**
     * Four segments after statistics keep this listing apart from the single-segment
     * getReportRuleDetail path.
     */
    @GET("report/statistics/{companyId}/{page}/{pageCount}/{type}")
    fun getReportStatisticsList(
        @Header("Authorization") token: String,
        @Path("companyId") companyId: String,
        @Path("page") page: Int,
        @Path("pageCount") pageCount: Int,
        @Path("type") type: Int,
    ): Flowable<Result<ReportRuleStatisticsListBean>>

    /**
     * Adding and editing a rule share one path; POST is used to add and PUT to edit, with the rule
     * in the body.
     */
    @POST("report/statistics/v2")
    fun addReportCommitRule(@Header("Authorization") token: String, @Body data: Any)
            : Flowable<Result<Any>>

    @PUT("report/statistics/v2")
    fun editReportCommitRule(@Header("Authorization") token: String, @Body data: Any)
            : Flowable<Result<Any>>

    @GET("report/statistics/{statisticsId}")
    fun getReportRuleDetail(
        @Header("Authorization") token: String,
        @Path("statisticsId") statisticsId: String,
    ): Flowable<Result<ReportRuleDetailBean>>

    /**
     * With no body to send, the plain DELETE annotation suffices here, unlike the HTTP-annotated
     * deletes elsewhere.
     */
    @DELETE("report/statistics/{statisticsId}")
    fun deleteReportRule(@Header("Authorization") token: String, @Path("statisticsId") statisticsId: String)
            : Flowable<Result<Any>>
}
