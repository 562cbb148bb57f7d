/*
 * Declares Retrofit endpoints for work reports: statistics rules (create, edit, detail, delete and
 * paged list), the unread count, the report list, models, comments and write models. Every method
 * takes the Authorization header as an explicit argument and returns a Flowable that makes its
 * call when subscribed.
 */
package com.belrizo.work.request;

import com.norrarix.ddbeslibrary.request.Result;
import com.belrizo.work.bean.ReportCommentListBean;
import com.belrizo.work.bean.ReportModelBean;
import com.belrizo.work.bean.ReportRuleDetailBean;
import com.belrizo.work.bean.ReportRuleStatisticsListBean;
import com.belrizo.work.bean.ReportWriteModelBean;
import com.belrizo.work.bean.WatchReportListBean;

import io.reactivex.Flowable;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;

public interface ReportApi {
    /**
     * Create and edit share the report/statistics/v2 path and differ only in using POST or PUT.
     * The rule body is an untyped Object, so its JSON shape comes entirely from the object the
     * caller passes.
     */
    @POST("report/statistics/v2")
    Flowable<Result<Object>> addReportCommitRule( @Header("Authorization") String authorization,
                                                  @Body Object postData);

    @PUT("report/statistics/v2")
    Flowable<Result<Object>> editReportCommitRule( @Header("Authorization") String authorization,
                                               @Body Object postData);

    @GET("report/statistics/{statisticsId}")
    Flowable<Result<ReportRuleDetailBean>> getReportRuleDetail(@Header("Authorization") String authorization,
                                                     @Path("statisticsId") String statisticsId);

    @DELETE("report/statistics/{statisticsId}")
    Flowable<Result<Object>> deleteReportRule(@Header("Authorization") String authorization,
                                     @Path("statisticsId") String statisticsId);

    /**
     * All four values are required path segments; for example, companyId c1, page 1, pageCount 10
     * and type 0 give report/statistics/c1/1/10/0.
     */
    @GET("report/statistics/{companyId}/{page}/{pageCount}/{type}")
    Flowable<Result<ReportRuleStatisticsListBean>> getReportStatisticsList(@Header("Authorization") String authorization,
                                                                 @Path("companyId") String companyId, @Path("page") int page,
                                                                 @Path("pageCount") int pageCount, @Path("type") int type);

    /**
     * The data field is decoded as a boxed Integer rather than an int.
     */
    @GET("report/report/unRead/{companyId}")
    Flowable<Result<Integer>> getWatchReportNum(@Header("Authorization") String authorization,
                                      @Path("companyId") String companyId);

    /**
     * Unlike the other list calls, this one sends its filter as a POST body instead of as path
     * segments.
     */
    @POST("report/report/list")
    Flowable<Result<WatchReportListBean>> getWatchReportList(@Header("Authorization") String authorization,
                                                   @Body Object postData);

    @GET("report/model/{companyId}")
    Flowable<Result<List<ReportModelBean>>> getReportModelList(@Header("Authorization") String authorization,
                                                     @Path("companyId") String companyId);

    /**
     * The URL puts page and pageCount before companyId, while the parameters list companyId first.
     * Retrofit fills placeholders by name, so the order does not matter, but it is easy to misread
     * when calling.
     */
    @GET("report/comment/{page}/{pageCount}/{companyId}")
    Flowable<Result<List<ReportCommentListBean>>> getReportCommentList(@Header("Authorization") String authorization,
                                                             @Path("companyId") String companyId,
                                                             @Path("page") int page, @Path("pageCount") int pageCount);

    @POST("report/comment/v2")
    Flowable<Result<Object>> writeReportComment(@Header("Authorization") String authorization,
                                      @Body Object postData);

    @GET("report/model/list/{companyId}")
    Flowable<Result<List<ReportWriteModelBean>>> getWriteModelList(@Header("Authorization") String authorization,
                                                         @Path("companyId") String companyId);
}
