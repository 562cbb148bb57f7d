/*
 * Wraps the attendance shift and attendance group endpoints of AteOrderApi for screens. Each
 * public method builds one call on a single shared service instance, sometimes packing its
 * arguments into a string map first. It then hands that call, a private MutableLiveData and a
 * Chinese label to RequestHelper.onRequest. Screens read the outcome through the matching
 * read-only LiveData getter. Each operation has its own LiveData except group create and group
 * update, which share one.
 */
package com.belrizo.work.viewModel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.norrarix.ddbeslibrary.bean.AttendanceHolidayBean
import com.norrarix.ddbeslibrary.bean.AttendanceResultShareBean
import com.norrarix.ddbeslibrary.request.CommonResult
import com.norrarix.ddbeslibrary.request.DalvirixApiUtil
import com.norrarix.ddbeslibrary.request.RequestHelper
import com.belrizo.work.bean.AteGroupDetailBean
import com.belrizo.work.bean.AteRuleBean
import com.belrizo.work.bean.AttendGroupListBean
import com.belrizo.work.bean.AttendOrderBean
import com.belrizo.work.bean.AttendOrderGroupInfo
import com.belrizo.work.bean.AttendOrderListBean
import com.belrizo.work.request.AteOrderApi

/**
 * Every exposed result is a LiveData getter over a private MutableLiveData, so only this class can
 * write the result streams and screens can only observe them.
 */
class AttendOrderViewModel : ViewModel() {

    /**
     * Property initializers run in declaration order, so this lazy must stay above
     * ateOrderService; that field reads its value, and moving the lazy below it would read it
     * before it is assigned.
     */
    private val ateOrderServiceLazy = lazy { DalvirixApiUtil.getService(AteOrderApi::class.java) }

    // resolved eagerly when the view model is created
    private val ateOrderService: AteOrderApi = ateOrderServiceLazy.value

    // 获取公司考勤列表
    private val _attendOrderListResult = MutableLiveData<CommonResult<List<AttendOrderListBean>>>()
    val attendOrderListResult: LiveData<CommonResult<List<AttendOrderListBean>>>
        get() = _attendOrderListResult
    fun getAttendOrderList(companyId: String) {
        val request = ateOrderService.getAttendOrderList(companyId)
        RequestHelper.onRequest(request, _attendOrderListResult, "获取公司考勤班次列表")
    }

    // 创建考勤班次
    private val _createAttendOrderResult = MutableLiveData<CommonResult<Any>>()
    val createAttendOrderResult: LiveData<CommonResult<Any>>
        get() = _createAttendOrderResult
    fun createAttendOrder(data: AttendOrderBean) {
        val request = ateOrderService.createAttendOrder(data)
        RequestHelper.onRequest(request, _createAttendOrderResult, "创建考勤班次")
    }

    // 更新考勤班次
    private val _updateAttendOrderResult = MutableLiveData<CommonResult<Any>>()
    val updateAttendOrderResult: LiveData<CommonResult<Any>>
        get() = _updateAttendOrderResult
    fun updateAttendOrder(data: AttendOrderBean) {
        val request = ateOrderService.updateAttendOrder(data)
        RequestHelper.onRequest(request, _updateAttendOrderResult, "更新考勤班次")
    }

    // 查询考勤班次详情
    private val _getAttendOrderResult = MutableLiveData<CommonResult<AttendOrderBean>>()
    val getAttendOrderDetailResult: LiveData<CommonResult<AttendOrderBean>>
        get() = _getAttendOrderResult
    /**
     * Takes orderId then companyId, the same order the service method takes, while
     * removeAttendOrder takes its two ids the other way round.
     */
    fun getAttendOrderDetail(orderId: String, companyId: String) {
        val request = ateOrderService.getAttendOrderDetail(orderId, companyId)
        RequestHelper.onRequest(request, _getAttendOrderResult, "查询考勤班次详情")
    }

    // 删除考勤班次
    private val _removeAttendOrderResult = MutableLiveData<CommonResult<Any>>()
    val removeAttendOrderResult: LiveData<CommonResult<Any>>
        get() = _removeAttendOrderResult
    /**
     * The shift id is sent under the key clockId; for example, removeAttendOrder("c1", "s9") sends
     * {clockId=s9, companyId=c1}.
     */
    fun removeAttendOrder(companyId: String, id: String) {
        val data = mapOf(
            "clockId" to id,
            "companyId" to companyId
        )
        val request = ateOrderService.removeAttendOrder(data)
        RequestHelper.onRequest(request, _removeAttendOrderResult, "删除考勤班次")
    }

    // 创建考勤组
    private val _createAttendGroupResult = MutableLiveData<CommonResult<Any>>()
    val createAttendGroupResult: LiveData<CommonResult<Any>>
        get() = _createAttendGroupResult
    fun createAttendGroup(data: AttendOrderGroupInfo) {
        val request = ateOrderService.createAttendanceGroupV3(data)
        RequestHelper.onRequest(request, _createAttendGroupResult, "创建考勤组")
    }

    // 更新考勤组
    fun updateAttendGroup(data: AttendOrderGroupInfo) {
        val request = ateOrderService.updateAttendanceGroupV3(data)
        RequestHelper.onRequest(request, _createAttendGroupResult, "更新考勤组")
    }

    // 删除考勤组
    private val _deleteAttendGroupResult = MutableLiveData<CommonResult<Any>>()
    val deleteAttendGroupResult: LiveData<CommonResult<Any>>
        get() = _deleteAttendGroupResult
    /**
     * Deletion goes through the V2 endpoint, while group create and update use V3.
     */
    fun deleteAttendGroup(ateId: String, companyId: String) {
        val data = mapOf(
            "ateId" to ateId,
            "companyId" to companyId
        )
        val request = ateOrderService.deleteAttendanceGroupV2(data)
        RequestHelper.onRequest(request, _deleteAttendGroupResult, "删除考勤组")
    }

    // 导出考勤组
    private val _exportAttendGroupResult = MutableLiveData<CommonResult<Any>>()
    val exportAttendGroupResult: LiveData<CommonResult<Any>>
        get() = _exportAttendGroupResult
    /**
     * Only one group id is sent, under the plural key ateIds; for example,
     * exportAttendanceGroup("c1", "g7", s, e) sends ateIds=g7. The start and end strings are
     * passed on as given, with no format check here.
     */
    fun exportAttendanceGroup(companyId: String, ateId: String, start: String, end: String) {
        val data = hashMapOf<String, String>()
        data["companyId"] = companyId
        data["ateIds"] = ateId
        data["start"] = start
        data["end"] = end
        val request = ateOrderService.exportAttendanceGroup(data)
        RequestHelper.onRequest(request, _exportAttendGroupResult, "导出考勤组")
    }

    // 获取考勤组列表
    private val _getAttendGroupListResult = MutableLiveData<CommonResult<AttendGroupListBean>>()
    val getAttendGroupListResult: LiveData<CommonResult<AttendGroupListBean>>
        get() = _getAttendGroupListResult
    /**
     * The result is a single AttendGroupListBean rather than a List, unlike getAttendOrderList.
     */
    fun getAttendGroupList(companyId: String) {
        val request = ateOrderService.getAttendanceGroupListV2(companyId)
        RequestHelper.onRequest(request, _getAttendGroupListResult, "获取考勤组列表")
    }

    // 获取考勤组详情
    private val _getAttendGroupDetailResult = MutableLiveData<CommonResult<AteGroupDetailBean>>()
    val getAttendGroupDetailResult: LiveData<CommonResult<AteGroupDetailBean>>
        get() = _getAttendGroupDetailResult
    fun getAttendGroupDetail(ateId: String, companyId: String) {
        val request = ateOrderService.getAttendanceGroupDetailV2(ateId, companyId)
        RequestHelper.onRequest(request, _getAttendGroupDetailResult, "获取考勤组详情")
    }

    private val _getAttendRecordResult = MutableLiveData<CommonResult<Any>>()
    private val getAttendRecordResult: LiveData<CommonResult<Any>> = _getAttendRecordResult

    private val _getAttendHistoryResult = MutableLiveData<CommonResult<List<AttendanceHolidayBean>>>()
    private val getAttendHistoryResult: LiveData<CommonResult<List<AttendanceHolidayBean>>> = _getAttendHistoryResult

    private val _attendRecordResult = MutableLiveData<CommonResult<AttendanceResultShareBean>>()
    private val attendRecordResult: LiveData<CommonResult<AttendanceResultShareBean>> = _attendRecordResult

    private val _getAttendRuleResult = MutableLiveData<CommonResult<AteRuleBean>>()
    private val getAttendRuleResult: LiveData<CommonResult<AteRuleBean>> = _getAttendRuleResult

    private val _changeAttendRemindResult = MutableLiveData<CommonResult<Any>>()
    private val changeAttendRemindResult: LiveData<CommonResult<Any>> = _changeAttendRemindResult
}
