/*
 * Implements the attendance presenter contract by passing every call straight through to an
 * injected AttendanceConstract.AttendanceModule, with the same arguments in the same order and
 * nothing added, changed or checked. The module is filled in by a Dagger component while the
 * object is being constructed, so any method may be called as soon as construction returns. Each
 * method hands over the caller's LifecycleTransformer and its success and error callbacks, so
 * results and failures reach the caller only through those callbacks. Apart from the module
 * reference, the presenter keeps no state.
 */
package com.belrizo.work.presenter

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
import com.belrizo.work.bean.AteRuleBean
import com.belrizo.work.constract.AttendanceConstract
import com.belrizo.work.inject.DaggerAttendanceComponent
import com.trello.rxlifecycle3.LifecycleTransformer
import javax.inject.Inject

class AttendancePresenterIp : AttendanceConstract.AttendancePresenter {

    /**
     * Assigned only by the inject call in init, so it is set before any override can run on a
     * constructed instance.
     */
    @Inject
    lateinit var module: AttendanceConstract.AttendanceModule

    init {
        // A new component is built for every presenter instance, with no builder arguments, and it
        // injects this object.
        DaggerAttendanceComponent.builder().build().inject(this)
    }


    override fun getAttendanceGroupList(
        life: LifecycleTransformer<Result<AttendanceListBean>>,
        companyId: String,
        accessToken: String,
        onSuccess: (AttendanceListBean) -> Unit,
        onError: (String) -> Unit
    ) {
        // Parameter order differs between methods (life comes first here, but token or accessToken
        // comes first elsewhere), so callers must match each signature rather than assume one
        // pattern.
        module.getAttendanceGroupList(life, companyId, accessToken, onSuccess, onError)
    }

    override fun getAttendanceGroupDetail(
        life: LifecycleTransformer<Result<AttendanceDetailBean>>,
        ateId: String,
        companyId: String,
        accessToken: String,
        onSuccess: (AttendanceDetailBean) -> Unit,
        onError: (String) -> Unit
    ) {
        module.getAttendanceGroupDetail(life, ateId, companyId, accessToken, onSuccess, onError)
    }

    override fun deleteAttendanceGroup(
        life: LifecycleTransformer<Result<Any>>,
        ateId: String,
        companyId: String,
        accessToken: String,
        onSuccess: (Any) -> Unit,
        onError: (String) -> Unit
    ) {
        module.deleteAttendanceGroup(life, ateId, companyId, accessToken, onSuccess, onError)
    }

    /**
     * Only this method and updateAttendanceGroup report failures as the whole ApiException instead
     * of a String, so their callers get the error object itself.
     */
    override fun addAttendanceGroup(
        life: LifecycleTransformer<Result<Any>>,
        bean: AttendanceDetailBean,
        accessToken: String,
        onSuccess: (Any) -> Unit,
        onError: (ApiException) -> Unit
    ) {
        module.addAttendanceGroup(life, bean, accessToken, onSuccess, onError)
    }

    override fun updateAttendanceGroup(
        life: LifecycleTransformer<Result<Any>>,
        bean: AttendanceDetailBean,
        accessToken: String,
        onSuccess: (Any) -> Unit,
        onError: (ApiException) -> Unit
    ) {
        module.updateAttendanceGroup(life, bean, accessToken, onSuccess, onError)
    }

    /**
     * findTime is passed on as an unparsed String, so its format is whatever the module expects.
     */
    override fun initCalenera(
        life: LifecycleTransformer<Result<List<AteHolidaySelf>>>,
        ateId: String,
        findTime: String,
        accessToken: String,
        companyId: String,
        onSuccess: (List<AteHolidaySelf>) -> Unit,
        onError: (String) -> Unit
    ) {
        module.initCalenera(life, ateId, findTime, accessToken, companyId, onSuccess, onError)
    }


    /**
     * The punch payload is typed Any, so nothing is checked at compile time or here; the caller
     * must supply the shape the module needs.
     */
    override fun atePunch(accessToken: String, life: LifecycleTransformer<Result<AttendanceResultShareBean>>, bean: Any, onSuccess: (AttendanceResultShareBean) -> Unit, onError: (String) -> Unit) {
        module.atePunch(accessToken, life, bean, onSuccess, onError)
    }

    /**
     * The note payload is also Any and is forwarded without inspection.
     */
    override fun updateAttendNote(
        accessToken: String,
        life: LifecycleTransformer<Result<Any>>,
        bean: Any, onSuccess: (Any) -> Unit, onError: (String) -> Unit
    ) {
        module.updateAttendNote(accessToken, life, bean, onSuccess, onError)
    }

    override fun queryMmebers(
        token: String,
        ateId: String,
        companyId: String,
        deptId: String,
        life: LifecycleTransformer<Result<TimeMemberBean>>,
        onSuccess: (TimeMemberBean) -> Unit,
        onError: (String) -> Unit
    ) {
        module.queryMmebers(token, ateId, companyId, deptId, life, onSuccess, onError)
    }

    /**
     * version may be null, and a null is passed on as null; no default is substituted here.
     */
    override fun watchAteRule(
        life: LifecycleTransformer<Result<AteRuleBean>>,
        accessToken: String,
        ateId: String,
        version: String?,
        onSuccess: (AteRuleBean) -> Unit,
        onError: (String) -> Unit
    ) {
        module.watchAteRule(life, accessToken, ateId, version, onSuccess, onError)
    }

    override fun searchMmebers(
        token: String,
        ateId: String,
        companyId: String,
        search: String,
        life: LifecycleTransformer<Result<List<Member>>>,
        onSuccess: (List<Member>) -> Unit,
        onError: (String) -> Unit
    ) {
        module.searchMmebers(token, ateId, companyId, search, life, onSuccess, onError)

    }

    /**
     * page is forwarded without any range check, so zero or negative values reach the module
     * unchanged.
     */
    override fun getBulleList(
        token: String,
        page: Int,
        companyId: String,
        life: LifecycleTransformer<Result<List<BulleListBean>>>,
        onSuccess: (List<BulleListBean>) -> Unit,
        onError: (String) -> Unit
    ) {
        module.getBulleList(token, page, companyId, life, onSuccess, onError)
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
        module.queryDepts(token, ateId, companyId, deptId, life, onSuccess, onError)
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
        module.searchDepts(token, ateId, companyId, search, life, onSuccess, onError)
    }

    override fun getRemind(token: String, userId: String, companyId: String, life: LifecycleTransformer<Result<RemindBean>>, onSuccess: (RemindBean) -> Unit, onError: (String) -> Unit) {
        module.getRemind(token, userId, companyId, life, onSuccess, onError)
    }

    /**
     * ateRemind is typed Any and goes through without inspection, like the other untyped payloads.
     */
    override fun changeRemind(token: String, ateRemind: Any, life: LifecycleTransformer<Result<Any>>, onSuccess: (Any) -> Unit, onError: (String) -> Unit) {
        module.changeRemind(token, ateRemind, life, onSuccess, onError)
    }

    override fun getSpecicalDateChangeList(token: String, ateId: String, companyId: String, life: LifecycleTransformer<Result<List<SpecialDateListShowBean>>>, onSuccess: (List<SpecialDateListShowBean>) -> Unit, onError: (String) -> Unit) {
        module.getSpecicalDateChangeList(token, ateId, companyId, life, onSuccess, onError)
    }

    /**
     * start and end are neither parsed nor compared here, so an end before start is passed along
     * as given.
     */
    override fun exportAttendanceGroup(life: LifecycleTransformer<Result<String>>, companyId: String, start: String, end: String, onSuccess: (String) -> Unit, onError: (String) -> Unit) {
        module.exportAttendanceGroup(life, companyId, start, end, onSuccess, onError)
    }
}
