/*
 * Declares meeting endpoints as a Retrofit service interface: fetch details, create a meeting,
 * list participants, update status and invite users. Each method sends the token given as router
 * verbatim as the Authorization header and returns a Flowable emitting the decoded Result. Create
 * returns a ConfCreate payload, status update and invite return Strings, and the member query is
 * filtered by a status path segment passed as a String.
 */
package com.norrarix.ddbeslibrary.api;

import com.norrarix.ddbeslibrary.bean.ConfCreate;
import com.norrarix.ddbeslibrary.bean.ConversationDetailBean;
import com.norrarix.ddbeslibrary.bean.MeetingMember;
import com.norrarix.ddbeslibrary.request.Result;

import io.reactivex.Flowable;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;

/**
 * Retrofit fills the meetingId and status placeholders by name, so "m1" and "0" give
 * "meeting/v1/meeting/allUsers/m1/0".
 */
public interface VcApi {

    /**
     * 会议详情接口
     */
    @GET("meeting/mettingView/{id}")
    Flowable<Result<ConversationDetailBean>> getVideoConversationDetail(@Header("Authorization") String router, @Path("id") String id);


    /**
     * 会议添加接口
     */
    @POST("meeting/meeting")
    Flowable<Result<ConfCreate>> launchVideoConversation(@Header("Authorization") String router, @Body Object body);



    /**
     * 参与会议人员接口
     */
    @GET("meeting/v1/meeting/allUsers/{meetingId}/{status}")
    Flowable<Result<List<MeetingMember>>> queryJoinConversationPerson(@Header("Authorization") String router, @Path("meetingId") String meetingId, @Path("status") String status);


    /**
     * 会议更新状态接口
     */
    @PUT("meeting/meeting")
    Flowable<Result<String>> updateConversationStatus(@Header("Authorization") String router, @Body Object body);



    /**
     * 邀请参与会议接口
     */
    @POST("meeting/v1/meeting/userAdd")
    Flowable<Result<String>> inviteJoinConversation(@Header("Authorization") String router, @Body Object body);
}
