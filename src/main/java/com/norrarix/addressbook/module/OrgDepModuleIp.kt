/*
 * Wraps the department calls of the address book: fetching a department chart result, moving
 * members into a department, checking and then updating attendance groups, and moving a department
 * under another one. Each method builds its request, sometimes as a map body, and gets an
 * observable from AddressbookService. It composes the caller's lifecycle transformer, then
 * ErrorTransformer, which turns the Result stream into the bare payload. It forwards each onNext
 * to onSuccess and each ApiException to onError. No state is kept between calls, and completion is
 * ignored throughout.
 */
package com.norrarix.addressbook.module

import com.dalvirix.library.im.imtcp.Logger
import com.norrarix.addressbook.constract.OrgDepConstract
import com.norrarix.ddbeslibrary.bean.OrgChartDepBean
import com.norrarix.ddbeslibrary.bean.ValidateAttendanceBean
import com.norrarix.ddbeslibrary.request.Result
import com.norrarix.ddbeslibrary.request.exception.ApiException
import com.norrarix.ddbeslibrary.request.exception.BaseSubscriber
import com.norrarix.ddbeslibrary.request.exception.ErrorTransformer
import com.norrarix.ddbeslibrary.service.AddressbookService
import com.norrarix.ddbeslibrary.utils.XUtil
import com.trello.rxlifecycle3.LifecycleTransformer

/**
 * Has no fields, so one instance can serve any number of calls in any order.
 */
class OrgDepModuleIp : OrgDepConstract.OrgDepModule {


    /**
     * Passes token, company id and department id unchanged to AddressbookService.quitChartDep and
     * delivers the resulting OrgChartDepBean; nothing is built or changed locally.
     */
    override fun getOrgChartDepResult(life: LifecycleTransformer<Result<OrgChartDepBean>>,token:String,companyId:String,deptId:String, onSuccess: (data: OrgChartDepBean) -> Unit, onError: (msg: String) -> Unit) {
        // The lifecycle transformer goes first because it is typed on Result<OrgChartDepBean>.
        // After ErrorTransformer the stream carries the bare bean, so swapping the two compose
        // calls would no longer type-check.
        AddressbookService.quitChartDep(token, companyId, deptId)
            .compose(life)
            .compose(ErrorTransformer.getInstance<OrgChartDepBean>())
            .subscribe(object : BaseSubscriber<OrgChartDepBean>() {
                override fun onError(ex: ApiException) {
                    // Only the message string reaches the caller; the exception object itself is
                    // not passed on here.
                    onError.invoke(ex.message)
                }

                override fun onNext(t: OrgChartDepBean) {
                    onSuccess.invoke(t)
                }

                override fun onComplete() {
                }
            })
    }

    /**
     * Moves the listed users into deptId within companyId by sending a map body with the keys
     * companyId, deptId and userIds. The list is put in as given, with no check for duplicates or
     * emptiness.
     */
    override fun changeMmeberDep(life: LifecycleTransformer<Result<Any>>,
                                 token: String,
                                 companyId:String,
                                 deptId:String,
                                 userIds:ArrayList<String>,
                                 onSuccess: (data: Any) -> Unit, onError: (msg: String) -> Unit) {
        var map = hashMapOf<String,Any>()
        map["companyId"] = companyId
        map["deptId"] = deptId
        map["userIds"] = userIds
        // These debug lines log the inputs under one tag; getOrNull(0) keeps the first-id line
        // from throwing when userIds is empty.
        Logger.i("验证批量", "===companyId=$companyId---")
        Logger.i("验证批量", "===deptId=$deptId---")
        Logger.i("验证批量", "===userIds=${userIds.size}---")
        Logger.i("验证批量", "===userIds.get(0)=${userIds.getOrNull(0)}---")
        AddressbookService.changeMemberDep(token, map)
            .compose(life)
            .compose(ErrorTransformer.getInstance<Any>())
            .subscribe(object : BaseSubscriber<Any>() {
                override fun onError(ex: ApiException) {
                    onError.invoke(ex.message)
                    // Unlike the other methods in this class, this one also prints the full
                    // exception through XUtil after passing the message up.
                    XUtil.errorLogToPrint(ex)
                }

                override fun onNext(t: Any) {
                    onSuccess.invoke(t)
                }

                override fun onComplete() {
                }
            })
    }

    /**
     * Sends the same companyId/deptId/userIds body as changeMmeberDep, but with deptId remapped,
     * and returns the server's ValidateAttendanceBean.
     */
    override fun validateAttendanceGroup(life: LifecycleTransformer<Result<ValidateAttendanceBean>>, token: String,
                                         companyId: String,
                                         deptId: String,
                                         userIds:ArrayList<String>,
                                         onSuccess: (data: ValidateAttendanceBean) -> Unit,
                                         onError: (msg: String) -> Unit) {
        var map = hashMapOf<String,Any>()
        map["companyId"] = companyId
        // A deptId of "1" is sent as "0" and every other id passes through, for example "1"
        // becomes "0" while "12" stays "12". updateAttendanceGroup applies the same mapping, so
        // the two must be changed together.
        if (deptId=="1"){
            map["deptId"] = "0"
        }else{
            map["deptId"] = deptId
        }

        map["userIds"] = userIds
        AddressbookService.validateAttendanceGroup(token, map)
                .compose(life)
                .compose(ErrorTransformer.getInstance<ValidateAttendanceBean>())
                .subscribe(object : BaseSubscriber<ValidateAttendanceBean>() {
                    override fun onError(ex: ApiException) {
                        onError.invoke(ex.message)
                    }

                    override fun onNext(t: ValidateAttendanceBean) {
                        onSuccess.invoke(t)
                    }

                    override fun onComplete() {
                    }
                })
    }

    /**
     * Builds the same body as validateAttendanceGroup plus ischange, which is forwarded as an Int
     * with no check on its value.
     */
    override fun updateAttendanceGroup(life: LifecycleTransformer<Result<Any>>,
                                       token: String,
                                       companyId: String,
                                       deptId: String,
                                       userIds:ArrayList<String>,
                                       ischange:Int,
                                       onSuccess: (data: Any) -> Unit,
                                       onError: (msg: String) -> Unit) {
        var map = hashMapOf<String,Any>()
        map["companyId"] = companyId
        if (deptId=="1"){
            map["deptId"] = "0"
        }else{
            map["deptId"] = deptId
        }
        map["userIds"] = userIds
        // ischange is the only key here that validateAttendanceGroup does not send.
        map["ischange"] = ischange
        AddressbookService.updateAttendanceGroup(token, map)
                .compose(life)
                .compose(ErrorTransformer.getInstance<Any>())
                .subscribe(object : BaseSubscriber<Any>() {
                    override fun onError(ex: ApiException) {
                        onError.invoke(ex.message)
                    }

                    override fun onNext(t: Any) {
                        onSuccess.invoke(t)
                    }

                    override fun onComplete() {
                    }
                })
    }

    /**
     * Moves deptId under targetDeptId. Unlike the other methods, companyId is passed to the
     * service as its own argument and not inside the map.
     */
    override fun changeAboveDep(life: LifecycleTransformer<Result<Any>>,
                                token: String,
                                companyId:String,
                                deptId:String,
                                targetDeptId:String,
                                onSuccess: (data: Any) -> Unit,
                                onError: (msg: String) -> Unit) {
        var map = hashMapOf<String,Any>()
        map["deptId"] = deptId
        map["targetDeptId"] = targetDeptId
        AddressbookService.changeAboveDep(token,companyId, map)
            .compose(life)
            .compose(ErrorTransformer.getInstance<Any>())
            .subscribe(object : BaseSubscriber<Any>() {
                override fun onError(ex: ApiException) {
                    onError.invoke(ex.message)
                }

                override fun onNext(t: Any) {
                    onSuccess.invoke(t)
                }

                override fun onComplete() {
                }
            })
    }

}
