/*
 * Implements the attendance module contract by turning each callback-style call into one request
 * on AttendanceService and wiring its Rx stream back to the caller's callbacks. Every method
 * follows the same chain: call the service, compose the caller's lifecycle transformer, then
 * compose ErrorTransformer, which maps the Result-wrapped stream to one of the bare payload type,
 * and subscribe with a BaseSubscriber. Payloads reach onSuccess and failures reach onError as the
 * ApiException message. The exceptions are adding and updating a group, which hand over the whole
 * exception. No state is kept between calls, so the methods can be called in any order.
 */
package com.belrizo.work.module

import com.norrarix.common.base.isAttendance
import com.norrarix.common.base.isFuture
import com.norrarix.ddbeslibrary.bean.AteHolidaySelf
import com.norrarix.ddbeslibrary.bean.AttendanceDetailBean
import com.norrarix.ddbeslibrary.bean.AttendanceListBean
import com.norrarix.ddbeslibrary.bean.AttendanceResultShareBean
import com.norrarix.ddbeslibrary.bean.BulleListBean
import com.norrarix.ddbeslibrary.bean.Member
import com.norrarix.ddbeslibrary.bean.NewDeptBean
import com.norrarix.ddbeslibrary.bean.RemindBean
import com.norrarix.ddbeslibrary.bean.SpecialDateListShowBean
import com.norrarix.ddbeslibrary.bean.TimeDeptSetingBean
import com.norrarix.ddbeslibrary.bean.TimeMemberBean
import com.norrarix.ddbeslibrary.request.Result
import com.norrarix.ddbeslibrary.request.exception.ApiException
import com.norrarix.ddbeslibrary.request.exception.BaseSubscriber
import com.norrarix.ddbeslibrary.request.exception.ErrorTransformer
import com.belrizo.work.bean.AteRuleBean
import com.belrizo.work.constract.AttendanceConstract
import com.belrizo.work.request.AttendanceService
import com.trello.rxlifecycle3.LifecycleTransformer

/**
 * Holds no fields; each call builds its own subscription, so one instance can serve many callers
 * at once.
 */
class AttendanceModuleIp : AttendanceConstract.AttendanceModule {
    override fun getAttendanceGroupList(
        life: LifecycleTransformer<Result<AttendanceListBean>>,
        companyId: String,
        accessToken: String,
        onSuccess: (AttendanceListBean) -> Unit,
        onError: (String) -> Unit
    ) {
        // The lifecycle transformer is typed on Result<AttendanceListBean>, so it has to be
        // composed before ErrorTransformer unwraps the Result; swapping the two would no longer
        // type-check.
        AttendanceService.getAttendanceGroupList(companyId, accessToken).compose(life).compose(
            ErrorTransformer.getInstance()
        ).subscribe(object : BaseSubscriber<AttendanceListBean>() {
            // Only the exception's message is passed on, so callers of this method get text and
            // nothing else from the failure.
            override fun onError(ex: ApiException) {
                onError.invoke(ex.message)
            }

            // A null payload is dropped silently: neither onSuccess nor onError runs, so a
            // caller's loading state must not depend on one of them always firing.
            override fun onNext(t: AttendanceListBean?) {
                t?.let { onSuccess.invoke(it) }
            }

            // Nothing happens on completion; every outcome is delivered through onNext or onError.
            override fun onComplete() {
            }
        })
    }

    override fun getAttendanceGroupDetail(
        life: LifecycleTransformer<Result<AttendanceDetailBean>>,
        ateId: String,
        companyId: String,
        accessToken: String,
        onSuccess: (AttendanceDetailBean) -> Unit,
        onError: (String) -> Unit
    ) {
        // Same chain as the group list, with the group picked by ateId within companyId.
        AttendanceService.getAttendanceGroupDetail(ateId, companyId, accessToken).compose(life)
            .compose(ErrorTransformer.getInstance())
            .subscribe(object : BaseSubscriber<AttendanceDetailBean>() {
                override fun onError(ex: ApiException) {
                    onError.invoke(ex.message)
                }

                override fun onNext(t: AttendanceDetailBean?) {
                    t?.let { onSuccess.invoke(it) }
                }

                override fun onComplete() {
                }
            })
    }

    override fun deleteAttendanceGroup(
        life: LifecycleTransformer<Result<Any>>,
        ateId: String,
        companyId: String,
        accessToken: String,
        onSuccess: (Any) -> Unit,
        onError: (String) -> Unit
    ) {
        // The group to delete is sent as a map with exactly two keys, ateId and companyId, while
        // the token travels as its own argument.
        val paramsMap = HashMap<String, Any>()
        paramsMap["ateId"] = ateId
        paramsMap["companyId"] = companyId
        AttendanceService.deleteAttendanceGroup(paramsMap, accessToken).compose(life)
            .compose(ErrorTransformer.getInstance())
            .subscribe(object : BaseSubscriber<Any>() {
                override fun onError(ex: ApiException) {
                    onError.invoke(ex.message)
                }

                // Any non-null payload, whatever its runtime type, counts as success; a null body
                // calls no callback at all.
                override fun onNext(t: Any?) {
                    t?.let { onSuccess.invoke(it) }
                }

                override fun onComplete() {
                }
            })
    }

    /**
     * Unlike most methods here, failures reach the caller as the whole ApiException, so it can
     * read more than the message.
     */
    override fun addAttendanceGroup(
        life: LifecycleTransformer<Result<Any>>,
        bean: AttendanceDetailBean,
        accessToken: String,
        onSuccess: (Any) -> Unit,
        onError: (ApiException) -> Unit
    ) {
        // The detail bean is sent exactly as given; nothing here checks or fills in its fields.
        AttendanceService.addAttendanceGroup(bean, accessToken).compose(life)
            .compose(ErrorTransformer.getInstance())
            .subscribe(object : BaseSubscriber<Any>() {
                override fun onError(ex: ApiException) {
                    onError.invoke(ex)
                }

                override fun onNext(t: Any?) {
                    t?.let { onSuccess.invoke(it) }
                }

                override fun onComplete() {
                }
            })
    }

    /**
     * Mirrors addAttendanceGroup, including passing the whole ApiException on failure; only the
     * service call differs.
     */
    override fun updateAttendanceGroup(
        life: LifecycleTransformer<Result<Any>>,
        bean: AttendanceDetailBean,
        accessToken: String,
        onSuccess: (Any) -> Unit,
        onError: (ApiException) -> Unit
    ) {
        AttendanceService.updateAttendanceGroup(bean, accessToken).compose(life)
            .compose(ErrorTransformer.getInstance())
            .subscribe(object : BaseSubscriber<Any>() {
                override fun onError(ex: ApiException) {
                    onError.invoke(ex)
                }

                override fun onNext(t: Any?) {
                    t?.let { onSuccess.invoke(it) }
                }

                override fun onComplete() {
                }
            })
    }

    override fun initCalenera(
        life: LifecycleTransformer<Result<List<AteHolidaySelf>>>,
        ateId: String,
        findTime: String,
        accessToken: String,
        companyId: String,
        onSuccess: (List<AteHolidaySelf>) -> Unit,
        onError: (String) -> Unit
    ) {
        // ateId, findTime and companyId are forwarded in that order, with findTime passed as the
        // caller's string without parsing.
        AttendanceService.initCaldera(ateId, findTime, companyId).compose(life)
            .compose(ErrorTransformer.getInstance())
            .subscribe(object : BaseSubscriber<List<AteHolidaySelf>>() {
                override fun onError(ex: ApiException) {
                    onError.invoke(ex.message)
                }

                // An empty list is non-null and still reaches onSuccess, so callers must handle
                // it; only null is dropped.
                override fun onNext(t: List<AteHolidaySelf>?) {
                    t?.let { onSuccess.invoke(it) }
                }

                override fun onComplete() {
                }
            })
    }

    /**
     * Here the token is the first parameter, while the service call below takes the bean first.
     */
    override fun atePunch(
        accessToken: String,
        life: LifecycleTransformer<Result<AttendanceResultShareBean>>,
        bean: Any,
        onSuccess: (AttendanceResultShareBean) -> Unit,
        onError: (String) -> Unit
    ) {
        // bean is typed Any and forwarded untouched, so the compiler does not check what the
        // caller sends.
        AttendanceService.atePunch(bean, accessToken).compose(life).compose(
            ErrorTransformer.getInstance()
        ).subscribe(object : BaseSubscriber<AttendanceResultShareBean>() {
            override fun onError(ex: ApiException) {
                onError.invoke(ex.message)
            }

            override fun onNext(t: AttendanceResultShareBean?) {
                t?.let { onSuccess.invoke(it) }
            }

            override fun onComplete() {
            }
        })
    }

    /**
     * Same shape as atePunch: an untyped body plus the token, with the payload handed over as Any.
     */
    override fun updateAttendNote(
        accessToken: String,
        life: LifecycleTransformer<Result<Any>>,
        bean: Any,
        onSuccess: (Any) -> Unit,
        onError: (String) -> Unit
    ) {
        AttendanceService.updateAttendNote(bean, accessToken).compose(life).compose(
            ErrorTransformer.getInstance()
        ).subscribe(object : BaseSubscriber<Any>() {
            override fun onError(ex: ApiException) {
                onError.invoke(ex.message)
            }

            override fun onNext(t: Any?) {
                t?.let { onSuccess.invoke(it) }
            }

            override fun onComplete() {
            }
        })
    }

    /**
     * token comes first, then ateId, companyId and the raw search text, matching the order the
     * service takes.
     */
    override fun searchMmebers(
        token: String,
        ateId: String,
        companyId: String,
        search: String,
        life: LifecycleTransformer<Result<List<Member>>>,
        onSuccess: (List<Member>) -> Unit,
        onError: (String) -> Unit
    ) {
        // The search string is forwarded unchanged; empty or blank input is not filtered here.
        AttendanceService.searchMembers(
            token,
            ateId,
            companyId,
            search
        ).compose(life).compose(
            ErrorTransformer.getInstance()
        ).subscribe(object : BaseSubscriber<List<Member>>() {
            override fun onError(ex: ApiException) {
                onError.invoke(ex.message)
            }

            override fun onNext(t: List<Member>?) {
                t?.let { onSuccess.invoke(it) }
            }

            override fun onComplete() {
            }
        })
    }

    /**
     * Forwards deptId together with the group and company ids and delivers a single TimeMemberBean
     * rather than a list.
     */
    override fun queryMmebers(
        token: String,
        ateId: String,
        companyId: String,
        deptId: String,
        life: LifecycleTransformer<Result<TimeMemberBean>>,
        onSuccess: (TimeMemberBean) -> Unit,
        onError: (String) -> Unit
    ) {
        AttendanceService.queryMembers(
            token,
            ateId,
            companyId,
            deptId
        ).compose(life)
            .compose(ErrorTransformer.getInstance())
            .subscribe(object : BaseSubscriber<TimeMemberBean>() {
                override fun onError(ex: ApiException) {
                    onError.invoke(ex.message)
                }

                override fun onNext(t: TimeMemberBean?) {
                    t?.let { onSuccess.invoke(it) }
                }

                override fun onComplete() {
                }
            })
    }

    /**
     * The endpoint is chosen on every call: only when isFuture() and isAttendance() are both true
     * is watchAteRuleV2 used, otherwise the older call is made. version may be null and is
     * forwarded as-is to whichever branch runs.
     */
    override fun watchAteRule(
        life: LifecycleTransformer<Result<AteRuleBean>>,
        accessToken: String,
        ateId: String,
        version: String?,
        onSuccess: (AteRuleBean) -> Unit,
        onError: (String) -> Unit
    ) {
        (if (isFuture() && isAttendance()) {
            // This branch sends only ateId and version, with no access token.
            AttendanceService.watchAteRuleV2(ateId, version)
        } else {
            // Any other flag combination uses this call, which carries the token first.
            AttendanceService.watchAteRule(accessToken, ateId, version)
        }).compose(life)
            .compose(ErrorTransformer.getInstance())
            .subscribe(object : BaseSubscriber<AteRuleBean>() {
                override fun onError(ex: ApiException) {
                    onError.invoke(ex.message)
                }

                override fun onNext(t: AteRuleBean?) {
                    t?.let { onSuccess.invoke(it) }
                }

                override fun onComplete() {

                }
            })
    }

    /**
     * page is an Int passed through with no bounds check, so paging rules are left to the service.
     */
    override fun getBulleList(
        token: String,
        page: Int,
        companyId: String,
        life: LifecycleTransformer<Result<List<BulleListBean>>>,
        onSuccess: (List<BulleListBean>) -> Unit,
        onError: (String) -> Unit
    ) {
        // The service takes companyId, page, token, which is not this method's parameter order;
        // any reordering must follow the service signature.
        AttendanceService.getBulleList(companyId, page, token).compose(life)
            .compose(ErrorTransformer.getInstance())
            .subscribe(object : BaseSubscriber<List<BulleListBean>>() {
                override fun onError(ex: ApiException) {
                    onError.invoke(ex.message)
                }

                override fun onNext(t: List<BulleListBean>?) {
                    t?.let { onSuccess.invoke(it) }
                }

                override fun onComplete() {

                }
            })
    }

    override fun queryDepts(
        token: String,
        ateId: String,
        companyId: String,
        deptId: String,
        life: LifecycleTransformer<Result<TimeDeptSetingBean>>,
        onSuccess: (TimeDeptSetingBean) -> Unit,
        onError: (String) -> Unit
    ) {
        // Arguments go in the same order as this method's parameters: token, ateId, companyId,
        // deptId.
        AttendanceService.queryDepts(token, ateId, companyId, deptId).compose(life)
            .compose(ErrorTransformer.getInstance()).subscribe(object :BaseSubscriber<TimeDeptSetingBean>(){
                override fun onError(ex: ApiException) {
                    onError.invoke(ex.message)
                }

                override fun onNext(t: TimeDeptSetingBean?) {
                    // t and it are the same value inside let, so onSuccess still runs only for a
                    // non-null body.
                    t?.let { onSuccess.invoke(t) }
                }

                override fun onComplete() {

                }

            })
    }

    override fun searchDepts(
        token: String,
        ateId: String,
        companyId: String,
        search: String,
        life: LifecycleTransformer<Result<List<NewDeptBean>>>,
        onSuccess: (List<NewDeptBean>) -> Unit,
        onError: (String) -> Unit
    ) {
        // Same chain as searchMmebers, but the payload is a list of NewDeptBean.
        AttendanceService.searchDepts(token, ateId, companyId, search).compose(life).compose(ErrorTransformer.getInstance()).subscribe(object :BaseSubscriber<List<NewDeptBean>>(){
            override fun onError(ex: ApiException) {
                onError.invoke(ex.message)
            }

            override fun onNext(t: List<NewDeptBean>?) {
                // An empty result list still counts as success.
                t?.let { onSuccess.invoke(it) }
            }

            override fun onComplete() {

            }

        })
    }

    override fun getRemind(
        token: String,
        userId: String,
        companyId: String,
        life: LifecycleTransformer<Result<RemindBean>>,
        onSuccess: (RemindBean) -> Unit,
        onError: (String) -> Unit
    ) {
        // The reminder is looked up by userId and companyId, with the token passed first.
        AttendanceService.getRemind(token, userId, companyId).compose(life).compose(ErrorTransformer.getInstance()).subscribe(object :BaseSubscriber<RemindBean>(){
            override fun onError(ex: ApiException) {
                onError.invoke(ex.message)
            }

            override fun onNext(t: RemindBean?) {
                t?.let { onSuccess.invoke(it) }
            }

            override fun onComplete() {

            }

        })
    }

    override fun changeRemind(
        token: String,
        ateRemind: Any,
        life: LifecycleTransformer<Result<Any>>,
        onSuccess: (Any) -> Unit,
        onError: (String) -> Unit
    ) {
        // ateRemind is typed Any and forwarded unchanged, so the body's shape is not checked here.
        AttendanceService.changeRemind(token, ateRemind).compose(life).compose(ErrorTransformer.getInstance()).subscribe(object :BaseSubscriber<Any>(){
            override fun onError(ex: ApiException) {
                onError.invoke(ex.message)
            }

            override fun onNext(t: Any?) {
                // The payload of a successful change is passed on as Any without inspection.
                t?.let { onSuccess.invoke(it) }
            }

            override fun onComplete() {

            }

        })
    }

    override fun getSpecicalDateChangeList(
        token: String,
        ateId: String,
        companyId: String,
        life: LifecycleTransformer<Result<List<SpecialDateListShowBean>>>,
        onSuccess: (List<SpecialDateListShowBean>) -> Unit,
        onError: (String) -> Unit
    ) {
        // Returns the special-date entries for one group; an empty list still reaches onSuccess.
        AttendanceService.getSpecialDateChangeList(token, ateId, companyId).compose(life).compose(ErrorTransformer.getInstance()).subscribe(object :BaseSubscriber<List<SpecialDateListShowBean>>(){
            override fun onError(ex: ApiException) {
                onError.invoke(ex.message)
            }

            override fun onNext(t: List<SpecialDateListShowBean>?) {
                t?.let { onSuccess.invoke(it) }
            }

            override fun onComplete() {
            }

        })
    }

    /**
     * start and end are plain strings, passed on without parsing or any check that start comes
     * before end.
     */
    override fun exportAttendanceGroup(
        life: LifecycleTransformer<Result<String>>,
        companyId: String,
        start: String,
        end: String,
        onSuccess: (String) -> Unit,
        onError: (String) -> Unit
    ) {
        AttendanceService.exportAttendanceGroup(companyId,start,end)
            .compose(life).compose(ErrorTransformer.getInstance())
            .subscribe(object :BaseSubscriber<String>(){
                override fun onError(ex: ApiException) {
                    onError.invoke(ex.message)
                }

                override fun onNext(t: String?) {
                    // The String payload is handed to onSuccess exactly as received.
                    t?.let { onSuccess.invoke(it) }
                }

                override fun onComplete() {
                }

            })
    }


}
