/*
 * Declares the call service's HTTP endpoints for checking, creating, joining, inviting to,
 * quitting, finishing, inspecting and retyping calls, for Retrofit to implement. Each method
 * returns a Flowable emitting a Result that wraps the typed payload. Bodies typed as Any or
 * HashMap are serialized by whatever converter the Retrofit instance uses.
 */
package com.dalvirix.lib.vc.service

import com.norrarix.ddbeslibrary.request.Result
import io.reactivex.Flowable
import java.util.HashMap
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path

/**
 * Path arguments bind to placeholders by name, not position. So joinCall takes meetingId then
 * userId, while quitGroupCall takes userId then meetingId, although both URLs put meetingId first.
 */
interface CallApi {
    companion object {
        /**
         * Must stay a const so the annotation string templates can use it. Having no leading slash
         * keeps every path relative to the Retrofit base URL, so one edit here moves all
         * endpoints.
         */
        const val GATE = "callkit/"
    }

    /**
     * 校验群通话
     *
     */
    @GET("${GATE}meeting/groupMeetings/{groupId}")
    fun checkGroupCallDetail(@Path("groupId") groupId: String): Flowable<Result<GroupCallDetail>>

    /**
     * 创建个人通话
     *
     * @param data
     */
    @POST("${GATE}meeting")
    fun createCall(@Body data: Any): Flowable<Result<ConfCreate>>

    /**
     * 创建群通话
     *
     */
    @POST("${GATE}meeting/v2")
    fun createGroupCall(@Body data: Any): Flowable<Result<ConfCreate>>

    /**
     * 结束个人通话
     */
    @PUT("${GATE}meetingStatusPerson")
    fun finishPersonCall(@Body data: Any): Flowable<Result<String>>

    /**
     * 接受个人通话
     * /v1/meeting/userJoin/mettingId/{mettingId}/userId/{userId}
     */
    @PUT("${GATE}v1/meeting/userJoin/mettingId/{meetingId}/userId/{userId}")
    fun joinCall(
        @Path("meetingId") meetingId: String,
        @Path("userId") userId: String,
    ): Flowable<Result<ConfJoinResult>>

    /**
     * 结束群组通话
     *
     */
    @PUT("${GATE}meetingStatus/v2")
    fun finishGroupCall(@Body data: Any): Flowable<Result<String>>

    /**
     * 邀请成员
     *
     */
    @POST("${GATE}v1/meeting/userAdd/v2")
    fun inviteMembers(@Body data: HashMap<String, Any>): Flowable<Result<String>>

    /**
     * 退出群通话
     *
     */
    @PUT("${GATE}v1/meeting/userOut/mettingId/{meetingId}/userId/{userId}")
    fun quitGroupCall(
        @Path("userId") userId: String,
        @Path("meetingId") meetingId: String,
    ): Flowable<Result<String>>

    /**
     * 获取通话详情
     *
     */
    @GET("${GATE}mettingView/{meetingId}")
    fun getCallDetail(
        @Path("meetingId") meetingId: String,
    ): Flowable<Result<CallDetail>>

    /**
     * 切换通话类型
     *
     */
    @PUT("${GATE}meetingType")
    fun changeCallType(@Body data: Any): Flowable<Result<String>>
}
