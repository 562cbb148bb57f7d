/*
 * Declares Retrofit endpoints for video meetings: creating one, updating its status, reading its
 * details, inviting members and listing participants by status. Every method passes the token as
 * the Authorization header and returns a Flowable that sends its request on subscription.
 */
package com.norrarix.ddbeslibrary.api

import com.norrarix.ddbeslibrary.bean.ConfCreate
import com.norrarix.ddbeslibrary.bean.ConversationDetailBean
import com.norrarix.ddbeslibrary.bean.MeetingMember
import com.norrarix.ddbeslibrary.request.Result

import io.reactivex.Flowable

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path

interface VcApi {
    /**
     * 创建会议
     */
    @POST("meeting/meeting")
    fun launchVideoConversation(
        @Header("Authorization") token: String?,
        @Body data: Any?
    ): Flowable<Result<ConfCreate>>

    /**
     * 更新会议状态
     */
    @PUT("meeting/meeting")
    fun updateConversationStatus(
        @Header("Authorization") token: String?,
        @Body data: Any?
    ): Flowable<Result<String>>

    /**
     * The id argument fills the path, so m1 gives meeting/mettingView/m1. Both the Result and its
     * payload may be null, so callers must check each.
     */
    @GET("meeting/mettingView/{id}")
    fun getVideoConversationDetail(
            @Header("Authorization") token: String?,
            @Path("id") id: String?
    ): Flowable<Result<ConversationDetailBean?>?>

    /**
     * 邀请加入会议
     */
    @POST("meeting/v1/meeting/userAdd")
    fun inviteJoinConversation(
        @Header("Authorization") token: String?,
        @Body data: Any?
    ): Flowable<Result<String>>

    /**
     * 查询参会人员
     */
    @GET("meeting/v1/meeting/allUsers/{meetingId}/{status}")
    fun queryJoinConversationPerson(
            @Header("Authorization") token: String?,
            @Path("meetingId") mettingId: String?,
            @Path("status") status: String?
    ): Flowable<Result<List<MeetingMember?>?>?>?
}
