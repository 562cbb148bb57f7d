/*
 * Exposes attendance and company-notice requests as Flowables by calling the matching
 * AttendanceApi or AteOrderApi method and passing it through RxScheduleUtil.rxSchedulerHelper.
 * Callers use the parameter order declared here, which often differs from the interface's, so many
 * wrappers reorder arguments on the way through. Most methods forward unchanged; changeRemind
 * picks between two endpoints, exportAttendanceGroup builds its request body, and getBulleList
 * goes to DalvirixApiUtil.addressbookService instead of either interface.
 */
package com.belrizo.work.request

import com.norrarix.common.base.isAttendance
import com.norrarix.common.base.isFuture
import com.norrarix.ddbeslibrary.bean.AteHolidaySelf
import com.norrarix.ddbeslibrary.bean.AttendanceDetailBean
import com.norrarix.ddbeslibrary.bean.AttendanceListBean
import com.norrarix.ddbeslibrary.bean.AttendanceResultShareBean
import com.norrarix.ddbeslibrary.bean.BulleListBean
import com.norrarix.ddbeslibrary.bean.Member
import com.norrarix.ddbeslibrary.bean.NewDeptBean
import com.norrarix.ddbeslibrary.bean.OrgNoticeAndPowerBean
import com.norrarix.ddbeslibrary.bean.RemindBean
import com.norrarix.ddbeslibrary.bean.SpecialDateListShowBean
import com.norrarix.ddbeslibrary.bean.TimeDeptSetingBean
import com.norrarix.ddbeslibrary.bean.TimeMemberBean
import com.norrarix.ddbeslibrary.request.DalvirixApiUtil
import com.norrarix.ddbeslibrary.request.Result
import com.norrarix.ddbeslibrary.request.RxScheduleUtil
import com.belrizo.work.bean.AteRuleBean
import com.belrizo.work.bean.CosBean

import io.reactivex.Flowable

object AttendanceService {
    /**
     * The service is built on first use through DalvirixApiUtil and then reused.
     */
    val service: AttendanceApi by lazy { DalvirixApiUtil.getService(AttendanceApi::class.java) }

    /**
     * ateOrderService uses the endpoints that take no token header.
     */
    val ateOrderService: AteOrderApi by lazy { DalvirixApiUtil.getService(AteOrderApi::class.java) }


    fun getAttendanceGroupList(
        companyId: String, accessToken: String
    ): Flowable<Result<AttendanceListBean>> =
        RxScheduleUtil.rxSchedulerHelper(service.getAttendanceGroupList(companyId, accessToken))

    fun getAttendanceGroupDetail(
        ateId: String,
        companyId: String,
        accessToken: String
    ): Flowable<Result<AttendanceDetailBean>> =
        RxScheduleUtil.rxSchedulerHelper(service.getAttendanceGroupDetailV2(ateId, companyId, accessToken))

    fun deleteAttendanceGroup(map: Any, accessToken: String): Flowable<Result<Any>> =
        RxScheduleUtil.rxSchedulerHelper(service.deleteAttendanceGroup(map, accessToken))


    fun addAttendanceGroup(bean: AttendanceDetailBean, accessToken: String): Flowable<Result<Any>> =
        RxScheduleUtil.rxSchedulerHelper(service.addAttendanceGroupV3(bean, accessToken))

    fun updateAttendanceGroup(bean: AttendanceDetailBean, accessToken: String): Flowable<Result<Any>> =
        RxScheduleUtil.rxSchedulerHelper(service.updateAttendanceGroup(bean, accessToken))

    /**
     * bean and accessToken swap places here because AttendanceApi.atePunch takes the token first;
     * updateAttendNote does the same.
     */
    fun atePunch(bean: Any, accessToken: String): Flowable<Result<AttendanceResultShareBean>> =
        RxScheduleUtil.rxSchedulerHelper(service.atePunch(accessToken, bean))


    fun getCosBean(): Flowable<Result<CosBean>> =
        RxScheduleUtil.rxSchedulerHelper(service.getPanManager())

    fun getFileid(num: Int): Flowable<Result<List<String>>> =
        RxScheduleUtil.rxSchedulerHelper(service.getFileId(num))

    fun getWorkNoticeAndPower(token: String, companyId: String): Flowable<Result<OrgNoticeAndPowerBean>> =
        RxScheduleUtil.rxSchedulerHelper(service.getWorkNoticeAndPower(token, companyId))

    fun updateAttendNote(bean: Any, accessToken: String): Flowable<Result<Any>> =
        RxScheduleUtil.rxSchedulerHelper(service.updateAttenNote(accessToken, bean))

    /**
     * ateId is taken first here but passed last to the interface; it is non-null on this side, so
     * the query parameter is always sent.
     */
    fun initCaldera(
        ateId: String,
        findTime: String,
        companyId: String,
    ): Flowable<Result<List<AteHolidaySelf>>> =
        RxScheduleUtil.rxSchedulerHelper(service.initCaldera(findTime, companyId, ateId))


    fun watchAteRule(
        accessToken: String,
        ateId: String,
        version: String?
    ): Flowable<Result<AteRuleBean>> =
        RxScheduleUtil.rxSchedulerHelper(service.watchAteRule(accessToken, ateId, version))

    /**
     * This goes through ateOrderService, so no token is passed.
     */
    fun watchAteRuleV2(
        ateId: String,
        version: String?
    ): Flowable<Result<AteRuleBean>> =
        RxScheduleUtil.rxSchedulerHelper(ateOrderService.watchAteRuleV2(ateId, version))


    /**
     * Caller order token, ateId, companyId, search is rearranged to token, companyId, ateId,
     * search; swapping two String arguments here would still compile and send wrong values.
     */
    fun searchMembers(
        token: String,
        ateId: String,
        companyId: String,
        search: String
    ): Flowable<Result<List<Member>>> =
        RxScheduleUtil.rxSchedulerHelper(service.searchMembers(token, companyId, ateId, search))


    /**
     * Reorders to token, companyId, deptId, ateId before the call.
     */
    fun queryMembers(
        token: String,
        ateId: String,
        companyId: String,
        deptId: String
    ): Flowable<Result<TimeMemberBean>> =
        RxScheduleUtil.rxSchedulerHelper(service.queryMembers(token, companyId, deptId, ateId))


    /**
     * As in queryMembers, ateId moves to the end.
     */
    fun queryDepts(
        token: String,
        ateId: String,
        companyId: String,
        deptId: String
    ): Flowable<Result<TimeDeptSetingBean>> =
        RxScheduleUtil.rxSchedulerHelper(service.queryDepts(token, companyId, deptId, ateId))

    /**
     * The call always passes 20 after the page, so callers choose only the page.
     */
    fun getBulleList(
        companyId: String,
        page: Int, token: String
    ): Flowable<Result<List<BulleListBean>>> =
        RxScheduleUtil.rxSchedulerHelper(DalvirixApiUtil.addressbookService.getBulleList(token, companyId, page, 20))


    /**
     * search moves ahead of ateId before reaching the interface.
     */
    fun searchDepts(
        token: String,
        ateId: String,
        companyId: String,
        search: String
    ): Flowable<Result<List<NewDeptBean>>> =
        RxScheduleUtil.rxSchedulerHelper(service.searchDepts(token, companyId, search, ateId))


    /**
     * userId and companyId swap places on the way to the interface.
     */
    fun getRemind(
        token: String,
        userId: String,
        companyId: String
    ): Flowable<Result<RemindBean>> =
        RxScheduleUtil.rxSchedulerHelper(service.getRemind(token, companyId, userId))

    /**
     * Both isFuture() and isAttendance() must be true to use the V2 endpoint, which sends no token
     * and ignores the token argument; if either is false the token goes to the original endpoint.
     */
    fun changeRemind(
        token: String,
        ateRemind: Any
    ): Flowable<Result<Any>> =
        if (isFuture() && isAttendance()) {
            RxScheduleUtil.rxSchedulerHelper(service.changeRemindV2(ateRemind))
        } else {
            RxScheduleUtil.rxSchedulerHelper(service.changeRemind(token, ateRemind))
        }



    /**
     * token is passed by name and the rest by position, which Kotlin accepts because the named
     * argument sits in its own position.
     */
    fun getSpecialDateChangeList(
        token: String,
        ateId: String,
        companyId: String
    ): Flowable<Result<List<SpecialDateListShowBean>>> =
        RxScheduleUtil.rxSchedulerHelper(service.getSpecialDateChangeList(token = token, ateId, companyId))


    /**
     * The three arguments become entries of a HashMap sent as the body; the keys are the field
     * names the server receives, so renaming them changes the request.
     */
    fun exportAttendanceGroup(
        companyId: String,
        start: String,
        end: String
    ): Flowable<Result<String>> =
        RxScheduleUtil.rxSchedulerHelper(service.exportAttendanceGroup(HashMap<String, String>().apply {
            put("companyId", companyId)
            put("start", start)
            put("end", end)
        }))
}
