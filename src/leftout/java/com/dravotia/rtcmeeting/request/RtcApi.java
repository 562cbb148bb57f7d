/*
 * Declares Retrofit HTTP endpoints for a meeting service: leaving a room, dismissing a meeting,
 * and reading meeting details and room permissions. Each method takes a trailing Continuation and
 * returns Object, the shape a Kotlin suspend function has when seen from Java, so callers invoke
 * it from a coroutine and get a NetResponse wrapping the typed body.
 */
package com.dravotia.rtcmeeting.request;

import com.dravotia.rtcmeeting.request.bean.MeetingPermissionResp;
import com.dravotia.rtcmeeting.request.bean.MeetingResponse;
import com.norrarix.ddbeslibrary.request.coroutine.NetResponse;

import kotlin.coroutines.Continuation;

import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.PUT;
import retrofit2.http.Path;

public interface RtcApi {

    @PUT("meet/meeting/rtc/out/meeting/count/{meetingId}")
    Object leaveRoom(
            @Path("meetingId") String meetingId,
            Continuation<? super NetResponse<String>> continuation
    );

    @DELETE("meet/meeting/api/meeting/dismiss/roomId/{roomId}")
    Object disMissMeeting(
            @Path("roomId") String roomId,
            Continuation<? super NetResponse<Object>> continuation
    );

    @GET("meet/meeting/rtc/meeting/now/meetingId/{meetingId}")
    Object getMeetingInfo(
            @Path("meetingId") String id,
            Continuation<? super NetResponse<MeetingResponse>> continuation
    );

    @GET("meet/meeting/rtc/permission/meetingId/{meetingId}")
    Object getRoomPermission(
            @Path("meetingId") String meetingId,
            Continuation<? super NetResponse<MeetingPermissionResp>> continuation
    );
}
