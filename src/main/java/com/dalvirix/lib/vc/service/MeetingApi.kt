/*
 * Declares the Retrofit endpoints for meetings, each returning an RxJava Flowable that wraps the
 * library's Result envelope. Every path starts with GATE, so all requests share one leading
 * segment relative to the client's base URL. Every call except getMeetingIdByCode sends the token
 * as the Authorization header. Bodies typed Any are serialized by whatever converter the Retrofit
 * instance carries. ServiceImpl builds the proxy from the shared client and forwards calls to it.
 */
package com.dalvirix.lib.vc.service

import com.norrarix.ddbeslibrary.request.Result

import io.reactivex.Flowable

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path

interface MeetingApi {

    companion object {
        /**
         * Annotation arguments must be compile-time constants, hence const; for example "meeting/"
         * + "meeting" gives the relative path "meeting/meeting".
         */
        const val GATE = "meeting/"
    }

    @GET(GATE + "meeting/companyId/{companyId}")
    fun getConferenceList(@Header("Authorization") token: String, @Path("companyId") companyId: String): Flowable<Result<ConfData>>

    /**
     * Each placeholder is filled from its argument; companyId "c1", status "1" and page 2 give
     * "meeting/meeting/companyId/c1/status/1/page/2".
     */
    @GET(GATE + "meeting/companyId/{companyId}/status/{status}/page/{page}")
    fun getConferenceListMore(
        @Header("Authorization") token: String,
        @Path("companyId") companyId: String,
        @Path("status") status: String,
        @Path("page") page: Int,
    ): Flowable<Result<List<ConfEntity>>>

    @POST(GATE + "meeting")
    fun createConference(@Header("Authorization") token: String, @Body data: Any): Flowable<Result<ConfCreate>>

    @GET(GATE + "v1/meeting/allMeeting")
    fun getUserMeeting(@Header("Authorization") token: String): Flowable<Result<CheckMeetingResult>>

    @PUT(GATE + "meeting")
    fun updateConferenceStatus(@Header("Authorization") token: String, @Body data: Any): Flowable<Result<String>>

    /**
     * Only the braced names are substituted; the literal segments, mettingId included, are sent
     * exactly as written.
     */
    @PUT(GATE + "v1/meeting/userJoin/mettingId/{meetingId}/userId/{userId}")
    fun confUserJoin(
        @Header("Authorization") token: String,
        @Path("meetingId") meetingId: String,
        @Path("userId") userId: String,
    ): Flowable<Result<ConfJoinResult>>

    @PUT(GATE + "v1/meeting/userOut/mettingId/{meetingId}/userId/{userId}")
    fun confUserOut(
        @Header("Authorization") token: String,
        @Path("meetingId") meetingId: String,
        @Path("userId") userId: String,
    ): Flowable<Result<String>>

    @GET(GATE + "v1/meeting/allUsers/{meetingId}/{status}")
    fun getConferenceAllUsers(
        @Header("Authorization") token: String,
        @Path("meetingId") meetingId: String,
        @Path("status") status: String,
    ): Flowable<Result<List<Member>>>

    @GET(GATE + "mettingView/{meetingId}")
    fun getConferenceDetail(@Header("Authorization") token: String, @Path("meetingId") meetingId: String): Flowable<Result<ConfDetail>>

    @POST(GATE + "v1/meeting/userAdd")
    fun inviteUsers(@Header("Authorization") token: String, @Body data: Any): Flowable<Result<String>>

    @GET(GATE + "meeting/startingMeetings")
    fun getStartConferenceList(@Header("Authorization") token: String): Flowable<Result<List<ConfEntity>>>

    /**
     * The request carries only the body here, with no Authorization header.
     */
    @POST(GATE + "v1/meeting/userAddByCode")
    fun getMeetingIdByCode(@Body data: Any): Flowable<Result<String>>
}
