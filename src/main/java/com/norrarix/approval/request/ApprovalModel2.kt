/*
 * Runs the approval module's network calls and publishes each response as LiveData for the UI to
 * observe. A single ApprovalApi, built from the shared Retrofit client, makes every call. Each
 * request gets its own private MutableLiveData, exposed as a read-only LiveData. Every public
 * method builds one API call and passes it, the target MutableLiveData and a Chinese log label to
 * RequestHelper.onRequest or onRequestAny. Some method pairs write into the same LiveData, so an
 * observer sees whichever of them ran last. The class keeps no other state, and no method relies
 * on another having run first.
 */
package com.norrarix.approval.request

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.norrarix.approval.api.ApprovalApi
import com.norrarix.approval.data.ApprovalDetailData
import com.norrarix.approval.data.ApproveAlertSetting
import com.norrarix.approval.data.AprAddNodeData3
import com.norrarix.approval.data.AprCommentData
import com.norrarix.approval.data.AprList
import com.norrarix.approval.data.CommentListData
import com.norrarix.approval.data.CreateAprData
import com.norrarix.approval.data.DealApprovalData
import com.norrarix.approval.data.GetMyAprListResult
import com.norrarix.approval.data.LimitData
import com.norrarix.approval.data.ModelDetail
import com.norrarix.approval.data.ModelFilterData
import com.norrarix.approval.data.ModelGroup
import com.norrarix.approval.data.SelectFrameData
import com.norrarix.approval.data.UserOrgInfo
import com.norrarix.common.base.isApproval
import com.norrarix.common.base.isFuture
import com.norrarix.common.util.UserHolder
import com.norrarix.ddbeslibrary.bean.AprCheckLeaveLaunchBean
import com.norrarix.ddbeslibrary.bean.CapacityBean
import com.norrarix.ddbeslibrary.request.CommonResult
import com.norrarix.ddbeslibrary.request.RequestHelper
import com.norrarix.ddbeslibrary.request.Result
import com.norrarix.ddbeslibrary.request.RetrofitClient
import com.trello.rxlifecycle3.LifecycleTransformer

class ApprovalModel2 : ViewModel() {

    /**
     * This instance is created once per ViewModel, and every request method in this class goes
     * through it.
     */
    private val aprApi: ApprovalApi =
        RetrofitClient.getSingle_intance().rxRetrofit.create(ApprovalApi::class.java)

    /**
     * Every endpoint follows the same pattern: a private MutableLiveData that only RequestHelper
     * receives, and a public LiveData view of it that observers cannot write to.
     */
    private val _modelListResult = MutableLiveData<CommonResult<List<ModelGroup>>>()
    val modelListResult: LiveData<CommonResult<List<ModelGroup>>> = _modelListResult

    // 获取审批模板列表
    fun getModelList(orgId: String, type: Int) {
        // The V2 endpoint is used only when isFuture() and isApproval() both return true. For
        // example, if isFuture() is true but isApproval() is false, the legacy getModelList is
        // called. Both endpoints feed the same LiveData.
        RequestHelper.onRequest(
            if (isFuture() && isApproval()) aprApi.getModelListV2(
                orgId,
                type
            ) else aprApi.getModelList(orgId, type),
            _modelListResult,
            "获取审批设置模板列表"
        )
    }


    private val _changeModelResult = MutableLiveData<CommonResult<Any>>()
    val changeModelResult: LiveData<CommonResult<Any>> = _changeModelResult

    //审批模板启用停用
    fun changeModel(modelId: String, type: Int) {
        // The ID and the type are forwarded unchanged, and the result is typed Any. This method
        // goes through onRequestAny, as do most of the Any-typed calls here; createAprV5,
        // createAprV6 and checkIsLimit use onRequest instead.
        RequestHelper.onRequestAny(
            aprApi.changeModel(modelId, type),
            _changeModelResult,
            "审批模板启用停用"
        )
    }

    private val _modelNotifyResult = MutableLiveData<CommonResult<Any>>()
    val modelNotifyResult: LiveData<CommonResult<Any>> = _modelNotifyResult

    //审批模板 通知全员
    fun modelNotify(modelId: String) {
        // Only the template ID is sent, and the observer receives an Any-typed result through the
        // onRequestAny path.
        RequestHelper.onRequestAny(
            aprApi.modelNotify(modelId),
            _modelNotifyResult,
            "审批模板 通知全员"
        )
    }

    private val _aprListResult = MutableLiveData<CommonResult<AprList>>()
    val aprListResult: LiveData<CommonResult<AprList>> = _aprListResult

    //审批首页列表
    fun getAprList(companyId: String) {
        // The legacy list call passes the access token from UserHolder explicitly. getAprListV2
        // sends only the company ID. Both publish into _aprListResult, so the caller's choice of
        // method decides which endpoint fills it.
        RequestHelper.onRequest(
            aprApi.getAprList(UserHolder.getAccessToken(), companyId),
            _aprListResult, "审批首页列表"
        )
    }

    fun getAprListV2(companyId: String) {
        RequestHelper.onRequest(
            aprApi.getAprListV2(companyId),
            _aprListResult, "审批首页列表"
        )
    }

    /**
     * The push status is read as an Int. The matching setter below instead reports a Boolean
     * outcome.
     */
    private val _getAprPushStatusResult = MutableLiveData<CommonResult<Int>>()
    val getAprPushStatusResult: LiveData<CommonResult<Int>> = _getAprPushStatusResult

    //审批推送状态获取
    fun getAprPushStatus(companyId: String) {
        RequestHelper.onRequest(
            aprApi.getPushStatus(companyId),
            _getAprPushStatusResult, "审批推送状态获取"
        )
    }

    private val _setAprPushStatusResult = MutableLiveData<CommonResult<Boolean>>()
    val setAprPushStatusResult: LiveData<CommonResult<Boolean>> = _setAprPushStatusResult

    //审批推送状态设置
    fun setAprPushStatus(companyId: String, type: Int) {
        // The type value is passed straight through to putPushStatus without any checking or
        // mapping in this class.
        RequestHelper.onRequest(
            aprApi.putPushStatus(companyId, type),
            _setAprPushStatusResult, "审批推送状态设置"
        )
    }

    private val _getAprFuncSettingResult = MutableLiveData<CommonResult<ApproveAlertSetting>>()
    val getAprFuncSettingResult: LiveData<CommonResult<ApproveAlertSetting>> = _getAprFuncSettingResult

    //审批功能提醒状态获取
    fun getAprFuncSetting(userId: String, companyId: String) {
        // Reads the alert settings for one user within one company. setAprFuncSetting sends the
        // same ApproveAlertSetting type back.
        RequestHelper.onRequest(
            aprApi.getAprSettings(userId, companyId),
            _getAprFuncSettingResult, "审批功能提醒状态获取"
        )
    }

    private val _setAprFuncSettingResult = MutableLiveData<CommonResult<Any>>()
    val setAprFuncSettingResult: LiveData<CommonResult<Any>> = _setAprFuncSettingResult

    //审批功能提醒状态设置
    fun setAprFuncSetting(data: ApproveAlertSetting) {
        RequestHelper.onRequestAny(
            aprApi.setAprSettings(data),
            _setAprFuncSettingResult, "审批功能提醒状态设置"
        )
    }

    private val _modelDetailResult = MutableLiveData<CommonResult<ModelDetail>>()
    val modelDetailResult: LiveData<CommonResult<ModelDetail>> = _modelDetailResult

    //审批模板详情
    fun getAprModelInfo(modelId: String) {
        // Shares _modelDetailResult with getAprModelInfoV2. If both are called, observers see
        // whichever response RequestHelper delivers last.
        RequestHelper.onRequest(
            aprApi.getModelInfo(modelId),
            _modelDetailResult, "审批模板详情"
        )
    }

    fun getAprModelInfoV2(modelId: String) {
        RequestHelper.onRequest(
            aprApi.getModelInfoV2(modelId),
            _modelDetailResult, "审批模板详情"
        )
    }

    /**
     * This field is a var with a private setter, unlike the val fields around it. Only this class
     * can reassign it, and observers registered on an earlier instance would not see a
     * replacement.
     */
    private val _widgetDataResult = MutableLiveData<CommonResult<List<SelectFrameData>>>()
    var widgetDataResult: LiveData<CommonResult<List<SelectFrameData>>> = _widgetDataResult
        private set

    //审批选择框数据选项
    fun getWidgetData(widgetId: String) {
        // Loads the options for one selection widget, identified by widgetId.
        RequestHelper.onRequest(
            aprApi.getWidgetData(widgetId),
            _widgetDataResult, "审批选择框数据选项"
        )
    }

    private val _userOrgInfoResult = MutableLiveData<CommonResult<UserOrgInfo>>()
    val userOrgInfoResult: LiveData<CommonResult<UserOrgInfo>> = _userOrgInfoResult

    //个人团队信息
    fun getUserOrgInfo(companyId: String, userId: String) {
        // Both IDs are forwarded to getOrgInfo in the order companyId, then userId, which is the
        // reverse of this method's parameter order.
        RequestHelper.onRequest(
            aprApi.getOrgInfo(companyId, userId),
            _userOrgInfoResult, "个人团队信息"
        )
    }

    private val _getAprIdResult = MutableLiveData<CommonResult<String>>()
    val getAprIdResult: LiveData<CommonResult<String>> = _getAprIdResult

    //审批ID获取
    fun getAprId() {
        // Fetches one new approval ID, delivered as a String.
        RequestHelper.onRequest(
            aprApi.getAprId(),
            _getAprIdResult, "审批ID获取"
        )
    }

    private val _getAprIdResult3 = MutableLiveData<CommonResult<List<String>>>()
    val getAprIdResult3: LiveData<CommonResult<List<String>>> = _getAprIdResult3

    //审批ID获取批量
    fun getAprId3(count: Int) {
        // Batch version of getAprId: count is forwarded as is, and the IDs arrive as a
        // List<String>. It uses the same log label as the single-ID request.
        RequestHelper.onRequest(
            aprApi.getAprId3(count),
            _getAprIdResult3, "审批ID获取"
        )
    }

    private val _createAprResult = MutableLiveData<CommonResult<Any>>()
    val createAprResult: LiveData<CommonResult<Any>> = _createAprResult

    //创建审批
    fun createAprV5(data: CreateAprData) {
        // createAprV5 and createAprV6 take the same CreateAprData and write to one LiveData.
        // Observers cannot tell which endpoint produced a result.
        RequestHelper.onRequest(
            aprApi.createApproveV5(data),
            _createAprResult, "创建审批"
        )
    }

    //创建审批
    fun createAprV6(data: CreateAprData) {
        RequestHelper.onRequest(
            aprApi.createApproveV6(data),
            _createAprResult, "创建审批"
        )
    }

    private val _checkIsLimitResult = MutableLiveData<CommonResult<Any>>()
    val checkIsLimitResult: LiveData<CommonResult<Any>> = _checkIsLimitResult

    //限时校验
    fun checkIsLimit(data: LimitData) {
        // Sends the LimitData body unchanged and publishes an Any-typed result through onRequest.
        RequestHelper.onRequest(
            aprApi.checkIsLimit(data),
            _checkIsLimitResult, "限时校验"
        )
    }

    private val _checkLeaveResult = MutableLiveData<CommonResult<AprCheckLeaveLaunchBean>>()
    val checkLeaveResult: LiveData<CommonResult<AprCheckLeaveLaunchBean>> = _checkLeaveResult

    //检查离职人员
    fun checkLeave(
        life: LifecycleTransformer<Result<AprCheckLeaveLaunchBean>>,
        organizationId: String,
        userIds: List<String>
    ) {
        // Builds the request body as a map with exactly two keys. For example, organizationId "o1"
        // with userIds ["a","b"] becomes {organizationId=o1, userIds=[a,b]}.
        val map = HashMap<String, Any>()
        map["organizationId"] = organizationId
        map["userIds"] = userIds
        // The lifecycle transformer comes first, so RequestHelper can tie this request to the
        // caller's lifecycle. Its type parameter must match the Result<AprCheckLeaveLaunchBean>
        // the endpoint returns.
        RequestHelper.onRequest(
            life,
            aprApi.checkLeave(map), _checkLeaveResult, "检查离职人员"
        )
    }


    private val _getMyAprListResult = MutableLiveData<CommonResult<GetMyAprListResult>>()
    val getMyAprListResult: LiveData<CommonResult<GetMyAprListResult>> = _getMyAprListResult

    //获取审批列表
    fun getMyAprList(getAprListData: Map<String, Any>) {
        // The filter map is forwarded as is, so the caller decides which keys and values it
        // contains.
        RequestHelper.onRequest(
            aprApi.getMyAprList(getAprListData),
            _getMyAprListResult, "获取审批列表"
        )
    }

    private val _getFilterResult = MutableLiveData<CommonResult<List<ModelFilterData>>>()
    val getFilterResult: LiveData<CommonResult<List<ModelFilterData>>> = _getFilterResult

    //审批列表筛选用的模板
    fun getApprovalFilter(organizationId: String) {
        // Loads the templates that the approval list offers as filter choices for one
        // organization.
        RequestHelper.onRequest(
            aprApi.getAprFilter(organizationId),
            _getFilterResult, "获取审批筛选模板"
        )
    }

    private val _getAprDetailResult = MutableLiveData<CommonResult<ApprovalDetailData>>()
    val getAprDetailResult: LiveData<CommonResult<ApprovalDetailData>> = _getAprDetailResult

    //获取审批详情
    fun getAprDetailByType(approveId: String, type: Int) {
        // approveId and type are both forwarded, and every detail variant lands in the single
        // _getAprDetailResult.
        RequestHelper.onRequest(
            aprApi.getAprDetailByType(approveId, type),
            _getAprDetailResult, "获取审批详情"
        )
    }

    private val _recallAprResult = MutableLiveData<CommonResult<Any>>()
    val recallAprResult: LiveData<CommonResult<Any>> = _recallAprResult

    //审批撤回
    fun recallApr(approveId: String) {
        // Recall sends only the approval ID and goes through the Any-typed onRequestAny path.
        RequestHelper.onRequestAny(
            aprApi.recallApr(approveId),
            _recallAprResult, "审批撤回"
        )
    }

    private val _remindAprResult = MutableLiveData<CommonResult<Boolean>>()
    val remindAprResult: LiveData<CommonResult<Boolean>> = _remindAprResult

    //审批催办
    fun remindApr(approveId: String, approveAssigneeId: String) {
        // A reminder needs both the approval ID and the ID of the assignee to be reminded. Its
        // outcome is published as a Boolean.
        RequestHelper.onRequest(
            aprApi.remindApr(approveId, approveAssigneeId),
            _remindAprResult, "审批催办"
        )
    }

    private val _addAprNodeResult = MutableLiveData<CommonResult<Any>>()
    val addAprNodeResult: LiveData<CommonResult<Any>> = _addAprNodeResult

    //审批加审
    fun addAprNode3(approveAssignee: AprAddNodeData3) {
        // The whole AprAddNodeData3 object is sent as the request body for adding an approver.
        RequestHelper.onRequestAny(
            aprApi.addAprNode3(approveAssignee),
            _addAprNodeResult, "审批加审"
        )
    }


    private val _dealAprResult = MutableLiveData<CommonResult<Any>>()
    val dealAprResult: LiveData<CommonResult<Any>> = _dealAprResult

    //审批处理
    fun dealApr(dealApproval: DealApprovalData) {
        // Handling an approval sends the DealApprovalData unchanged. The Any-typed result goes to
        // dealAprResult.
        RequestHelper.onRequestAny(
            aprApi.dealApprove(dealApproval),
            _dealAprResult, "审批处理"
        )
    }

    private val _dealAprFastResult = MutableLiveData<CommonResult<Any>>()
    private val dealAprFastResult: LiveData<CommonResult<Any>> = _dealAprFastResult


    private val _reCommitCheckResult = MutableLiveData<CommonResult<Boolean>>()
    val reCommitCheckResult: LiveData<CommonResult<Boolean>> = _reCommitCheckResult

    //审批重新发起检测
    fun reCommitCheck(approveId: String) {
        // Checks whether an approval can be submitted again, reporting a Boolean.
        RequestHelper.onRequest(
            aprApi.reCreateApproveCheck(approveId),
            _reCommitCheckResult, "审批重新发起检测"
        )
    }


    private val _aprCommentResult = MutableLiveData<CommonResult<Any>>()
    val aprCommentResult: LiveData<CommonResult<Any>> = _aprCommentResult

    //审批发起评论
    fun createAprComment(comment: AprCommentData) {
        // Posts the comment through the V4 comment endpoint. The label passed to RequestHelper
        // differs slightly from the Chinese comment above.
        RequestHelper.onRequestAny(
            aprApi.createAprCommentV4(comment),
            _aprCommentResult, "发审批评论"
        )
    }

    private val _searchCompanyCapacityResult = MutableLiveData<CommonResult<CapacityBean>>()
    private val searchCompanyCapacityResult: LiveData<CommonResult<CapacityBean>> = _searchCompanyCapacityResult

    private val _aprCommentListResult = MutableLiveData<CommonResult<List<CommentListData>>>()
    val aprCommentListResult: LiveData<CommonResult<List<CommentListData>>> = _aprCommentListResult

    //审批评论列表
    fun getAprCommentList(approveId: String, page: Int, length: Int) {
        // page and length are forwarded unchanged, so the server defines paging. A new page
        // replaces the previous value in _aprCommentListResult; this class does not append to it.
        RequestHelper.onRequest(
            aprApi.getAprCommentList(approveId, page, length),
            _aprCommentListResult, "获取审批评论列表"
        )
    }

    private val _unCompleteApprovalCountResult = MutableLiveData<CommonResult<Long>>()
    val unCompleteApprovalCountResult: LiveData<CommonResult<Long>> = _unCompleteApprovalCountResult

    //团队待审批数量
    fun waitDealApproveCount(organizationId: String) {
        // The pending count for the organization arrives as a Long.
        RequestHelper.onRequest(
            aprApi.waitDealApproveCount(organizationId),
            _unCompleteApprovalCountResult, "获取团队待审批数量"
        )
    }

    private val _checkProcessMemberLeaveResult = MutableLiveData<CommonResult<Boolean>>()
    val checkProcessMemberLeaveResult: LiveData<CommonResult<Boolean>> = _checkProcessMemberLeaveResult

    //校验固定流程是否存在审批人离职情况
    fun checkFixProcessPersonLeave(
        life: LifecycleTransformer<Result<Boolean>>,
        modelId: String,
        organizationId: String
    ) {
        // Tied to the caller's lifecycle like checkLeave. Unlike checkLeave, it passes modelId and
        // organizationId as separate arguments instead of a map.
        RequestHelper.onRequest(
            life,
            aprApi.checkFixProcessPersonLeave(modelId, organizationId),
            _checkProcessMemberLeaveResult, "校验固定流程是否存在审批人离职情况"
        )
    }

}
