/*
 * Carries out department-settings actions by turning each request into an AddressbookService call
 * and passing the outcome to callbacks. Every method takes the same path: build the request
 * stream, compose the caller's lifecycle transformer, then ErrorTransformer, and subscribe with a
 * BaseSubscriber. That subscriber hands the emitted value to onSuccess, or the ApiException
 * message to onError. The class holds no fields and keeps no state between calls, so results reach
 * the caller only through the lambdas.
 */
package com.norrarix.addressbook.module

import com.norrarix.addressbook.constract.DepSetConstarct
import com.norrarix.ddbeslibrary.bean.OrgDepHeadBean
import com.norrarix.ddbeslibrary.bean.ValidateAttendanceBean
import com.norrarix.ddbeslibrary.request.Result
import com.norrarix.ddbeslibrary.request.exception.ApiException
import com.norrarix.ddbeslibrary.request.exception.BaseSubscriber
import com.norrarix.ddbeslibrary.request.exception.ErrorTransformer
import com.norrarix.ddbeslibrary.service.AddressbookService
import com.trello.rxlifecycle3.LifecycleTransformer

class DepSetModuleIp:DepSetConstarct.DepSetModule {
    override fun changeDepName(life: LifecycleTransformer<Result<Any>>, token: String,
                               companyId: String, deptId: String, depName: String,
                               onSuccess: (Any) -> Unit, onError: (String) -> Unit) {
        // The new name travels in a body map under the single key name, so depName Sales gives the
        // body {name=Sales}.
        val map=HashMap<String, Any>()
        map["name"]=depName
        // The lifecycle transformer is composed before ErrorTransformer. The subscriber's type
        // shows that ErrorTransformer turns the Result<Any> stream into a stream of its payload,
        // so onNext receives the payload, not the Result wrapper.
        AddressbookService.changeDepName(token,companyId,deptId,map).compose(life).compose(ErrorTransformer.getInstance())
            .subscribe(object: BaseSubscriber<Any>(){
                override fun onNext(t: Any?) {
                    onSuccess(t!!)
                }

                override fun onError(ex: ApiException) {
                    onError(ex.message)
                }

                // Completion needs no action, because the outcome has already been reported
                // through onNext or onError; the same holds for every empty onComplete below.
                override fun onComplete() {
                }
            })
    }

    /**
     * The caller-built data object is sent unchanged to validateAttendanceGroup2, and the bean it
     * yields is the only value passed to onSuccess.
     */
    override fun checkAttendGroup(life: LifecycleTransformer<Result<ValidateAttendanceBean>>, data: Any,
                                  onSuccess: (ValidateAttendanceBean) -> Unit, onError: (String) -> Unit) {
        AddressbookService.validateAttendanceGroup2(data).compose(life).compose(ErrorTransformer.getInstance())
        .subscribe(object: BaseSubscriber<ValidateAttendanceBean>(){
            override fun onNext(t: ValidateAttendanceBean?) {
                // A null payload is reported as a failure with an empty message rather than passed
                // to onSuccess, so onError handlers must cope with an empty string.
                t?.let {
                    onSuccess(t)
                }?: onError("")
            }

            override fun onError(ex: ApiException) {
                onError(ex.message)
            }

            override fun onComplete() {

            }
        })
    }

    /**
     * Only the token and the two ids are sent, with no request body, unlike changeDepName.
     */
    override fun deleteDep(life: LifecycleTransformer<Result<Any>>, token: String, companyId: String,
                           deptId: String, onSuccess: (Any) -> Unit, onError: (String) -> Unit) {
        AddressbookService.deleteDep(token,companyId,deptId).compose(life).compose(ErrorTransformer.getInstance())
            .subscribe(object:BaseSubscriber<Any>(){
                override fun onNext(t: Any?) {
                    onSuccess(t!!)
                }

                override fun onError(ex: ApiException) {
                    onError(ex.message)
                }

                override fun onComplete() {

                }
            })

    }

    override fun showDepHeadDetail(life: LifecycleTransformer<Result<OrgDepHeadBean>>,
                                   token: String, deptId: String, companyId: String,
                                   onSuccess: (OrgDepHeadBean) -> Unit, onError: (String) -> Unit) {
        // The parameters arrive as deptId, companyId, but showDeaHeadDetail takes companyId before
        // deptId, so the arguments are reordered here.
        AddressbookService.showDeaHeadDetail(token,companyId,deptId).compose(life).compose(ErrorTransformer.getInstance()).subscribe(object :BaseSubscriber<OrgDepHeadBean>(){
            override fun onNext(t: OrgDepHeadBean?) {
                onSuccess(t!!)
            }

            override fun onError(ex: ApiException) {
                onError(ex.message)
            }

            override fun onComplete() {
            }
        })
    }
    /**
     * A department-head position is removed by its positionId alone; no company or department id
     * is sent.
     */
    override fun deleteDepHeadPosition(life: LifecycleTransformer<Result<Any>>, token: String, positionId: String, onSuccess: (Any) -> Unit, onError: (String) -> Unit) {
        AddressbookService.deleteDepHeadPosition(token,positionId).compose(life).compose(ErrorTransformer.getInstance())
            .subscribe(object : BaseSubscriber<Any>(){
                override fun onNext(t: Any?) {
                    onSuccess(t!!)
                }

                override fun onError(ex: ApiException) {
                    onError(ex.message)
                }

                override fun onComplete() {

                }
            })
    }
}
