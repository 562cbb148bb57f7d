/*
 * Declares the Retrofit endpoints for meetings: user card lookup, current meeting info, meeting
 * permission, dissolving a room and leaving a meeting. Each method is a suspend function whose
 * path placeholder is filled from its @Path argument, resolved against the base URL of the
 * Retrofit instance that creates it. Each result is wrapped in NetResponse.
 */
package com.dravotia.rtcmeeting.request

import com.dravotia.rtcmeeting.request.bean.MeetingPermissionResp
import com.dravotia.rtcmeeting.request.bean.MeetingResponse
import com.dravotia.rtcmeeting.request.bean.RtcUserInfoResp
import com.norrarix.ddbeslibrary.request.coroutine.NetResponse
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.PUT
import retrofit2.http.Path

interface RtcApi {

    /**
     * get用户信息
     */
    @GET("org/visibility/field/card/v2/userId/{userId}?orgId=&deptId=&type=3")
    suspend fun queryUserInfo(@Path("userId") userId: String): NetResponse<RtcUserInfoResp>

    /**
     * 会议信息获取
     */
    @GET("meet/meeting/rtc/meeting/now/meetingId/{meetingId}")
    suspend fun getMeetingInfo(@Path("meetingId") meetingId: String): NetResponse<MeetingResponse>

    /**
     * meetingPermission获取
     */
    @GET("meet/meeting/rtc/permission/meetingId/{meetingId}")
    suspend fun getRoomPermission(@Path("meetingId") meetingId: String): NetResponse<MeetingPermissionResp>

    /**
     * The {roomId} segment takes whatever string the caller passes; RtcNetUtil.disMissRoom passes
     * its meetingId. The body type is Any, so no specific bean is parsed.
     */
    @DELETE("meet/trc/api/room/dissolve/{roomId}")
    suspend fun disMissMeeting(@Path("roomId") roomId: String): NetResponse<Any>


    /**
     * No request body is sent; the meeting id in the path is the only input, and the reply is
     * decoded as a String.
     */
    @PUT("meet/meeting/rtc/out/meeting/count/{meetingId}")
    suspend fun leaveRoom(@Path("meetingId") meetingId: String): NetResponse<String>

}
