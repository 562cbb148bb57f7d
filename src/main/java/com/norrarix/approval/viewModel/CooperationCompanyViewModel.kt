/*
 * Wraps four AddressbookService calls about cooperating companies and their members. Each call
 * exposes its outcome through a pair of LiveData fields, one for the result and one for the error
 * message. Every method composes the caller's lifecycle transformer first, then ErrorTransformer,
 * and subscribes with a BaseSubscriber. Its onNext stores the payload and its onError stores
 * ex.message, while onComplete does nothing. Views observe these fields rather than taking return
 * values, and LiveData hands the latest stored value to any observer that attaches later.
 */
package com.norrarix.approval.viewModel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.norrarix.ddbeslibrary.bean.CompanyExternalMemberSearchBean
import com.norrarix.ddbeslibrary.bean.CooperationCopmanyDetailBean
import com.norrarix.ddbeslibrary.bean.SearchMemberBean
import com.norrarix.ddbeslibrary.request.Result
import com.norrarix.ddbeslibrary.request.exception.ApiException
import com.norrarix.ddbeslibrary.request.exception.BaseSubscriber
import com.norrarix.ddbeslibrary.request.exception.ErrorTransformer
import com.norrarix.ddbeslibrary.service.AddressbookService
import com.trello.rxlifecycle3.LifecycleTransformer

class CooperationCompanyViewModel : ViewModel() {
    /**
     * Typed Any because quitCooperationCompany subscribes with BaseSubscriber<Any> and forwards
     * the payload untouched.
     */
    val quitCooperationCompanyResult = MutableLiveData<Any>()
    val quitCooperationCompanyError = MutableLiveData<String>()
    val getCooperationCompanyDetailResult = MutableLiveData<CooperationCopmanyDetailBean>()
    val getCooperationCompanyDetailError = MutableLiveData<String>()
    val searchDepMemberResult = MutableLiveData<List<SearchMemberBean>>()
    val searchDepMemberError = MutableLiveData<String>()
    val searchDepExternalMemberResult = MutableLiveData<List<CompanyExternalMemberSearchBean>>()
    val searchDepExternalMemberError = MutableLiveData<String>()


    /**
     * life is typed over Result<Any> because it is applied before ErrorTransformer, to the raw
     * Result stream; after ErrorTransformer the subscriber receives the unwrapped Any payload.
     * Swapping the two compose calls would break that typing.
     */
    fun quitCooperationCompany(life: LifecycleTransformer<Result<Any>>, companyId: String, token: String) {
        AddressbookService.quitCooperationCompany(companyId, token)
                .compose(life)
                .compose(ErrorTransformer.getInstance())
                .subscribe(object : BaseSubscriber<Any>() {
                    override fun onError(ex: ApiException) {
                        quitCooperationCompanyError.value = ex.message
                    }

                    override fun onNext(t: Any?) {
                        // The payload is nullable, so observers of the result may receive null on
                        // success.
                        quitCooperationCompanyResult.value = t
                    }

                    // Nothing to do on completion, because onNext or onError has already published
                    // the outcome.
                    override fun onComplete() {
                    }

                })
    }

    /**
     * Follows the same order of lifecycle then ErrorTransformer, so the caller's transformer must
     * be typed over Result of the detail bean rather than over the bean itself.
     */
    fun getCooperationCompanyDetail(life: LifecycleTransformer<Result<CooperationCopmanyDetailBean>>, companyId: String, token: String) {
        AddressbookService.getCooperationCompanyDetail(companyId, token)
                .compose(life)
                .compose(ErrorTransformer.getInstance())
                .subscribe(object : BaseSubscriber<CooperationCopmanyDetailBean>() {
                    override fun onError(ex: ApiException) {
                        getCooperationCompanyDetailError.value = ex.message
                    }

                    override fun onNext(t: CooperationCopmanyDetailBean?) {
                        // The detail bean may be null, and the observer receives it as-is.
                        getCooperationCompanyDetailResult.value = t
                    }

                    override fun onComplete() {
                    }

                })
    }

    /**
     * keyWord defaults to an empty string, so callers may omit it; whatever is given is passed to
     * the service unchanged.
     */
    fun searchDepMember(life: LifecycleTransformer<Result<List<SearchMemberBean>>>, companyId: String, keyWord: String = "") {
        AddressbookService.searchDepMember(companyId, keyWord)
                .compose(life)
                .compose(ErrorTransformer.getInstance())
                .subscribe(object : BaseSubscriber<List<SearchMemberBean>>() {
                    override fun onError(ex: ApiException) {
                        searchDepMemberError.value = ex.message
                    }

                    override fun onNext(t: List<SearchMemberBean>?) {
                        searchDepMemberResult.value = t
                    }

                    override fun onComplete() {
                    }

                })
    }

    /**
     * Same flow as searchDepMember but for external members, publishing to separate result and
     * error fields so the two searches never overwrite each other's values.
     */
    fun searchDepExternalMember(life: LifecycleTransformer<Result<List<CompanyExternalMemberSearchBean>>>, companyId: String, keyWord: String = "") {
        AddressbookService.searchDepExternalMember(companyId, keyWord)
                .compose(life)
                .compose(ErrorTransformer.getInstance())
                .subscribe(object : BaseSubscriber<List<CompanyExternalMemberSearchBean>>() {
                    override fun onError(ex: ApiException) {
                        searchDepExternalMemberError.value = ex.message
                    }

                    override fun onNext(t: List<CompanyExternalMemberSearchBean>?) {
                        searchDepExternalMemberResult.value = t
                    }

                    override fun onComplete() {
                    }

                })
    }
}
