/*
 * Forwards each meeting call to a MeetingApi proxy taken from the shared Retrofit client at call
 * time. Only getConferenceList wraps its Flowable in RxScheduleUtil.rxSchedulerHelper; every other
 * method returns the Retrofit Flowable unchanged. The callers of those other methods therefore get
 * no helper applied and must pick threads themselves. No request is sent until the caller
 * subscribes.
 */
package com.dalvirix.lib.vc.service

import com.norrarix.ddbeslibrary.request.Result
import com.norrarix.ddbeslibrary.request.RetrofitClient
import com.norrarix.ddbeslibrary.request.RxScheduleUtil

import io.reactivex.Flowable

object ServiceImpl {

    /**
     * Taken from the shared Retrofit client on each call, so a server switch (which clears that
     * client) reaches the meeting calls too.
     */
    private val api: MeetingApi
        get() = RetrofitClient.single_intance.getRxRetrofit().create(MeetingApi::class.java)

    fun getConferenceList(token: String, companyId: String): Flowable<Result<ConfData>> {
        // This is the single method here that passes its Flowable through rxSchedulerHelper before
        // returning it.
        return RxScheduleUtil.rxSchedulerHelper(api.getConferenceList(token, companyId))
    }

    fun getConferenceListMore(
        token: String,
        companyId: String,
        status: String,
        page: Int,
    ): Flowable<Result<List<ConfEntity>>> {
        // The Flowable is returned as Retrofit built it; status and page go straight into the URL
        // path.
        return api.getConferenceListMore(token, companyId, status, page)
    }

    fun createConference(token: String, data: Any): Flowable<Result<ConfCreate>> {
        return api.createConference(token, data)
    }

    fun getUserMeeting(token: String): Flowable<Result<CheckMeetingResult>> {
        return api.getUserMeeting(token)
    }

    fun updateConferenceStatus(token: String, data: Any): Flowable<Result<String>> {
        return api.updateConferenceStatus(token, data)
    }

    fun confUserJoin(token: String, meetingId: String, userId: String): Flowable<Result<ConfJoinResult>> {
        return api.confUserJoin(token, meetingId, userId)
    }

    fun confUserOut(token: String, meetingId: String, userId: String): Flowable<Result<String>> {
        return api.confUserOut(token, meetingId, userId)
    }

    fun getConferenceAllUsers(token: String, meetingId: String, status: String): Flowable<Result<List<Member>>> {
        return api.getConferenceAllUsers(token, meetingId, status)
    }

    fun getConferenceDetail(token: String, meetingId: String): Flowable<Result<ConfDetail>> {
        return api.getConferenceDetail(token, meetingId)
    }

    fun inviteUsers(token: String, data: Any): Flowable<Result<String>> {
        return api.inviteUsers(token, data)
    }

    fun getStartConferenceList(token: String): Flowable<Result<List<ConfEntity>>> {
        return api.getStartConferenceList(token)
    }
    /**
     * The body is forwarded with no token, matching the endpoint, which declares no Authorization
     * header.
     */
    fun getMeetingIdByCode(data: Any): Flowable<Result<String>> {
        return api.getMeetingIdByCode(data)
    }
}
