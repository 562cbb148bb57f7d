/*
 * Registers a route service under "/vc/service" that other modules drive by path strings and
 * Bundles, and it replies through a String callback. service sends "checkGroupCall" and
 * "joinGroupCall" to private methods that call CallApi, pass the stream through RxScheduleUtil and
 * ErrorTransformer, and answer with JSON. openPageWithResult and openPageWithResult1 read the same
 * Bundle keys and open VideoConferenceActivity.enterConference with GroupCallActivity. Unknown
 * paths and blank required ids do nothing, and result is never invoked.
 */
package com.dalvirix.lib.vc.service

import android.content.Context
import android.os.Bundle

import androidx.fragment.app.FragmentActivity

import com.alibaba.android.arouter.facade.annotation.Route
import com.dalvirix.lib.vc.view.activity.EnterConferenceEntity
import com.dalvirix.lib.vc.view.activity.VideoConferenceActivity
import com.dalvirix.lib.vc.view.activity.chat.GroupCallActivity
import com.norrarix.ddbeslibrary.request.CommonResult
import com.norrarix.ddbeslibrary.request.RetrofitClient
import com.norrarix.ddbeslibrary.request.RxScheduleUtil
import com.norrarix.ddbeslibrary.request.exception.ApiException
import com.norrarix.ddbeslibrary.request.exception.BaseSubscriber
import com.norrarix.ddbeslibrary.request.exception.ErrorTransformer
import com.norrarix.ddbeslibrary.utils.GsonUtil
import com.miravia.lib.cachedweb.LogUtil

/**
 * 音视频服务
 */
@Route(name = "音视频服务", path = "/vc/service")
class VcServiceImpl : VideoConferenceService {

    /**
     * A proxy for call endpoints, taken from the shared Retrofit client on each call, so a server
     * switch reaches this long-lived service too.
     */
    val api: CallApi
        get() = RetrofitClient.single_intance.getRxRetrofit().create(CallApi::class.java)

    /**
     * Nothing is prepared here, since api creates a fresh proxy on each access.
     */
    override fun init(context: Context?) {}

    /**
     * Every path is ignored, so opening the call screen has to go through openPageWithResult or
     * openPageWithResult1.
     */
    override fun openPage(path: String, params: Bundle) {
        // 空实现
    }

    /**
     * result is invoked asynchronously, once per response, from the subscriber set up in
     * checkGroupCall or joinCall.
     */
    override fun service(path: String, params: Bundle, result: ((String) -> Unit)) {
        when (path) {
            "checkGroupCall" -> {
                val groupId = params.getString("groupId")
                // When groupId is absent or blank no request is made and result is not called.
                if (!groupId.isNullOrBlank()) {
                    checkGroupCall(groupId, result)
                }
            }

            "joinGroupCall" -> {
                // The "" default covers a missing key, and the blank check below also rejects a
                // present but empty value.
                val meetingId = params.getString("meetingId", "")
                val userId = params.getString("userId", "")
                if (!meetingId.isNullOrBlank() && !userId.isNullOrBlank()) {
                    // Both ids are required; if either is blank, joinCall is skipped and result is
                    // not called.
                    joinCall(meetingId!!, userId!!, result)
                }
            }
        }
    }

    /**
     * The "enterRoom" branch matches openPageWithResult line for line; result is never invoked
     * here.
     */
    override fun openPageWithResult1(activity: FragmentActivity, path: String, params: Bundle, result: ((String) -> Unit)) {
        when (path) {
            "enterRoom" -> {
                // All three numbers default to 0 when absent, and callType 1 becomes startMode 13
                // below. The app id is read from the key "appid".
                val callType = params.getInt("callType", 0)
                val meetingId = params.getString("meetingId", "")
                val roomId = params.getInt("roomId", 0)
                val appId = params.getInt("appid", 0)
                val sig = params.getString("sig", "")
                // groupId is passed on as companyId, and null becomes "".
                val groupId = params.getString("groupId", "")
                val groupName = params.getString("groupName", "")
                val groupLogo = params.getString("groupLogo", "")
                // With no meetingId nothing opens, and the caller gets no callback either.
                if (!meetingId.isNullOrBlank()) {
                    // 进入聊天区的通话界面
                    VideoConferenceActivity.enterConference(
                        activity,
                        EnterConferenceEntity(
                            "",
                            companyId = groupId ?: "",
                            meetingId = meetingId!!,
                            roomId = roomId,
                            appId = appId,
                            userSig = sig!!,
                            // 聊天发起的通话类型在原类型上偏移 12
                            startMode = callType + 12,
                            groupName = groupName!!,
                            groupLogo = groupLogo!!
                        ),
                        GroupCallActivity::class.java
                    )
                }
            }
        }
    }

    /**
     * Every other path falls into the empty else branch, and result is not invoked on any path.
     */
    override fun openPageWithResult(activity: FragmentActivity, path: String, params: Bundle, result: ((String) -> Unit)) {
        when (path) {
            // 加入会议
            "enterRoom" -> {
                val callType = params.getInt("callType", 0)
                val meetingId = params.getString("meetingId", "")
                val roomId = params.getInt("roomId", 0)
                val appId = params.getInt("appid", 0)
                val sig = params.getString("sig", "")
                val groupId = params.getString("groupId", "")
                val groupName = params.getString("groupName", "")
                val groupLogo = params.getString("groupLogo", "")
                if (!meetingId.isNullOrBlank()) {
                    VideoConferenceActivity.enterConference(
                        activity,
                        EnterConferenceEntity(
                            "",
                            companyId = groupId ?: "",
                            meetingId = meetingId!!,
                            roomId = roomId,
                            appId = appId,
                            userSig = sig!!,
                            startMode = callType + 12,
                            groupName = groupName!!,
                            groupLogo = groupLogo!!
                        ),
                        GroupCallActivity::class.java
                    )
                }
            }

            else -> {
            }
        }
    }

    /**
     * The caller can tell outcomes apart by the code in the JSON: 1 means detail is present, -999
     * means the response carried no data, and any other value is the ApiException code.
     */
    private fun joinCall(meetingId: String, userId: String, result: ((String) -> Unit)) {
        val tag = "加入群聊通话"
        // Failures reach onError as an ApiException, whose code is passed on to the caller.
        RxScheduleUtil.rxSchedulerHelper(api.joinCall(meetingId, userId))
            .compose(ErrorTransformer.getInstance())
            .subscribe(object : BaseSubscriber<ConfJoinResult>() {
                override fun onError(ex: ApiException) {
                    LogUtil.showLog("$tag 返回错误")
                    val errorResult = CommonResult<Any?>(null, ex.code)
                    result.invoke(GsonUtil.toJson(errorResult))
                }

                // Only logging happens here; the callback has already fired in onNext or onError.
                override fun onComplete() {
                    LogUtil.showLog("$tag 结束")
                }

                override fun onNext(detail: ConfJoinResult?) {
                    LogUtil.showLog("$tag 返回数据")
                    if (detail != null) {
                        val successResult = CommonResult<ConfJoinResult>(detail, 1)
                        result.invoke(GsonUtil.toJson(successResult))
                    } else {
                        val errorResult = CommonResult<Any?>(null, -999)
                        result.invoke(GsonUtil.toJson(errorResult))
                    }
                }
            })
    }

    /**
     * Unlike joinCall, this sends the GroupCallDetail JSON without a CommonResult wrapper, and it
     * sends "" on error or null data, so the caller must treat "" as no detail.
     */
    private fun checkGroupCall(groupId: String, result: ((String) -> Unit)) {
        LogUtil.showLog("查询群组通话详情 $groupId")
        val tag = "查询群组通话详情"
        RxScheduleUtil.rxSchedulerHelper(api.checkGroupCallDetail(groupId))
            .compose(ErrorTransformer.getInstance())
            .subscribe(object : BaseSubscriber<GroupCallDetail>() {
                override fun onError(ex: ApiException) {
                    LogUtil.showLog("$tag 返回错误")
                    result.invoke("")
                }

                override fun onComplete() {
                    LogUtil.showLog("$tag 结束")
                }

                override fun onNext(detail: GroupCallDetail?) {
                    LogUtil.showLog("$tag 返回数据")
                    if (detail != null) {
                        result.invoke(GsonUtil.toJson(detail))
                    } else {
                        result.invoke("")
                    }
                }
            })
    }
}
