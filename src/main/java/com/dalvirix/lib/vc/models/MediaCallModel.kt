/*
 * Exposes the call endpoints of CallApi to the UI as a ViewModel: create, join, detail, type
 * change, ending, inviting and quitting. Each public method builds its request through api. It
 * passes that request, one private MutableLiveData and a label to RequestHelper.onRequest, so
 * screens observe the matching read-only LiveData instead of getting a return value. Each endpoint
 * has its own LiveData pair, except that both create endpoints share createCallResult. Methods
 * that take a LifecycleTransformer hand it on with the request, and the rest call the onRequest
 * form without one.
 */
package com.dalvirix.lib.vc.models

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.dalvirix.lib.vc.service.CallApi
import com.dalvirix.lib.vc.service.CallDetail
import com.dalvirix.lib.vc.service.ConfCreate
import com.dalvirix.lib.vc.service.ConfJoinResult
import com.norrarix.ddbeslibrary.request.CommonResult
import com.norrarix.ddbeslibrary.request.RequestHelper
import com.norrarix.ddbeslibrary.request.Result
import com.norrarix.ddbeslibrary.request.RetrofitClient
import com.trello.rxlifecycle3.LifecycleTransformer

/**
 * @Package: com.dalvirix.lib.vc.models
 * @ClassName: MediaCallModel
 * @Description: 音视频通话交互
 **/
class MediaCallModel : ViewModel() {
    /**
     * Built once when the ViewModel is created, from the shared rxRetrofit instance, and used by
     * every request method below.
     */
    private val api = RetrofitClient.single_intance.rxRetrofit.create(CallApi::class.java)

    /**
     * Each private mutable holder is only handed to RequestHelper. Its public twin is the same
     * object typed as read-only LiveData, so observers cannot post into it.
     */
    private val _createCallResult = MutableLiveData<CommonResult<ConfCreate>>()
    val createCallResult: LiveData<CommonResult<ConfCreate>> = _createCallResult

    private val _joinCallResult = MutableLiveData<CommonResult<ConfJoinResult>>()
    val joinCallResult: LiveData<CommonResult<ConfJoinResult>> = _joinCallResult

    private val _getCallDetailResult = MutableLiveData<CommonResult<CallDetail>>()
    val getCallDetailResult: LiveData<CommonResult<CallDetail>> = _getCallDetailResult

    private val _changeCallTypeResult = MutableLiveData<CommonResult<String>>()
    val changeCallTypeResult: LiveData<CommonResult<String>> = _changeCallTypeResult

    private val _finishPersonCallResult = MutableLiveData<CommonResult<String>>()
    val finishPersonCallResult: LiveData<CommonResult<String>> = _finishPersonCallResult

    private val _inviteMemberJoinCallResult = MutableLiveData<CommonResult<String>>()
    val inviteMemberJoinCallResult: LiveData<CommonResult<String>> = _inviteMemberJoinCallResult

    private val _quitGroupCallResult = MutableLiveData<CommonResult<String>>()
    val quitGroupCallResult: LiveData<CommonResult<String>> = _quitGroupCallResult

    private val _finishGroupCallResult = MutableLiveData<CommonResult<String>>()
    val finishGroupCallResult: LiveData<CommonResult<String>> = _finishGroupCallResult


    /**
     * @Description: 创建通话邀请
     **/
    fun createCall(
        life: LifecycleTransformer<Result<ConfCreate>>,
        data: Any,
        sessionType: Int
    ) {
        // Only sessionType 1 takes the one-to-one endpoint, and any other value, such as 0 or 2,
        // goes to createGroupCall. Both branches feed _createCallResult, so observers get the
        // result the same way whichever endpoint ran.
        if (sessionType == 1) {//单聊
            RequestHelper.onRequest(
                life,
                api.createCall(data),
                _createCallResult,
                "创建通话"
            )
        } else {//群聊
            RequestHelper.onRequest(
                life,
                api.createGroupCall(data),
                _createCallResult,
                "创建通话"
            )
        }

    }

    /**
     * @Description: 加入通话
     **/
    fun joinCall(
        life: LifecycleTransformer<Result<ConfJoinResult>>,
        meetingId: String,
        userId: String
    ) {
        // meetingId and userId go to joinCall as separate arguments rather than in a map body, and
        // the outcome is delivered through joinCallResult.
        RequestHelper.onRequest(
            life,
            api.joinCall(meetingId, userId),
            _joinCallResult,
            ""
        )
    }

    /**
     * @Description: 获取通话详情
     **/
    fun getCallDetail(
        life: LifecycleTransformer<Result<CallDetail>>,
        meetingId: String
    ){
        RequestHelper.onRequest(
            life,
            api.getCallDetail(meetingId),
            _getCallDetailResult,
            "获取通话详情"
        )
    }

    /**
     * @Description: 修改通话类型
     * @Param:
     * meetingId： 会议id
     **/
    fun changeCallType(
        meetingId: String,
        callType: Int
    ){
        // No lifecycle transformer is passed here, so this request uses the onRequest form without
        // one. The body is a map with the keys id and type, and type carries callType as given.
        RequestHelper.onRequest(
            api.changeCallType(hashMapOf("id" to meetingId, "type" to callType)),
            _changeCallTypeResult,
            "修改通话类型"
        )
    }

    /**
     * 结束单聊通话
     */
    fun finishPersonCall(meetingId: String, status: Int = 2){
        // status is sent as given and defaults to 2 when the caller leaves it out. The map mixes a
        // String id with an Int status.
        RequestHelper.onRequest(
            api.finishPersonCall(hashMapOf("id" to meetingId, "status" to status)),
            _finishPersonCallResult,
            "结束单聊通话"
        )
    }

    /**
     * @Description: 邀请成员加入通话
     **/
    fun inviteMemberJoinCall(
        meetingId: String,
        inviteMemberIds: List<String>,
        groupName: String,
        groupLogo: String
    ){
        // userIds carries the whole list as one map value next to three String fields, so the body
        // holds mixed value types, and an empty list is passed through as is.
        RequestHelper.onRequest(
            api.inviteMembers(hashMapOf(
                "meetingId" to meetingId,
                "groupName" to groupName,
                "groupLogo" to groupLogo,
                "userIds" to inviteMemberIds
            )),
            _inviteMemberJoinCallResult,
            "群聊添加人员"
        )
    }

    /**
     * 退出群会议通话
     */
    fun quitGroupCall(userId: String, meetingId: String){
        // userId and meetingId are passed as separate arguments, in that order, and the outcome is
        // delivered through quitGroupCallResult.
        RequestHelper.onRequest(
            api.quitGroupCall(userId, meetingId),
            _quitGroupCallResult,
            "退出群通话"
        )
    }


    /**
     * 结束群会议通话
     */
    fun finishGroupCall(meetingId: String, groupName: String, groupLogo: String, status: Int = 2){
        // This sends the same id and status pair as finishPersonCall, with status also defaulting
        // to 2, plus the group's name and logo. It goes to the group endpoint and reports through
        // its own result holder.
        RequestHelper.onRequest(
            api.finishGroupCall(hashMapOf("id" to meetingId, "status" to status,
                "groupName" to groupName,
                "groupLogo" to groupLogo
            )),
            _finishGroupCallResult,
            "结束群通话"
        )
    }

}
