/*
 * Relays report requests from a screen to ReportModule and turns each outcome into LiveData
 * updates. Every public method gives the module the caller's lifecycle transformer, token and
 * arguments, plus two lambdas. The first lambda stores the success payload in that request's
 * success field, and the second stores the error string in its error field. Views observe these
 * fields, and the module must be assigned before any request method runs.
 */
package com.belrizo.work.viewModel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.norrarix.ddbeslibrary.request.Result
import com.belrizo.work.bean.ReportCommentListBean
import com.belrizo.work.bean.ReportModelBean
import com.belrizo.work.bean.ReportRuleDetailBean
import com.belrizo.work.bean.ReportRuleStatisticsListBean
import com.belrizo.work.bean.ReportWriteModelBean
import com.belrizo.work.bean.WatchReportListBean
import com.belrizo.work.inject.DaggerAttendanceComponent
import com.belrizo.work.module.ReportModule
import com.trello.rxlifecycle3.LifecycleTransformer

/**
 * Keeps no request state of its own; the latest result of each request lives in its LiveData pair,
 * which outlives configuration changes along with the ViewModel.
 */
class ReportViewModel: ViewModel() {
    /**
     * Every request method dereferences this property, so it must be assigned before the first
     * call; reading it unassigned throws UninitializedPropertyAccessException.
     */
    lateinit var module: ReportModule
    /**
     * Each request owns one success and one error LiveData, and they are set independently, so
     * after a failure the success field still holds the last good payload.
     */
    val getWriteReportListSuccessObservable = MutableLiveData<List<ReportWriteModelBean>>()
    val getWriteReportListErrorObservable = MutableLiveData<String>()

    val getWatchReportListSuccessObservable = MutableLiveData<WatchReportListBean>()
    val getWatchReportListErrorObservable = MutableLiveData<String>()

    val getReportCommentListSuccessObservable = MutableLiveData<List<ReportCommentListBean>>()
    val getReportCommentListErrorObservable = MutableLiveData<String>()

    val getWatchReportNumSuccessObservable = MutableLiveData<Int>()
    val getWatchReportNumErrorObservable = MutableLiveData<String>()

    /**
     * Typed Any, so observers receive the payload without a declared shape.
     */
    val writeReportCommentSuccessObservable = MutableLiveData<Any>()
    val writeReportCommentErrorObservable = MutableLiveData<String>()

    val addReportCommitRuleSuccessObservable = MutableLiveData<Any>()
    val addReportCommitRuleErrorObservable = MutableLiveData<String>()

    val editReportCommitRuleSuccessObservable = MutableLiveData<Any>()
    val editReportCommitRuleErrorObservable = MutableLiveData<String>()

    val getReportStatisticsListSuccessObservable = MutableLiveData<ReportRuleStatisticsListBean>()
    val getReportStatisticsListErrorObservable = MutableLiveData<String>()

    val getReportModelListSuccessObservable = MutableLiveData<List<ReportModelBean>>()
    val getReportModelListErrorObservable = MutableLiveData<String>()

    val getReportRuleDetailSuccessObservable = MutableLiveData<ReportRuleDetailBean>()
    val getReportRuleDetailErrorObservable = MutableLiveData<String>()

    val deleteReportRuleSuccessObservable = MutableLiveData<Any>()
    val deleteReportRuleErrorObservable = MutableLiveData<String>()

    /**
     * Runs on construction, so the component is asked to supply dependencies before any request
     * method can be called.
     */
    init {
        DaggerAttendanceComponent.builder().build().inject(this)
    }

    /**
     * The lambdas assign through LiveData.setValue, which throws unless called on the main thread,
     * so the module must invoke them there; every method below shares this rule.
     */
    fun getWriteModelList(life: LifecycleTransformer<Result<List<ReportWriteModelBean>>>,
                                     token: String, companyId: String){
        module.getWriteModelList(life, token, companyId, {getWriteReportListSuccessObservable.value = it}, {getWriteReportListErrorObservable.value = it})
    }

    /**
     * data is passed through untouched as Any, so its shape is left entirely to the module.
     */
    fun getWatchReportList(life: LifecycleTransformer<Result<WatchReportListBean>>,
                           token: String, data: Any){
        module.getWatchReportList(life, token, data, {getWatchReportListSuccessObservable.value = it}, {getWatchReportListErrorObservable.value = it})
    }

    /**
     * page is forwarded as given; each delivered page replaces the previous list in the success
     * field rather than being appended to it.
     */
    fun getReportCommentList(life: LifecycleTransformer<Result<List<ReportCommentListBean>>>,
                           token: String, companyId: String, page: Int){
        module.getReportCommentList(life, token, companyId, page, {getReportCommentListSuccessObservable.value = it}, {getReportCommentListErrorObservable.value = it})
    }
    
    fun getWatchReportNum(life: LifecycleTransformer<Result<Int>>,
                          token: String, companyId: String){
        module.getWatchReportNum(life, token, companyId, {getWatchReportNumSuccessObservable.value = it}, {getWatchReportNumErrorObservable.value = it})
    }

    fun writeReportComment(life: LifecycleTransformer<Result<Any>>, token: String, data: Any){
        module.writeReportComment(life, token, data, {writeReportCommentSuccessObservable.value = it},
            {writeReportCommentErrorObservable.value = it})
    }

    fun addReportCommitRule(life: LifecycleTransformer<Result<Any>>, token: String, data: Any){
        module.addReportCommitRule(life, token, data, {addReportCommitRuleSuccessObservable.value = it},
            {addReportCommitRuleErrorObservable.value = it})
    }

    // Results are delivered through the edit-rule observables
    fun editReportCommitRule(life: LifecycleTransformer<Result<Any>>, token: String, data: Any){
        module.editReportCommitRule(life, token, data, {editReportCommitRuleSuccessObservable.value = it},
            {editReportCommitRuleErrorObservable.value = it})
    }

    /**
     * page, pageCount and type are forwarded in that order with no validation here, so any range
     * check, for example on a zero pageCount, can only happen in the module.
     */
    fun getReportStatisticsList(life: LifecycleTransformer<Result<ReportRuleStatisticsListBean>>,
                                token: String, companyId: String, page: Int, pageCount: Int, type: Int){
        module.getReportStatisticsList(life, token, companyId, page, pageCount, type, {getReportStatisticsListSuccessObservable.value = it}, {getReportStatisticsListErrorObservable.value = it})
    }

    fun getReportModelList(life: LifecycleTransformer<Result<List<ReportModelBean>>>,
                                     token: String, companyId: String){
        module.getReportModelList(life, token, companyId, {getReportModelListSuccessObservable.value = it}, {getReportModelListErrorObservable.value = it})
    }

    fun getReportRuleDetail(life: LifecycleTransformer<Result<ReportRuleDetailBean>>,
                            token: String, statisticsId: String){
        module.getReportRuleDetail(life, token, statisticsId, {getReportRuleDetailSuccessObservable.value = it}, {getReportRuleDetailErrorObservable.value = it})
    }

    fun deleteReportRule(life: LifecycleTransformer<Result<Any>>,
                                token: String, statisticsId: String){
        // A successful delete does not clear getReportRuleDetailSuccessObservable, so the detail
        // field keeps the removed rule's data until another detail request replaces it.
        module.deleteReportRule(life, token, statisticsId, {deleteReportRuleSuccessObservable.value = it}, {deleteReportRuleErrorObservable.value = it})
    }
}
