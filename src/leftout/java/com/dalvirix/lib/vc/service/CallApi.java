/*
 * Declares call endpoints as a Retrofit interface. Every path starts with the callkit/ prefix, and
 * every method returns a Flowable of a Result wrapper, so each request runs when it is subscribed
 * to. Creating, retyping and ending calls send a body object, while joining, leaving and lookups
 * put their ids in the path.
 */
package com.dalvirix.lib.vc.service;

import com.norrarix.ddbeslibrary.request.Result;

import io.reactivex.Flowable;

import java.util.HashMap;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;

public interface CallApi {
    /**
     * Interface fields are implicitly static and final, so this is a compile-time constant that
     * the annotation values below can concatenate.
     */
    String GATE = "callkit/";

    @POST(GATE + "meeting")
    Flowable<Result<ConfCreate>> createCall(@Body Object params);

    @PUT(GATE + "meetingType")
    Flowable<Result<String>> changeCallType(@Body Object params);

    @PUT(GATE + "meetingStatusPerson")
    Flowable<Result<String>> finishPersonCall(@Body Object params);

    @PUT(GATE + "v1/meeting/userJoin/mettingId/{meetingId}/userId/{userId}")
    Flowable<Result<ConfJoinResult>> joinCall(@Path("meetingId") String meetingId, @Path("userId") String userId);

    @GET(GATE + "mettingView/{meetingId}")
    Flowable<Result<CallDetail>> getCallDetail(@Path("meetingId") String meetingId);

    @POST(GATE + "v1/meeting/userAdd/v2")
    Flowable<Result<String>> inviteMembers(@Body HashMap<String, Object> params);

    @PUT(GATE + "meetingStatus/v2")
    Flowable<Result<String>> finishGroupCall(@Body Object params);

    @POST(GATE + "meeting/v2")
    Flowable<Result<ConfCreate>> createGroupCall(@Body Object params);

    @GET(GATE + "meeting/groupMeetings/{groupId}")
    Flowable<Result<GroupCallDetail>> checkGroupCallDetail(@Path("groupId") String groupId);

    /**
     * Retrofit binds arguments to placeholders by name, so userId coming first does not swap the
     * two path segments.
     */
    @PUT(GATE + "v1/meeting/userOut/mettingId/{meetingId}/userId/{userId}")
    Flowable<Result<String>> quitGroupCall(@Path("userId") String userId, @Path("meetingId") String meetingId);

    // The qualified name resolves to this field, so the static INSTANCE is read through it
    Companion Companion = CallApi.Companion.INSTANCE;

    final class Companion {
        public final static String GATE = "callkit/";

        final static CallApi.Companion INSTANCE = new CallApi.Companion();

        private Companion() {}
    }
}
