/*
 * Declares the attendance contract as two interfaces, one for the data layer and one for the
 * presenter, which carry the same eighteen calls with identical signatures. No call returns a
 * value. Each one reports its outcome through callbacks: onSuccess gets the payload and onError
 * gets a message string, except that adding and updating a group report an ApiException. Every
 * call also takes an RxLifecycle LifecycleTransformer whose element type is Result wrapping
 * exactly the type given to onSuccess, so a request can be bound to the caller's lifecycle. Most
 * calls pass an access token and a company id along with their own keys.
 */
package com.belrizo.work.constract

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
import com.trello.rxlifecycle3.LifecycleTransformer

/**
 * Nests both layer contracts under one name, so they are referenced as
 * AttendanceConstract.AttendanceModule and AttendanceConstract.AttendancePresenter, as the inject
 * module does.
 */
interface AttendanceConstract {
    /**
     * Data-layer contract, for which AttenInjectModule returns AttendanceModuleIp. Parameter order
     * is not uniform: group, rule, calendar and export calls lead with the transformer, while
     * remind, list, search, punch and note calls lead with the token. The export call is the only
     * one without any token, taking just companyId and a start and end string.
     */
    interface AttendanceModule {
        /**
         * Loads the groups of companyId with accessToken and hands one AttendanceListBean to
         * onSuccess; failures arrive only as a message.
         */
        fun getAttendanceGroupList(
            life: LifecycleTransformer<Result<AttendanceListBean>>,
            companyId: String,
            accessToken: String,
            onSuccess: (AttendanceListBean) -> Unit,
            onError: (String) -> Unit
        )

        /**
         * Fetches one group by ateId within companyId; ateId is the group key also used by delete,
         * rule, calendar and department or member lookups.
         */
        fun getAttendanceGroupDetail(
            life: LifecycleTransformer<Result<AttendanceDetailBean>>,
            ateId: String,
            companyId: String,
            accessToken: String,
            onSuccess: (AttendanceDetailBean) -> Unit,
            onError: (String) -> Unit
        )

        /**
         * Removes the group named by ateId; the success payload is typed Any, so callers get no
         * typed result to rely on.
         */
        fun deleteAttendanceGroup(
            life: LifecycleTransformer<Result<Any>>,
            ateId: String,
            companyId: String,
            accessToken: String,
            onSuccess: (Any) -> Unit,
            onError: (String) -> Unit
        )

        //添加考勤组
        fun addAttendanceGroup(
            life: LifecycleTransformer<Result<Any>>,
            bean: AttendanceDetailBean,
            accessToken: String,
            onSuccess: (Any) -> Unit,
            onError: (ApiException) -> Unit
        )

        /**
         * Sends the whole AttendanceDetailBean rather than an ateId, and like addAttendanceGroup
         * hands failures over as an ApiException object instead of a string.
         */
        fun updateAttendanceGroup(
            life: LifecycleTransformer<Result<Any>>,
            bean: AttendanceDetailBean,
            accessToken: String,
            onSuccess: (Any) -> Unit,
            onError: (ApiException) -> Unit
        )

        /**
         * Takes the reminder payload as Any, so the compiler does not check its shape; reading
         * reminders goes through getRemind, which yields a RemindBean.
         */
        fun changeRemind(
            token: String,
            ateRemind: Any,
            life: LifecycleTransformer<Result<Any>>,
            onSuccess: (Any) -> Unit,
            onError: (String) -> Unit
        )

        /**
         * Keyed by userId and companyId rather than by a group id, unlike the other group-related
         * reads.
         */
        fun getRemind(
            token: String,
            userId: String,
            companyId: String,
            life: LifecycleTransformer<Result<RemindBean>>,
            onSuccess: (RemindBean) -> Unit,
            onError: (String) -> Unit
        )

        /**
         * Lists special-date changes of group ateId, delivered as a List of
         * SpecialDateListShowBean.
         */
        fun getSpecicalDateChangeList(
            token: String,
            ateId: String,
            companyId: String,
            life: LifecycleTransformer<Result<List<SpecialDateListShowBean>>>,
            onSuccess: (List<SpecialDateListShowBean>) -> Unit,
            onError: (String) -> Unit
        )

        //导出
        fun exportAttendanceGroup(
            life: LifecycleTransformer<Result<String>>,
            companyId: String,
            start: String,
            end: String,
            onSuccess: (String) -> Unit,
            onError: (String) -> Unit
        )

        /**
         * Requests bulletins for companyId one page at a time; page is passed as an Int and its
         * numbering base is not fixed by this contract.
         */
        fun getBulleList(
            token: String,
            page: Int,
            companyId: String,
            life: LifecycleTransformer<Result<List<BulleListBean>>>,
            onSuccess: (List<BulleListBean>) -> Unit,
            onError: (String) -> Unit
        )

        //打卡
        fun atePunch(
            accessToken: String,
            life: LifecycleTransformer<Result<AttendanceResultShareBean>>,
            bean: Any,
            onSuccess: (AttendanceResultShareBean) -> Unit,
            onError: (String) -> Unit
        )

        //获取考勤组规则
        fun watchAteRule(life: LifecycleTransformer<Result<AteRuleBean>>,
                         accessToken: String,
                         ateId: String,version: String?,
                         onSuccess: (AteRuleBean) -> Unit,
                         onError: (String) -> Unit)

        /**
         * Loads AteHolidaySelf entries for group ateId at findTime, a String whose format this
         * contract does not fix.
         */
        fun initCalenera(
            life: LifecycleTransformer<Result<List<AteHolidaySelf>>>,
            ateId: String,
            findTime:String,
            accessToken: String,companyId:String,
            onSuccess: (List<AteHolidaySelf>) -> Unit,
            onError: (String) -> Unit
        )

        /**
         * Reads the setting of department deptId within group ateId; queryMmebers below takes the
         * same four keys but yields a TimeMemberBean.
         */
        fun queryDepts(
            token: String,
            ateId: String,
            companyId: String,
            deptId: String,
            life: LifecycleTransformer<Result<TimeDeptSetingBean>>,
            onSuccess: (TimeDeptSetingBean) -> Unit,
            onError: (String) -> Unit
        )

        fun queryMmebers(
            token: String,
            ateId: String,
            companyId: String,
            deptId: String,
            life: LifecycleTransformer<Result<TimeMemberBean>>,
            onSuccess: (TimeMemberBean) -> Unit,
            onError: (String) -> Unit
        )

        /**
         * Text-search form of queryDepts: search replaces deptId and the result is a flat list of
         * NewDeptBean.
         */
        fun searchDepts(
            token: String,
            ateId: String,
            companyId: String,
            search: String,
            life: LifecycleTransformer<Result<List<NewDeptBean>>>,
            onSuccess: (List<NewDeptBean>) -> Unit,
            onError: (String) -> Unit
        )

        /**
         * Same keys as searchDepts, but yields Member items.
         */
        fun searchMmebers(
            token: String,
            ateId: String,
            companyId: String,
            search: String,
            life: LifecycleTransformer<Result<List<Member>>>,
            onSuccess: (List<Member>) -> Unit,
            onError: (String) -> Unit
        )

        /**
         * Sends a note update whose body is typed Any; as with atePunch, the token comes before
         * the transformer.
         */
        fun updateAttendNote(
            accessToken: String,
            life: LifecycleTransformer<Result<Any>>,
            bean: Any,
            onSuccess: (Any) -> Unit,
            onError: (String) -> Unit
        )
    }

    /**
     * Mirrors AttendanceModule signature for signature, so an implementation can forward each call
     * with its arguments unchanged; AttenInjectModule returns AttendancePresenterIp for it.
     */
    interface AttendancePresenter {
        fun getAttendanceGroupList(
            life: LifecycleTransformer<Result<AttendanceListBean>>,
            companyId: String,
            accessToken: String,
            onSuccess: (AttendanceListBean) -> Unit,
            onError: (String) -> Unit
        )

        fun getAttendanceGroupDetail(
            life: LifecycleTransformer<Result<AttendanceDetailBean>>,
            ateId: String,
            companyId: String,
            accessToken: String,
            onSuccess: (AttendanceDetailBean) -> Unit,
            onError: (String) -> Unit
        )

        fun deleteAttendanceGroup(
            life: LifecycleTransformer<Result<Any>>,
            ateId: String,
            companyId: String,
            accessToken: String,
            onSuccess: (Any) -> Unit,
            onError: (String) -> Unit
        )

        //添加考勤组
        fun addAttendanceGroup(
            life: LifecycleTransformer<Result<Any>>,
            bean: AttendanceDetailBean,
            accessToken: String,
            onSuccess: (Any) -> Unit,
            onError: (ApiException) -> Unit
        )

        /**
         * As in the module, add and update are the only calls whose onError receives an
         * ApiException rather than a String, so callers must handle two error shapes.
         */
        fun updateAttendanceGroup(
            life: LifecycleTransformer<Result<Any>>,
            bean: AttendanceDetailBean,
            accessToken: String,
            onSuccess: (Any) -> Unit,
            onError: (ApiException) -> Unit
        )

        fun changeRemind(
            token: String,
            ateRemind: Any,
            life: LifecycleTransformer<Result<Any>>,
            onSuccess: (Any) -> Unit,
            onError: (String) -> Unit
        )

        fun getRemind(
            token: String,
            userId: String,
            companyId: String,
            life: LifecycleTransformer<Result<RemindBean>>,
            onSuccess: (RemindBean) -> Unit,
            onError: (String) -> Unit
        )

        fun getSpecicalDateChangeList(
            token: String,
            ateId: String,
            companyId: String,
            life: LifecycleTransformer<Result<List<SpecialDateListShowBean>>>,
            onSuccess: (List<SpecialDateListShowBean>) -> Unit,
            onError: (String) -> Unit
        )

        //导出
        fun exportAttendanceGroup(
            life: LifecycleTransformer<Result<String>>,
            companyId: String,
            start: String,
            end: String,
            onSuccess: (String) -> Unit,
            onError: (String) -> Unit
        )

        fun getBulleList(
            token: String,
            page: Int,
            companyId: String,
            life: LifecycleTransformer<Result<List<BulleListBean>>>,
            onSuccess: (List<BulleListBean>) -> Unit,
            onError: (String) -> Unit
        )

        //打卡
        fun atePunch(
            accessToken: String,
            life: LifecycleTransformer<Result<AttendanceResultShareBean>>,
            bean: Any,
            onSuccess: (AttendanceResultShareBean) -> Unit,
            onError: (String) -> Unit
        )

        //获取考勤组规则
        fun watchAteRule(
            life: LifecycleTransformer<Result<AteRuleBean>>,
            accessToken: String,
            ateId: String,version: String?,
            onSuccess: (AteRuleBean) -> Unit,
            onError: (String) -> Unit
        )

        /**
         * Holiday lookup keyed by ateId, findTime and companyId, all non-null; the only nullable
         * parameter in either interface is version on watchAteRule.
         */
        fun initCalenera(
            life: LifecycleTransformer<Result<List<AteHolidaySelf>>>,
            ateId: String,
            findTime:String,
            accessToken: String,companyId:String,
            onSuccess: (List<AteHolidaySelf>) -> Unit,
            onError: (String) -> Unit
        )

        /**
         * The query calls take a deptId, while the search calls below take free text instead.
         */
        fun queryDepts(
            token: String,
            ateId: String,
            companyId: String,
            deptId: String,
            life: LifecycleTransformer<Result<TimeDeptSetingBean>>,
            onSuccess: (TimeDeptSetingBean) -> Unit,
            onError: (String) -> Unit
        )

        fun queryMmebers(
            token: String,
            ateId: String,
            companyId: String,
            deptId: String,
            life: LifecycleTransformer<Result<TimeMemberBean>>,
            onSuccess: (TimeMemberBean) -> Unit,
            onError: (String) -> Unit
        )

        fun searchDepts(
            token: String,
            ateId: String,
            companyId: String,
            search: String,
            life: LifecycleTransformer<Result<List<NewDeptBean>>>,
            onSuccess: (List<NewDeptBean>) -> Unit,
            onError: (String) -> Unit
        )

        fun searchMmebers(
            token: String,
            ateId: String,
            companyId: String,
            search: String,
            life: LifecycleTransformer<Result<List<Member>>>,
            onSuccess: (List<Member>) -> Unit,
            onError: (String) -> Unit
        )
        /**
         * Last of the calls mirrored from the module; the bean is typed Any, so the compiler does
         * not check the note's shape.
         */
        fun updateAttendNote(
            accessToken: String,
            life: LifecycleTransformer<Result<Any>>,
            bean: Any,
            onSuccess: (Any) -> Unit,
            onError: (String) -> Unit
        )
    }
}
