/*
 * Wraps report-related network calls from ReportService so that screens receive plain values
 * through two callbacks. Each method builds the same chain: the service's Observable of Result<T>
 * is first bound to the caller's lifecycle, then ErrorTransformer turns it into a stream of T, and
 * an anonymous BaseSubscriber passes the item to onSuccess or the failure message to onError. The
 * class keeps no state, so calls can be made in any order and repeated, and each call starts its
 * own independent request.
 */
package com.belrizo.work.module

import com.norrarix.ddbeslibrary.request.Result
import com.norrarix.ddbeslibrary.request.exception.ApiException
import com.norrarix.ddbeslibrary.request.exception.BaseSubscriber
import com.norrarix.ddbeslibrary.request.exception.ErrorTransformer
import com.belrizo.work.bean.ReportCommentListBean
import com.belrizo.work.bean.ReportModelBean
import com.belrizo.work.bean.ReportRuleDetailBean
import com.belrizo.work.bean.ReportRuleStatisticsListBean
import com.belrizo.work.bean.ReportWriteModelBean
import com.belrizo.work.bean.WatchReportListBean
import com.belrizo.work.request.ReportService
import com.trello.rxlifecycle3.LifecycleTransformer

/**
 * Holds no fields; every method only forwards its arguments to ReportService and adapts the result
 * to the two callbacks.
 */
class ReportModule {
    /**
     * Loads the write-model list for one company; token and companyId go to the service unchanged.
     */
    fun getWriteModelList(life: LifecycleTransformer<Result<List<ReportWriteModelBean>>>, token:String, companyId:String,
                          onSuccess: (List<ReportWriteModelBean>) -> Unit,
                          onError: (errMsg: String) -> Unit) {
        // The lifecycle transformer is typed on Result<List<ReportWriteModelBean>>, so it must be
        // composed before ErrorTransformer changes the element type to the bare list; swapping the
        // two compose calls would not compile. Binding through rxlifecycle ends the stream when
        // the bound lifecycle event arrives, so later items are not delivered.
        ReportService.getWriteModelList(token, companyId).compose(life)
            .compose(ErrorTransformer.getInstance())
            .subscribe(object : BaseSubscriber<List<ReportWriteModelBean>>() {
                // Only the exception's message reaches the caller; the exception object itself and
                // anything else it carries stay here.
                override fun onError(ex: ApiException) {
                    onError.invoke(ex.message)
                }

                // onSuccess takes a non-null list, so the item is asserted with !!; a null item
                // throws at this line rather than reaching onSuccess.
                override fun onNext(t: List<ReportWriteModelBean>?) {
                    onSuccess.invoke(t!!)
                }

                // Left empty: success is signalled only through onNext, so a stream that completes
                // without emitting an item calls neither onSuccess nor onError.
                override fun onComplete() {
                }
            })
    }

    /**
     * data is typed Any and handed to the service as is; its shape is decided by ReportService,
     * not checked here.
     */
    fun getWatchReportList(life: LifecycleTransformer<Result<WatchReportListBean>>, token: String, data: Any,
                          onSuccess: (WatchReportListBean) -> Unit,
                          onError: (errMsg: String) -> Unit) {
        ReportService.getWatchReportList(token, data).compose(life)
            .compose(ErrorTransformer.getInstance())
            .subscribe(object : BaseSubscriber<WatchReportListBean>() {
                override fun onError(ex: ApiException) {
                    onError.invoke(ex.message)
                }

                override fun onNext(t: WatchReportListBean?) {
                    onSuccess.invoke(t!!)
                }

                override fun onComplete() {
                }
            })
    }

    /**
     * Fetches one page of report comments for a company; page is passed through with no range
     * check.
     */
    fun getReportCommentList(life: LifecycleTransformer<Result<List<ReportCommentListBean>>>,
                             token:String, companyId:String, page:Int,
                             onSuccess: (List<ReportCommentListBean>) -> Unit,
                             onError: (errMsg: String) -> Unit) {
        // The page size is fixed at 20 here, so callers choose which page but not its length; for
        // example, page 2 is requested with a size of 20.
        ReportService.getReportCommentList(token, companyId, page, 20).compose(life)
            .compose(ErrorTransformer.getInstance())
            .subscribe(object : BaseSubscriber<List<ReportCommentListBean>>() {
                override fun onError(ex: ApiException) {
                    onError.invoke(ex.message)
                }

                override fun onNext(t: List<ReportCommentListBean>?) {
                    onSuccess.invoke(t!!)
                }

                override fun onComplete() {
                }
            })
    }

    /**
     * Resolves to a single Int count for the company; as in the other methods, an empty response
     * reaches no callback.
     */
    fun getWatchReportNum(life: LifecycleTransformer<Result<Int>>, token: String, companyId: String,
                          onSuccess: (Int) -> Unit,
                          onError: (errMsg: String) -> Unit) {
        ReportService.getWatchReportNum(token, companyId).compose(life)
            .compose(ErrorTransformer.getInstance())
            .subscribe(object : BaseSubscriber<Int>() {
                override fun onError(ex: ApiException) {
                    onError.invoke(ex.message)
                }

                // A boxed Int? arrives here, and !! unboxes it for the non-null (Int) -> Unit
                // callback.
                override fun onNext(t: Int?) {
                    onSuccess.invoke(t!!)
                }

                override fun onComplete() {
                }
            })
    }

    /**
     * Sends a comment payload; the result type is Any, so onSuccess gets whatever object the
     * response carries, with no typed fields to read.
     */
    fun writeReportComment(life: LifecycleTransformer<Result<Any>>, token: String, data: Any,
                          onSuccess: (Any) -> Unit,
                          onError: (errMsg: String) -> Unit) {
        ReportService.writeReportComment(token, data).compose(life)
            .compose(ErrorTransformer.getInstance())
            .subscribe(object : BaseSubscriber<Any>() {
                override fun onError(ex: ApiException) {
                    onError.invoke(ex.message)
                }

                override fun onNext(t: Any?) {
                    onSuccess.invoke(t!!)
                }

                override fun onComplete() {
                }
            })
    }

    /**
     * This method and editReportCommitRule share the same signature and chain and differ only in
     * which ReportService call they make.
     */
    fun addReportCommitRule(life: LifecycleTransformer<Result<Any>>, token: String, data: Any,
                          onSuccess: (Any) -> Unit,
                          onError: (errMsg: String) -> Unit) {
        ReportService.addReportCommitRule(token, data).compose(life)
            .compose(ErrorTransformer.getInstance())
            .subscribe(object : BaseSubscriber<Any>() {
                override fun onError(ex: ApiException) {
                    onError.invoke(ex.message)
                }

                override fun onNext(t: Any?) {
                    onSuccess.invoke(t!!)
                }

                override fun onComplete() {
                }
            })
    }

    fun editReportCommitRule(life: LifecycleTransformer<Result<Any>>, token: String, data: Any,
                          onSuccess: (Any) -> Unit,
                          onError: (errMsg: String) -> Unit) {
        ReportService.editReportCommitRule(token, data).compose(life)
            .compose(ErrorTransformer.getInstance())
            .subscribe(object : BaseSubscriber<Any>() {
                override fun onError(ex: ApiException) {
                    onError.invoke(ex.message)
                }

                override fun onNext(t: Any?) {
                    onSuccess.invoke(t!!)
                }

                override fun onComplete() {
                }
            })
    }

    /**
     * Unlike getReportCommentList, the page length comes from the caller as pageCount, and type is
     * an extra Int forwarded unchanged.
     */
    fun getReportStatisticsList(life: LifecycleTransformer<Result<ReportRuleStatisticsListBean>>,
                                token:String, companyId:String, page:Int, pageCount:Int, type:Int,
                                onSuccess: (ReportRuleStatisticsListBean) -> Unit,
                          onError: (errMsg: String) -> Unit) {
        // The query values reach the service in declared order: token and company id, then page,
        // pageCount and type.
        ReportService.getReportStatisticsList(token, companyId, page, pageCount, type).compose(life)
            .compose(ErrorTransformer.getInstance())
            .subscribe(object : BaseSubscriber<ReportRuleStatisticsListBean>() {
                override fun onError(ex: ApiException) {
                    onError.invoke(ex.message)
                }

                override fun onNext(t: ReportRuleStatisticsListBean?) {
                    onSuccess.invoke(t!!)
                }

                override fun onComplete() {
                }
            })
    }

    /**
     * Same shape as getWriteModelList but typed on ReportModelBean; the two requests are
     * independent and can be in flight at the same time.
     */
    fun getReportModelList(life: LifecycleTransformer<Result<List<ReportModelBean>>>,
                                token:String, companyId:String,
                                onSuccess: (List<ReportModelBean>) -> Unit,
                                onError: (errMsg: String) -> Unit) {
        ReportService.getReportModelList(token, companyId).compose(life)
            .compose(ErrorTransformer.getInstance())
            .subscribe(object : BaseSubscriber<List<ReportModelBean>>() {
                override fun onError(ex: ApiException) {
                    onError.invoke(ex.message)
                }

                override fun onNext(t: List<ReportModelBean>?) {
                    onSuccess.invoke(t!!)
                }

                override fun onComplete() {
                }
            })
    }

    /**
     * Looks up one rule by statisticsId, the same kind of identifier that deleteReportRule takes.
     */
    fun getReportRuleDetail(life: LifecycleTransformer<Result<ReportRuleDetailBean>>,
                                token:String, statisticsId:String,
                                onSuccess: (ReportRuleDetailBean) -> Unit,
                                onError: (errMsg: String) -> Unit) {
        ReportService.getReportRuleDetail(token, statisticsId).compose(life)
            .compose(ErrorTransformer.getInstance())
            .subscribe(object : BaseSubscriber<ReportRuleDetailBean>() {
                override fun onError(ex: ApiException) {
                    onError.invoke(ex.message)
                }

                override fun onNext(t: ReportRuleDetailBean?) {
                    onSuccess.invoke(t!!)
                }

                override fun onComplete() {
                }
            })
    }

    /**
     * Deletion reports success through onSuccess with an untyped Any value; callers that only need
     * to know it finished can ignore the argument.
     */
    fun deleteReportRule(life: LifecycleTransformer<Result<Any>>,
                                token:String, statisticsId:String,
                                onSuccess: (Any) -> Unit,
                                onError: (errMsg: String) -> Unit) {
        // Follows the same order as the other methods: lifecycle binding first, then
        // ErrorTransformer, then the subscriber that splits success and failure.
        ReportService.deleteReportRule(token, statisticsId).compose(life)
            .compose(ErrorTransformer.getInstance())
            .subscribe(object : BaseSubscriber<Any>() {
                override fun onError(ex: ApiException) {
                    onError.invoke(ex.message)
                }

                override fun onNext(t: Any?) {
                    onSuccess.invoke(t!!)
                }

                override fun onComplete() {
                }
            })
    }
}
