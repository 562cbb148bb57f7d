/*
 * Holds the results of conference requests as LiveData, so screens can observe them across
 * configuration changes. Each public method passes RequestHelper.onRequest four things: the
 * caller's lifecycle transformer, an observable from ServiceImpl, the matching private
 * MutableLiveData and a descriptive label. Nothing else in this class writes those LiveData, so
 * the helper must fill them. Observers subscribe to the read-only views, and each view keeps only
 * its latest value. A newer call to the same method replaces the earlier result, and an observer
 * that attaches late receives the last one.
 */
package com.dalvirix.lib.vc.models

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.dalvirix.lib.vc.service.CheckMeetingResult
import com.dalvirix.lib.vc.service.ConfCreate
import com.dalvirix.lib.vc.service.ConfData
import com.dalvirix.lib.vc.service.ConfDetail
import com.dalvirix.lib.vc.service.ConfEntity
import com.dalvirix.lib.vc.service.ConfJoinResult
import com.dalvirix.lib.vc.service.Member
import com.dalvirix.lib.vc.service.ServiceImpl
import com.norrarix.ddbeslibrary.request.CommonResult
import com.norrarix.ddbeslibrary.request.RequestHelper
import com.norrarix.ddbeslibrary.request.Result
import com.miravia.lib.cachedweb.LogUtil
import com.trello.rxlifecycle3.LifecycleTransformer

class ConferenceListModel : ViewModel() {
    /**
     * Each backing field is a var, but its public view captured this exact instance at
     * construction. Reassigning the field would leave observers attached to the old object, so
     * only its value may change.
     */
    private var _conferenceListResult = MutableLiveData<CommonResult<ConfData>>()
    val conferenceListResult: LiveData<CommonResult<ConfData>> = _conferenceListResult

    private var _conferenceListMoreResult = MutableLiveData<CommonResult<List<ConfEntity>>>()
    val conferenceListMoreResult: LiveData<CommonResult<List<ConfEntity>>> = _conferenceListMoreResult

    private var _conferenceCreateResult = MutableLiveData<CommonResult<ConfCreate>>()
    val conferenceCreateResult: LiveData<CommonResult<ConfCreate>> = _conferenceCreateResult

    private var _getUserMeetingResult = MutableLiveData<CommonResult<CheckMeetingResult>>()
    val getUserMeetingResult: LiveData<CommonResult<CheckMeetingResult>> = _getUserMeetingResult

    private var _updateConfStatusResult = MutableLiveData<CommonResult<String>>()
    val updateConfStatusResult: LiveData<CommonResult<String>> = _updateConfStatusResult

    private var _confUserJoinResult = MutableLiveData<CommonResult<ConfJoinResult>>()
    val confUserJoinResult: LiveData<CommonResult<ConfJoinResult>> = _confUserJoinResult

    private var _confUserOutResult = MutableLiveData<CommonResult<String>>()
    val confUserOutResult: LiveData<CommonResult<String>> = _confUserOutResult

    private var _confAllUserResult = MutableLiveData<CommonResult<List<Member>>>()
    val confAllUserResult: LiveData<CommonResult<List<Member>>> = _confAllUserResult

    private var _confDetailResult = MutableLiveData<CommonResult<ConfDetail>>()
    private val confDetailResult: LiveData<CommonResult<ConfDetail>> = _confDetailResult

    private var _inviteUserResult = MutableLiveData<CommonResult<String>>()
    val inviteUserResult: LiveData<CommonResult<String>> = _inviteUserResult

    private var _getStartConfResult = MutableLiveData<CommonResult<List<ConfEntity>>>()
    val getStartConfResult: LiveData<CommonResult<List<ConfEntity>>> = _getStartConfResult

    private var _getMeetingIdByCodeResult = MutableLiveData<CommonResult<String>>()
    val getMeetingIdByCodeResult: LiveData<CommonResult<String>> = _getMeetingIdByCodeResult

    /**
     * The transformer's type parameter must match the LiveData payload; here Result<ConfData>
     * feeds CommonResult<ConfData>.
     */
    fun getConferenceList(life: LifecycleTransformer<Result<ConfData>>,
                          token: String,
                          compConfDataId: String){
        RequestHelper.onRequest(life, ServiceImpl.getConferenceList(token, compConfDataId), _conferenceListResult, "会议列表")
    }

    /**
     * Paged variant: page, companyId and status are forwarded unchanged. This model keeps no list
     * of its own, so callers that need every page must gather the pages themselves.
     */
    fun getConferenceListMore(life: LifecycleTransformer<Result<List<ConfEntity>>>,
                          token: String,
                          companyId: String,
                          status: String,
                          page: Int){
        // Logs before the request is issued, so the entry appears even if the request then fails.
        LogUtil.showLog("会议列表获取")
        RequestHelper.onRequest(life, ServiceImpl.getConferenceListMore(token, companyId, status, page), _conferenceListMoreResult, "获取会议列表更多")
    }

    /**
     * data is forwarded as it stands, with no validation in this class.
     */
    fun createConference(life: LifecycleTransformer<Result<ConfCreate>>,
                         token: String,
                         data:Any){
        RequestHelper.onRequest(life, ServiceImpl.createConference(token, data), _conferenceCreateResult, "参加会议")
    }

    fun getUserMeeting(life: LifecycleTransformer<Result<CheckMeetingResult>>, token: String){
        RequestHelper.onRequest(life, ServiceImpl.getUserMeeting(token), _getUserMeetingResult, "查询用户会议")
    }

    fun updateConfStatus(life: LifecycleTransformer<Result<String>>, token: String, data: Any){
        RequestHelper.onRequest(life, ServiceImpl.updateConferenceStatus(token, data), _updateConfStatusResult, "更新会议状态")
    }

    /**
     * confUserJoin and confUserOut take the same meetingId and userId pair but report into
     * separate LiveData, so a join result never overwrites an exit result.
     */
    fun confUserJoin(life: LifecycleTransformer<Result<ConfJoinResult>>, token: String, meetingId: String, userId: String){
        RequestHelper.onRequest(life, ServiceImpl.confUserJoin(token, meetingId, userId), _confUserJoinResult, "进入会议")
    }

    fun confUserOut(life: LifecycleTransformer<Result<String>>, token: String, meetingId: String, userId: String){
        RequestHelper.onRequest(life, ServiceImpl.confUserOut(token, meetingId, userId), _confUserOutResult, "退出会议")
    }

    /**
     * status is passed through as a string filter; this model does not interpret it.
     */
    fun getConferenceAllUsers(life: LifecycleTransformer<Result<List<Member>>>, token: String, meetingId: String, status: String){
        RequestHelper.onRequest(life, ServiceImpl.getConferenceAllUsers(token, meetingId, status), _confAllUserResult, "获取会议所有用户")
    }

    fun inviteUsers(life: LifecycleTransformer<Result<String>>, token: String, data: Any){
        RequestHelper.onRequest(life, ServiceImpl.inviteUsers(token, data), _inviteUserResult, "邀请用户")
    }

    /**
     * Needs only the token. The result has the same List<ConfEntity> type as the paged list but
     * lands in its own LiveData.
     */
    fun getStartConferenceList(life: LifecycleTransformer<Result<List<ConfEntity>>>, token: String){
        RequestHelper.onRequest(life, ServiceImpl.getStartConferenceList(token), _getStartConfResult, "进行中的会议邀请")
    }

    /**
     * The only request here that is sent without a token; the whole lookup payload travels in
     * data.
     */
    fun getMeetingIdByCode(life: LifecycleTransformer<Result<String>>, data: Any){
        RequestHelper.onRequest(life, ServiceImpl.getMeetingIdByCode(data), _getMeetingIdByCodeResult, "会议码进入会议")
    }

}
