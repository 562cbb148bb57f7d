/*
 * Routes incoming audio/video call messages by msgType. Type 11 needs at least one activity and
 * runs a network-type permission check on the last activity AppManager lists. In the first
 * callback of that check it opens the invite page when the stored "entry_Video_Room" value is 0,
 * and it always posts the "tcp_receive_audio_video_msg" event. It sends the "ddbgIMMsgReceive"
 * broadcast, limited to the app's own package, only when push is enabled. Types 12, 13 and 14 only
 * post that event, and other types do nothing.
 */
package com.dalvirix.library.im.imtcp.imservice.audiovideohelper

import android.content.Intent

import com.alibaba.android.arouter.launcher.ARouter
import com.dalvirix.library.im.imtcp.Logger
import com.dalvirix.library.im.imtcp.dbbean.Message
import com.norrarix.common.util.CacheDataHolder
import com.norrarix.common.util.ObjectStore
import com.norrarix.common.util.UserHolder
import com.norrarix.ddbeslibrary.base.BaseApplication
import com.norrarix.ddbeslibrary.utils.AppManager
import com.norrarix.ddbeslibrary.utils.EventBusEvent
import com.norrarix.ddbeslibrary.utils.EventBusUtils
import com.norrarix.ddbeslibrary.utils.MMKVUtil
import com.norrarix.ddbeslibrary.utils.PermissionUtils
import com.norrarix.flutter.EventCallVoiceBean

object AudioVideoReceiveUtil {

    /**
     * 单聊消息处理
     */
    fun dealSingleAudioVideoMsg(avMsg: Message) {
        //通知外部的消息收到了
        val intent = Intent("ddbgIMMsgReceive")
        //配置广播
        intent.setPackage(BaseApplication.norraRixContext.packageName)
        // Read once when the message arrives, so the later callback uses this value.
        val msgPushEnable = CacheDataHolder.msgPushEnable()
        //传递targetId
        intent.putExtra("targetId", avMsg.sendId)
        // If callContent equals the current user's name, it becomes "你". With "你", and X returned
        // by getCallTypeName, dataContent reads "你发起了" + X + "通话".
        var callerName = avMsg.callContent
        val name = UserHolder.getCurrentUser()?.name
        if(callerName == name) callerName = "你"

        when (avMsg.msgType) {
            11 -> {//发起呼叫
                val allActivity = AppManager.single_instance.getAllActivity()
                // With no activity, the method returns: no page, event or broadcast.
                if(allActivity.isEmpty()) return
                // The second lambda is empty, so nothing happens on that path.
                PermissionUtils.checkNetTypePermission(allActivity.last(),{
                    intent.putExtra(
                        "dataContent",
                        callerName + "发起了" + AudioVideoUtil.getCallTypeName(avMsg.callType) + "通话"
                    )
                    //未在通话房间中时才打开来电页面
                    if(MMKVUtil.getInt("entry_Video_Room",0) == 0) {

                        UserHolder.saveUserLogo(avMsg.sendName,avMsg.sendHeader)

                        // Stores the arrival time, meeting id and sender name under
                        // "there_a_call".
                        ObjectStore.add("there_a_call", EventCallVoiceBean(System.currentTimeMillis(),avMsg.meetingId,avMsg.sendName))

                        // A null sender name or id becomes an empty string. The group fields are
                        // always empty here.
                        ARouter.getInstance().build("/vc/InviteMediaChatActivity")
                            .withString("meetingId",avMsg.meetingId)
                            .withString("targetName",avMsg.sendName ?: "")
                            .withString("targetId", avMsg.sendId ?: "")
                            .withString("groupName","")
                            .withString("groupLogo","")
                            .navigation()
                        Logger.i("---验证通话---","--avMsg.meetingId---${avMsg.meetingId}")
                        Logger.i("---验证通话---","---avMsg.sendId--${avMsg.sendId}")
                    }
                    // Posted whether or not the invite page opened, and it carries the whole
                    // message.
                    EventBusUtils.sendEvent(
                        EventBusEvent(
                            "tcp_receive_audio_video_msg",
                            avMsg
                        )
                    )
                    // The intent already holds targetId and dataContent.
                    if (msgPushEnable) {
                        Logger.i("---验证通话---","---发送消息通知的广播--")
                        //启动广播
                        BaseApplication.norraRixContext.sendBroadcast(intent)
                    }
                },{

                })

            }
            // Types 12, 13 and 14 post the same event name with the whole message, so subscribers
            // can still read its msgType.
            12 -> {//不是广播 不是页面跳转
                //把视频聊天接受事件通知去修改一下界面的文字内容
                EventBusUtils.sendEvent(
                    EventBusEvent(
                        "tcp_receive_audio_video_msg",
                        avMsg
                    )
                )
            }
            13 -> {//不是广播事件 不是页面跳转
                //把视频聊天接受事件 挂断
                EventBusUtils.sendEvent(
                    EventBusEvent(
                        "tcp_receive_audio_video_msg",
                        avMsg
                    )
                )
            }
            14 -> {//取消呼叫 不是广播事件 不是页面跳转
                //把视频聊天的取消的结果发送出去
                EventBusUtils.sendEvent(
                    EventBusEvent(
                        "tcp_receive_audio_video_msg",
                        avMsg
                    )
                )
            }
            else -> {

            }
        }
    }

}
