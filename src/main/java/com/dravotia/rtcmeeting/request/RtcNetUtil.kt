/*
 * Gives coroutine callers one suspend function per RtcApi request, each run inside safeApiCall,
 * returning that call's NetResponse. Each wrapper reads RtcApiUtil.rtcApi at call time, so it goes
 * through the shared Retrofit instance. Callers must invoke them from a coroutine.
 */
package com.dravotia.rtcmeeting.request

import com.dravotia.rtcmeeting.request.bean.MeetingPermissionResp
import com.dravotia.rtcmeeting.request.bean.MeetingResponse
import com.dravotia.rtcmeeting.request.bean.RtcUserInfoResp
import com.norrarix.ddbeslibrary.request.Result
import com.norrarix.ddbeslibrary.request.coroutine.NetResponse
import com.norrarix.ddbeslibrary.request.coroutine.safeApiCall
import com.trello.rxlifecycle3.LifecycleTransformer
import java.util.HashMap

object RtcNetUtil {

    /**
     * Sends the PUT that leaves the meeting identified by meetingId.
     */
    suspend fun leaveRoom(meetingId: String): NetResponse<String> = safeApiCall {
        RtcApiUtil.rtcApi.leaveRoom(meetingId)
    }

    /**
     * The meetingId becomes the {roomId} path segment of the dissolve endpoint.
     */
    suspend fun disMissRoom(meetingId: String): NetResponse<Any> = safeApiCall {
        RtcApiUtil.rtcApi.disMissMeeting(meetingId)
    }

    suspend fun getMeetingInfo(meetingId: String): NetResponse<MeetingResponse> = safeApiCall {
        RtcApiUtil.rtcApi.getMeetingInfo(meetingId)
    }

    /**
     * Forwards to getRoomPermission; only the method name differs.
     */
    suspend fun queryMeetingPermission(meetingId: String): NetResponse<MeetingPermissionResp> = safeApiCall{
        RtcApiUtil.rtcApi.getRoomPermission(meetingId)
    }

    /**
     * Looks up the visibility card for userId through the fixed query string in RtcApi.
     */
    suspend fun queryUserInfo(userId: String): NetResponse<RtcUserInfoResp> = safeApiCall{
        RtcApiUtil.rtcApi.queryUserInfo(userId)
    }

    fun quickCreateMeetingHistory(life: LifecycleTransformer<Result<String>>, requestParams: HashMap<String, Any>, onSuccess: (String) -> Unit) {
    }
}
