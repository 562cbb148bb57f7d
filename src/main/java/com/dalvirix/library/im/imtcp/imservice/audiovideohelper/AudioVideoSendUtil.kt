/*
 * Sends a one-to-one audio or video call message and mirrors it locally. A call payload is built
 * from durationType, content and meetingId. It is sent with a fresh message id, then converted
 * into a stored Message whose display text depends on msgType. The asynchronous path broadcasts
 * that message to Flutter and the event bus and then writes the session. The Flutter path builds
 * the same Message on the caller's thread and returns it without broadcasting it or writing a
 * session.
 */
package com.dalvirix.library.im.imtcp.imservice.audiovideohelper

import android.content.Context

import com.dalvirix.library.im.ImService
import com.dalvirix.library.im.imtcp.Logger
import com.dalvirix.library.im.imtcp.dbbean.Message
import com.dalvirix.library.im.imtcp.imservice.msghelper.SendMsgHelper
import com.dalvirix.library.im.imtcp.imservice.msghelper.SendMsgToDBMsgUtil
import com.dalvirix.library.im.imtcp.imservice.sessionhelper.SessionToDBUtil
import com.dravotia.im.protobuf.MsgBean
import com.norrarix.ddbeslibrary.utils.EventBusEvent
import com.norrarix.ddbeslibrary.utils.EventBusUtils
import com.norrarix.ddbeslibrary.utils.GsonUtil
import com.norrarix.ddbeslibrary.utils.ToastUtil
import com.norrarix.flutter.EventFlutterIM

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import org.greenrobot.eventbus.EventBus

import timber.log.Timber

object AudioVideoSendUtil {

    fun audioVideoImMsgSend(context: Context, userId: String, targetId: String, imSessionId: String, content: String, meetingId: String?, durationType: Int, msgType: Int, targetName: String, targetLogo: String,
                            onSuccess: (String) -> Unit, onFailer: (String) -> Unit) {
        Logger.i("----验证音视频---", "--发送---音视频消息-----msgtype---$msgType---content---$content")

        // The body runs on the IO scheduler and the callbacks run on the main thread. An exception
        // thrown inside the body reaches the error branch, which passes a fixed failure string to
        // onFailer and toasts the exception's message.
        Observable.create<String> {
            // durationType 1 selects VOICE; any other value, including 0 or 2, selects VIDEO.
            val audioVideoCall = if (durationType == 1) {
                MsgBean.AudioAndVideoCall.newBuilder().setDurationType(MsgBean.AudioAndVideoCall.DurationType.VOICE).setContent(content).setMetingId(meetingId).build()
            } else {
                MsgBean.AudioAndVideoCall.newBuilder().setDurationType(MsgBean.AudioAndVideoCall.DurationType.VIDEO).setContent(content).setMetingId(meetingId).build()
            }

            // The same msgId goes into both the outgoing request and the stored message, so the
            // two carry one id.
            val msgId: String = SendMsgHelper.getUUID()
            ImService.sendMsg(SendMsgHelper.getC2CMsgRequestMsg(imSessionId, audioVideoCall, msgId, msgType))

            val msg = SendMsgToDBMsgUtil.getDbMsgFromAudioVideo(userId, targetId, imSessionId, audioVideoCall, msgId, msgType)

            // The stored copy gets isSuccess 0 before it is broadcast.
            msg.isSuccess = 0

            //区分语音视频； 区分呼叫还是接听
            var txt = ""
            val txtTmp = if (durationType == 1) "语音" else "视频"
            // Only msgType 11, 12 and 13 set a text; any other type leaves it empty. For example,
            // durationType 1 with msgType 13 gives "通话-未接听语音", and msgType 12 appends
            // msg.callContent to the kind.
            when (msgType) {
                11 -> txt = msg.sendName + "发起了$txtTmp" + "通话"
                12 -> txt = "$txtTmp" + msg.callContent
                13 -> txt = "通话-未接听$txtTmp"
            }

            msg.text = txt

            Timber.i(">>>>>发送音视频 $msg")

            // The same message goes out twice: as JSON on the Flutter event and as an object under
            // the "tcp_single_chat_receive" event.
            EventBus.getDefault().post(EventFlutterIM(GsonUtil.toJson(msg)))
            EventBusUtils.sendEvent(EventBusEvent("tcp_single_chat_receive", msg))

            // onNext runs before the session write, so onSuccess can get targetId even if that
            // write then throws; such an exception still reaches the error branch.
            it.onNext(targetId)
            Logger.i("--执行-发送音视频通话请求-", "--isSucceed-")

            SessionToDBUtil.getSessionDB(userId, targetName, targetLogo, 0, msg)

        }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({
            onSuccess.invoke(it)
        }, {
            onFailer.invoke("请求失败")
            ToastUtil.show(context, it.message.toString())
        })
    }

    //flutter 发送消息
    fun audioVideoImMsgSendFlutter(context: Context, userId: String, targetId: String, imSessionId: String, content: String, meetingId: String, durationType: Int, msgType: Int, targetName: String, targetLogo: String): Message{

        // The payload and display-text rules here match the asynchronous path, with durationType 1
        // giving VOICE and any other value giving VIDEO.
        val audioVideoCall = if (durationType == 1) {
            MsgBean.AudioAndVideoCall.newBuilder().setDurationType(MsgBean.AudioAndVideoCall.DurationType.VOICE).setContent(content).setMetingId(meetingId).build()
        } else {
            MsgBean.AudioAndVideoCall.newBuilder().setDurationType(MsgBean.AudioAndVideoCall.DurationType.VIDEO).setContent(content).setMetingId(meetingId).build()
        }

        val msgId: String = SendMsgHelper.getUUID()
        SendMsgHelper.getC2CMsgRequestMsg(imSessionId, audioVideoCall, msgId, msgType)


        val msg = SendMsgToDBMsgUtil.getDbMsgFromAudioVideo(userId, targetId, imSessionId, audioVideoCall, msgId, msgType)

        //区分语音视频； 区分呼叫还是接听
        var txt = ""
        val txtTmp = if (durationType == 1) "语音" else "视频"
        when (msgType) {
            11 -> txt = msg.sendName + "发起了$txtTmp" + "通话"
            12 -> txt = "$txtTmp" + msg.callContent
            13 -> txt = "通话-未接听$txtTmp"
        }

        msg.text = txt
        // The caller gets the Message with its text filled in and decides what to do with it.
        return msg
    }

}
