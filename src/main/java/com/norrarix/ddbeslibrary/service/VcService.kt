/*
 * Exposes the video-conference calls as Flowable values wrapping a Result, each method being a
 * one-line delegation. No state is held here, so the calls may be made in any order.
 */
package com.norrarix.ddbeslibrary.service

import com.norrarix.ddbeslibrary.bean.ConfCreate
import com.norrarix.ddbeslibrary.bean.ConversationDetailBean
import com.norrarix.ddbeslibrary.bean.MeetingMember
import com.norrarix.ddbeslibrary.request.DalvirixApiUtil
import com.norrarix.ddbeslibrary.request.Result
import com.norrarix.ddbeslibrary.request.RxScheduleUtil

import io.reactivex.Flowable

/**
 * Every call passes the request from DalvirixApiUtil.geVcService() through
 * RxScheduleUtil.rxSchedulerHelper, so callers get the helper's Flowable rather than the raw
 * service stream. Token and data are forwarded as given.
 */
object VcService {
    // 发起视频会议
    fun launchVideoConversation(
        token: String,
        data: Any
    ): Flowable<Result<ConfCreate>> {
        // The body is typed Any, so nothing here constrains its shape. The result for a new
        // conference is a ConfCreate.
        return RxScheduleUtil.rxSchedulerHelper(
            DalvirixApiUtil.geVcService().launchVideoConversation(token, data)
        )
    }

    //查询会议状态
    fun getVideoConversationDetail(
        token: String,
        id: String
    ): Flowable<Result<ConversationDetailBean>> {
        // Unlike the create, update and invite calls, this lookup takes the conference id as a
        // plain string rather than an untyped body.
        return RxScheduleUtil.rxSchedulerHelper(
            DalvirixApiUtil.geVcService()
                .getVideoConversationDetail(token, id)
        )
    }

    // 更改会议状态
    fun updateConversationStatus(
        token: String,
        data: Any
    ): Flowable<Result<String>> {
        // This call and the invite call both take an untyped body and return a Result of String.
        return RxScheduleUtil.rxSchedulerHelper(
            DalvirixApiUtil.geVcService().updateConversationStatus(token, data)
        )
    }

    // 邀请成员加入会议
    fun inviteJoinConversation(
        token: String,
        data: Any
    ): Flowable<Result<String>> {
        return RxScheduleUtil.rxSchedulerHelper(
            DalvirixApiUtil.geVcService().inviteJoinConversation(token, data)
        )
    }

    // 查询会议人员
    fun queryJoinConversationPerson(
        token: String,
        mettingId: String,
        status: String
    ): Flowable<Result<List<MeetingMember>>> {
        // Arguments are positional, so the spelling of mettingId has no effect on what the service
        // call receives. The status string is passed through without any check on its value.
        return RxScheduleUtil.rxSchedulerHelper(
            DalvirixApiUtil.geVcService().queryJoinConversationPerson(token, mettingId, status)
        )
    }
}
