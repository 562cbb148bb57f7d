/*
 * Declares conference endpoints as a Retrofit interface under the meeting/ prefix, with each
 * method returning a Flowable of a Result wrapper. Every method except getMeetingIdByCode takes
 * the Authorization header value as an argument, so callers must supply the token on each request.
 * The interface lists a company's conferences, either in full or by status and page. It also
 * fetches details and members, updates status, joins, leaves and invites users.
 */
package com.dalvirix.lib.vc.service;

import com.norrarix.ddbeslibrary.request.Result;

import io.reactivex.Flowable;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;

public interface MeetingApi {
    String GATE = "meeting/";

    @POST(GATE + "meeting")
    Flowable<Result<ConfCreate>> createConference(@Header("Authorization") String token, @Body Object params);

    /**
     * The int page index is turned into text for its path segment, and companyId and status are
     * inserted as given.
     */
    @GET(GATE + "meeting/companyId/{companyId}/status/{status}/page/{page}")
    Flowable<Result<List<ConfEntity>>> getConferenceListMore(@Header("Authorization") String token, @Path("companyId") String companyId, @Path("status") String status, @Path("page") int pageIndex);

    @GET(GATE + "meeting/companyId/{companyId}")
    Flowable<Result<ConfData>> getConferenceList(@Header("Authorization") String token, @Path("companyId") String companyId);

    @GET(GATE + "mettingView/{meetingId}")
    Flowable<Result<ConfDetail>> getConferenceDetail(@Header("Authorization") String token, @Path("meetingId") String meetingId);

    /**
     * This shares its path with createConference, and only the HTTP method tells the two apart.
     */
    @PUT(GATE + "meeting")
    Flowable<Result<String>> updateConferenceStatus(@Header("Authorization") String token, @Body Object params);

    @GET(GATE + "v1/meeting/allUsers/{meetingId}/{status}")
    Flowable<Result<List<Member>>> getConferenceAllUsers(@Header("Authorization") String token, @Path("meetingId") String meetingId, @Path("status") String status);

    @GET(GATE + "meeting/startingMeetings")
    Flowable<Result<List<ConfEntity>>> getStartConferenceList(@Header("Authorization") String token);

    @GET(GATE + "v1/meeting/allMeeting")
    Flowable<Result<CheckMeetingResult>> getUserMeeting(@Header("Authorization") String token);

    /**
     * This uses the same path as CallApi.joinCall apart from the prefix, with the token added as a
     * header.
     */
    @PUT(GATE + "v1/meeting/userJoin/mettingId/{meetingId}/userId/{userId}")
    Flowable<Result<ConfJoinResult>> confUserJoin(@Header("Authorization") String token, @Path("meetingId") String meetingId, @Path("userId") String userId);

    @PUT(GATE + "v1/meeting/userOut/mettingId/{meetingId}/userId/{userId}")
    Flowable<Result<String>> confUserOut(@Header("Authorization") String token, @Path("meetingId") String meetingId, @Path("userId") String userId);

    @POST(GATE + "v1/meeting/userAdd")
    Flowable<Result<String>> inviteUsers(@Header("Authorization") String token, @Body Object params);

    /**
     * This is the only request here sent without an Authorization header, so the server has only
     * the body to go on.
     */
    @POST(GATE + "v1/meeting/userAddByCode")
    Flowable<Result<String>> getMeetingIdByCode(@Body Object params);

    // The qualified name resolves to this field, so the static INSTANCE is read through it
    Companion Companion = MeetingApi.Companion.INSTANCE;

    final class Companion {
        public final static String GATE = "meeting/";

        final static MeetingApi.Companion INSTANCE = new MeetingApi.Companion();

        private Companion() {}
    }
}
