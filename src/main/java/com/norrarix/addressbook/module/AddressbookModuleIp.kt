/*
 * Turns the address book contract's network calls into callback form: each method gets an Rx
 * stream from PersonService or AddressbookService, binds it to the caller's lifecycle, passes it
 * through the shared ErrorTransformer, and subscribes with a BaseSubscriber. That subscriber
 * forwards the payload to onSuccess and the ApiException message to onError. The lifecycle
 * transformer comes first because it is typed over Result<T>, while the subscriber receives the
 * bare T, so ErrorTransformer is the step that changes the element type. Nothing is returned, so
 * results reach the caller only through the two lambdas.
 */
package com.norrarix.addressbook.module

import com.norrarix.addressbook.constract.AddressbookConstract.AddressbookModule
import com.norrarix.common.util.UserHolder
import com.norrarix.ddbeslibrary.bean.CompanyBean
import com.norrarix.ddbeslibrary.bean.CompanyTypeBean
import com.norrarix.ddbeslibrary.bean.JobChoiceBean
import com.norrarix.ddbeslibrary.bean.OrgImportDeptBean
import com.norrarix.ddbeslibrary.bean.OrgPermissionListBean
import com.norrarix.ddbeslibrary.bean.PersonInfoBean
import com.norrarix.ddbeslibrary.request.Result
import com.norrarix.ddbeslibrary.request.exception.ApiException
import com.norrarix.ddbeslibrary.request.exception.BaseSubscriber
import com.norrarix.ddbeslibrary.request.exception.ErrorTransformer
import com.norrarix.ddbeslibrary.service.AddressbookService
import com.norrarix.ddbeslibrary.service.PersonService
import com.trello.rxlifecycle3.LifecycleTransformer

/**
 * Has no fields, so the outcome of one call does not depend on earlier calls made through the same
 * instance.
 */
class AddressbookModuleIp : AddressbookModule {
    /**
     * Sends one field of the current user's profile and hands back the PersonInfoBean the service
     * returns. There is no token parameter, so the request uses whatever token UserHolder holds at
     * the moment of the call.
     */
    override fun commitPersonInfo(
        life: LifecycleTransformer<Result<PersonInfoBean>>,
        name: String,
        type: String,
        onSuccess: (PersonInfoBean) -> Unit,
        onError: (String) -> Unit
    ) {
        val map = HashMap<String, String>()
        // The name argument is sent under the key given by type, and it is the only entry in the
        // body.
        map.put(type, name)
        PersonService.commitPersonInfo(
            map,
            UserHolder.getAccessToken()
        ).compose(life)
            .compose(ErrorTransformer.getInstance())
            .subscribe(object : BaseSubscriber<PersonInfoBean>() {
                // The caller receives only the exception's message text, not the exception itself.
                override fun onError(ex: ApiException) {
                    onError(ex.message)
                }

                // A null payload throws a NullPointerException at the !! here, and onSuccess is
                // not called.
                override fun onNext(t: PersonInfoBean?) {
                    onSuccess(t!!)
                }

                // Completion is ignored: a successful call is signalled only through onNext, so
                // the caller gets no separate done notification.
                override fun onComplete() {
                }
            })
    }

    /**
     * Loads the department data for one company, selected by companyId and deptId, through
     * AddressbookService.queryOrgDept.
     */
    override fun queryMmebersNew(
        token: String,
        companyId: String,
        deptId: String,
        life: LifecycleTransformer<Result<OrgImportDeptBean>>,
        onSuccess: (OrgImportDeptBean) -> Unit,
        onError: (String) -> Unit
    ) {
        AddressbookService.queryOrgDept(
            companyId,
            deptId
        ).compose(life)
            .compose(ErrorTransformer.getInstance())
            .subscribe(object : BaseSubscriber<OrgImportDeptBean>() {
                override fun onError(ex: ApiException) {
                    onError(ex.message)
                }

                // Unlike the other methods, this one skips a null payload rather than unwrapping
                // it. In that case neither onSuccess nor onError runs, and the caller receives no
                // callback at all.
                override fun onNext(t: OrgImportDeptBean?) {
                    if (t != null) {
                        onSuccess(t)
                    }
                }

                override fun onComplete() {
                }

            })
    }

    /**
     * Fetches a list of JobChoiceBean entries for the given type, forwarding the token and type
     * strings unchanged. A null list throws at the !! below rather than being turned into an empty
     * list.
     */
    override fun getIndustry(
        life: LifecycleTransformer<Result<List<JobChoiceBean>>>,
        token: String,
        type: String,
        onSuccess: (List<JobChoiceBean>) -> Unit,
        onError: (String) -> Unit
    ) {
        AddressbookService.getIndustry(
            token,
            type
        ).compose(life)
            .compose(ErrorTransformer.getInstance())
            .subscribe(object : BaseSubscriber<List<JobChoiceBean>>() {
                override fun onError(ex: ApiException) {
                    onError(ex.message)
                }

                override fun onNext(t: List<JobChoiceBean>?) {
                    onSuccess(t!!)
                }

                override fun onComplete() {
                }
            })
    }

    /**
     * Follows the same flow as getIndustry but takes only the token as input, yielding the list of
     * CompanyTypeBean values.
     */
    override fun getCompanyTypes(
        life: LifecycleTransformer<Result<List<CompanyTypeBean>>>,
        token: String,
        onSuccess: (List<CompanyTypeBean>) -> Unit,
        onError: (String) -> Unit
    ) {
        AddressbookService.getCompanyTypes(
            token
        ).compose(life)
            .compose(ErrorTransformer.getInstance())
            .subscribe(object : BaseSubscriber<List<CompanyTypeBean>>() {
                override fun onError(ex: ApiException) {
                    onError(ex.message)
                }

                override fun onNext(t: List<CompanyTypeBean>?) {
                    onSuccess(t!!)
                }

                override fun onComplete() {
                }

            })
    }

    /**
     * Posts bean as-is to AddressbookService.createCompany. Since both bean and the result are
     * typed Any, building the right request object and reading the reply are left to the caller.
     */
    override fun creatCompany(
        life: LifecycleTransformer<Result<Any>>,
        token: String,
        bean: Any,
        onSuccess: (Any) -> Unit,
        onError: (String) -> Unit
    ) {
        AddressbookService.createCompany(
            token,
            bean
        ).compose(life)
            .compose(ErrorTransformer.getInstance())
            .subscribe(object : BaseSubscriber<Any>() {
                override fun onError(ex: ApiException) {
                    onError(ex.message)
                }

                override fun onNext(t: Any?) {
                    onSuccess(t!!)
                }

                override fun onComplete() {
                }

            })
    }

    /**
     * Mirrors creatCompany with the same Any-typed body and result, but calls modifyCompany on the
     * service.
     */
    override fun modifyCompany(
        life: LifecycleTransformer<Result<Any>>,
        token: String,
        bean: Any,
        onSuccess: (Any) -> Unit,
        onError: (String) -> Unit
    ) {
        AddressbookService.modifyCompany(
            token,
            bean
        ).compose(life)
            .compose(ErrorTransformer.getInstance())
            .subscribe(object : BaseSubscriber<Any>() {
                override fun onError(ex: ApiException) {
                    onError(ex.message)
                }

                override fun onNext(t: Any?) {
                    onSuccess(t!!)
                }

                override fun onComplete() {
                }

            })
    }

    /**
     * Differs from the other company calls in taking no token: bean is the whole request, and the
     * Any result is passed on unread.
     */
    override fun changeOrgCreator(
        life: LifecycleTransformer<Result<Any>>,
        bean: Any,
        onSuccess: (Any) -> Unit,
        onError: (String) -> Unit
    ) {
        AddressbookService.changeOrgCreator(
            bean
        ).compose(life)
            .compose(ErrorTransformer.getInstance())
            .subscribe(object : BaseSubscriber<Any>() {
                override fun onError(ex: ApiException) {
                    onError(ex.message)
                }

                override fun onNext(t: Any?) {
                    onSuccess(t!!)
                }

                override fun onComplete() {
                }
            })
    }

    /**
     * Reads one company's details by companyId and passes the resulting CompanyBean to onSuccess.
     */
    override fun queryCompanyById(
        life: LifecycleTransformer<Result<CompanyBean>>,
        token: String,
        companyId: String,
        onSuccess: (CompanyBean) -> Unit,
        onError: (String) -> Unit
    ) {
        AddressbookService.queryCompanyById(
            token,
            companyId
        ).compose(life)
            .compose(ErrorTransformer.getInstance())
            .subscribe(object : BaseSubscriber<CompanyBean>() {
                override fun onError(ex: ApiException) {
                    onError(ex.message)
                }

                override fun onNext(t: CompanyBean?) {
                    onSuccess(t!!)
                }

                override fun onComplete() {
                }

            })
    }

    /**
     * Forwards phone and code, together with the token and companyId, to the service's
     * disbandConpany call. The method does not check them before sending, so any failure reported
     * by the call arrives only as the onError message.
     */
    override fun disbandCompany(
        life: LifecycleTransformer<Result<Any>>,
        token: String,
        companyId: String,
        phone: String,
        code: String,
        onSuccess: (Any) -> Unit,
        onError: (String) -> Unit
    ) {
        AddressbookService.disbandConpany(
            token,
            companyId,
            phone,
            code
        ).compose(life)
            .compose(ErrorTransformer.getInstance())
            .subscribe(object : BaseSubscriber<Any>() {
                override fun onError(ex: ApiException) {
                    onError(ex.message)
                }

                override fun onNext(t: Any?) {
                    onSuccess(t!!)
                }

                override fun onComplete() {
                }

            })
    }

    /**
     * Sends token and companyId to quitCompany. The Any result is handed to onSuccess without
     * inspection, so the callback means only that a non-null payload arrived.
     */
    override fun quitCompany(
        life: LifecycleTransformer<Result<Any>>,
        token: String,
        companyId: String,
        onSuccess: (Any) -> Unit,
        onError: (String) -> Unit
    ) {
        AddressbookService.quitCompany(
            token,
            companyId
        ).compose(life)
            .compose(ErrorTransformer.getInstance())
            .subscribe(object : BaseSubscriber<Any>() {
                override fun onError(ex: ApiException) {
                    onError(ex.message)
                }

                override fun onNext(t: Any?) {
                    onSuccess(t!!)
                }

                override fun onComplete() {
                }

            })
    }

    /**
     * Returns the permission entries for companyId as a list of OrgPermissionListBean. The chain
     * keeps the same lifecycle-then-error order as the other calls, written on one line.
     */
    override fun orgPermissionList(
        life: LifecycleTransformer<Result<List<OrgPermissionListBean>>>,
        token: String,
        companyId: String,
        onSuccess: (List<OrgPermissionListBean>) -> Unit,
        onError: (String) -> Unit
    ) {
        AddressbookService.orgPermissionList(
            token,
            companyId
        ).compose(life).compose(ErrorTransformer.getInstance())
            .subscribe(object : BaseSubscriber<List<OrgPermissionListBean>>() {
                override fun onError(ex: ApiException) {
                    onError(ex.message)
                }

                override fun onNext(t: List<OrgPermissionListBean>?) {
                    onSuccess(t!!)
                }

                override fun onComplete() {
                }

            })
    }

    /**
     * The map is forwarded as given, with keys and values untouched, so its contents must already
     * match what AddressbookService.editManager expects.
     */
    override fun editManager(
        life: LifecycleTransformer<Result<Any>>,
        token: String,
        companyId: String,
        map: Map<String, Any>,
        onSuccess: (Any) -> Unit,
        onError: (String) -> Unit
    ) {
        AddressbookService.editManager(
            token,
            companyId,
            map
        ).compose(life).compose(ErrorTransformer.getInstance())
            .subscribe(object : BaseSubscriber<Any>() {
                override fun onError(ex: ApiException) {
                    onError(ex.message)
                }

                override fun onNext(t: Any?) {
                    onSuccess(t!!)
                }

                override fun onComplete() {
                }

            })
    }

    /**
     * Has the same shape as editManager, with the map going to addManager instead; the two methods
     * differ only in the service call they make.
     */
    override fun addManager(
        life: LifecycleTransformer<Result<Any>>,
        token: String,
        companyId: String,
        map: Map<String, Any>,
        onSuccess: (Any) -> Unit,
        onError: (String) -> Unit
    ) {
        AddressbookService.addManager(
            token,
            companyId,
            map
        ).compose(life).compose(ErrorTransformer.getInstance())
            .subscribe(object : BaseSubscriber<Any>() {
                override fun onError(ex: ApiException) {
                    onError(ex.message)
                }

                override fun onNext(t: Any?) {
                    onSuccess(t!!)
                }

                override fun onComplete() {
                }

            })
    }

    /**
     * Identifies the manager to remove by managerId, together with companyId and token, instead of
     * by a map as in the add and edit calls.
     */
    override fun deleteManager(
        life: LifecycleTransformer<Result<Any>>,
        token: String,
        companyId: String,
        managerId: String,
        onSuccess: (Any) -> Unit,
        onError: (String) -> Unit
    ) {
        AddressbookService.deleteManager(
            token,
            companyId,
            managerId
        ).compose(life).compose(ErrorTransformer.getInstance())
            .subscribe(object : BaseSubscriber<Any>() {
                override fun onError(ex: ApiException) {
                    onError(ex.message)
                }

                override fun onNext(t: Any?) {
                    // As in the other Any-typed calls, the result object is passed on unread, so
                    // onSuccess signals only that the call returned a non-null payload.
                    onSuccess(t!!)
                }

                override fun onComplete() {
                }

            })
    }
}
