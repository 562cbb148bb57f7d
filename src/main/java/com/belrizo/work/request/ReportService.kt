/*
 * Wraps each report-related endpoint of the ReportApi Retrofit interface in a one-line function on
 * a singleton object. Every call builds the API proxy through geReportService, invokes the
 * matching ReportApi method with the caller's token and arguments unchanged, and passes the
 * resulting Flowable through rxSchedulerHelper before returning it. Nothing is sent until the
 * caller subscribes to the returned Flowable. The object keeps no state between calls.
 */
package com.belrizo.work.request

import com.norrarix.ddbeslibrary.request.Result
import com.norrarix.ddbeslibrary.request.RetrofitClient
import com.norrarix.ddbeslibrary.request.RxScheduleUtil.rxSchedulerHelper
import com.belrizo.work.bean.ReportCommentListBean
import com.belrizo.work.bean.ReportModelBean
import com.belrizo.work.bean.ReportRuleDetailBean
import com.belrizo.work.bean.ReportRuleStatisticsListBean
import com.belrizo.work.bean.ReportWriteModelBean
import com.belrizo.work.bean.WatchReportListBean
import io.reactivex.Flowable

object ReportService {

    /**
     * Asks the shared RetrofitClient's rxRetrofit for a ReportApi proxy on every call instead of
     * caching one. Every request function below reaches the API only through here.
     */
    private fun geReportService(): ReportApi {
        return RetrofitClient.getSingle_intance().rxRetrofit.create(
            ReportApi::class.java)
    }


    //获取填写日报模板
    fun getWriteModelList(token: String, companyId: String): Flowable<Result<List<ReportWriteModelBean>>> {
        return rxSchedulerHelper(geReportService().getWriteModelList(token,companyId))
    }

    //获取查看日报列表
    fun getWatchReportList(token: String, data: Any): Flowable<Result<WatchReportListBean>> {
        return rxSchedulerHelper(geReportService().getWatchReportList(token,data))
    }

    //获取评论列表
    fun getReportCommentList(token: String, companyId: String,page: Int,pageCount: Int): Flowable<Result<List<ReportCommentListBean>>> {
        return rxSchedulerHelper(geReportService().getReportCommentList(token,companyId,page,pageCount))
    }

    //获取看过日报人数
    fun getWatchReportNum(token: String, companyId: String): Flowable<Result<Int>> {
        return rxSchedulerHelper(geReportService().getWatchReportNum(token,companyId))
    }

    //评论日报
    fun writeReportComment(token: String, data: Any): Flowable<Result<Any>> {
        return rxSchedulerHelper(geReportService().writeReportComment(token,data))
    }

    //新增日报提交规则
    fun addReportCommitRule(token: String, data: Any): Flowable<Result<Any>> {
        return rxSchedulerHelper(geReportService().addReportCommitRule(token,data))
    }

    //编辑日报提交规则
    fun editReportCommitRule(token: String, data: Any): Flowable<Result<Any>> {
        return rxSchedulerHelper(geReportService().editReportCommitRule(token,data))
    }

    //获取自定义日报规则
    fun getReportStatisticsList(token: String, companyId: String,page: Int,pageCount: Int, type: Int): Flowable<Result<ReportRuleStatisticsListBean>> {
        return rxSchedulerHelper(geReportService().getReportStatisticsList(token,companyId,page,pageCount,type))
    }

    //获取推荐日报模板
    fun getReportModelList(token: String, companyId: String): Flowable<Result<List<ReportModelBean>>> {
        return rxSchedulerHelper(geReportService().getReportModelList(token,companyId))
    }

    //获取自定义日报规则详情
    fun getReportRuleDetail(token: String, statisticsId: String): Flowable<Result<ReportRuleDetailBean>> {
        return rxSchedulerHelper(geReportService().getReportRuleDetail(token,statisticsId))
    }

    //删除自定义日报规则
    fun deleteReportRule(token: String, statisticsId: String): Flowable<Result<Any>> {
        return rxSchedulerHelper(
            geReportService().deleteReportRule(token,statisticsId))
    }


}
