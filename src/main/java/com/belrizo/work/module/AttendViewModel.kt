/*
 * AttendViewModel sends two attendance requests through RequestHelper.onRequest and exposes each
 * result as read-only LiveData backed by a private MutableLiveData that the request writes into.
 * getAttendRecord chooses between two endpoints by calling isFuture() and isAttendance(). Both
 * endpoints post into the same backing field, so observers get one result type whichever endpoint
 * was used. getAttendHistory loads calendar records and also passes a request key built from its
 * arguments.
 */
package com.belrizo.work.module

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.norrarix.common.base.isAttendance
import com.norrarix.common.base.isFuture
import com.norrarix.ddbeslibrary.bean.AttenHomeBean
import com.norrarix.ddbeslibrary.bean.AttendanceHolidayBean
import com.norrarix.ddbeslibrary.request.CommonResult
import com.norrarix.ddbeslibrary.request.RequestHelper
import com.norrarix.ddbeslibrary.request.Result
import com.belrizo.work.request.AttendanceService
import com.trello.rxlifecycle3.LifecycleTransformer

class AttendViewModel : ViewModel() {

    /**
     * This is the only target that getAttendRecord hands to onRequest. Callers observe it through
     * the getter below, which cannot post values.
     */
    private val _getAttendRecordResult = MutableLiveData<CommonResult<AttenHomeBean>>()
    val getAttendRecordResult: LiveData<CommonResult<AttenHomeBean>> get() = _getAttendRecordResult

    fun getAttendRecord(
        life: LifecycleTransformer<Result<AttenHomeBean>>,
        companyId: String,
        userId: String,
        date: String,
        accessToken: String = ""
    ) {
        // Only when both isFuture() and isAttendance() hold is the request sent to
        // ateOrderService.ateRecordV2, which takes no accessToken. Otherwise it goes to the older
        // endpoint, which does take the token.
        if (isFuture() && isAttendance()) {
            RequestHelper.onRequest(
                life,
                AttendanceService.ateOrderService.ateRecordV2(companyId, userId, date),
                _getAttendRecordResult,
                "获取考勤打卡信息"
            )
        } else {
            RequestHelper.onRequest(
                life,
                AttendanceService.service.getUserAttendInfoV2(accessToken, companyId, userId, date),
                _getAttendRecordResult,
                "获取考勤打卡信息"
            )
        }
    }

    private val _getAttendHistoryResult =
        MutableLiveData<CommonResult<List<AttendanceHolidayBean>>>()
    val getAttendHistoryResult: LiveData<CommonResult<List<AttendanceHolidayBean>>>
        get() = _getAttendHistoryResult

    /**
     * calDateInit takes its arguments as companyId, findTime, userId, accessToken, which is not
     * the order of this method's parameters. Keep the mapping in mind when editing either
     * signature.
     */
    fun getAttendHistory(
        life: LifecycleTransformer<Result<List<AttendanceHolidayBean>>>,
        companyId: String,
        findTime: String,
        userId: String,
        accessToken: String = ""
    ) {
        // The key joins the three values with underscores. For example, userId "u1", companyId
        // "c9" and findTime "t3" give "u1_c9_t3". It is passed as onRequest's fifth argument.
        val requestKey = "${userId}_${companyId}_$findTime"
        RequestHelper.onRequest(
            life,
            AttendanceService.service.calDateInit(companyId, findTime, userId, accessToken),
            _getAttendHistoryResult,
            "获取考勤日历记录",
            requestKey
        )
    }
}
