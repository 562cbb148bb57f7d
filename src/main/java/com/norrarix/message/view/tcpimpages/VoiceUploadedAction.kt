/*
 * Runs after a voice file upload succeeds. On an io thread it builds a voice payload from the
 * returned file id and the recorded seconds, sends it or not depending on the activity's
 * canNotSendTag, and stores both the message and its session. The result is then delivered on the
 * main thread, where the activity refreshes its message list. Any exception raised in the
 * background block reaches the error consumer and is shown as a toast.
 */
package com.norrarix.message.view.tcpimpages

import com.dalvirix.library.im.ImService
import com.dalvirix.library.im.imtcp.Logger
import com.dalvirix.library.im.imtcp.dbbean.Message
import com.dalvirix.library.im.imtcp.dbope.MessageDaoOpe
import com.dalvirix.library.im.imtcp.dbope.SessionDaoOpe
import com.dalvirix.library.im.imtcp.imservice.msghelper.SendMsgHelper
import com.dalvirix.library.im.imtcp.imservice.msghelper.SendMsgToDBMsgUtil
import com.dalvirix.library.im.imtcp.imservice.sessionhelper.SessionToDBUtil
import com.dalvirix.library.im.imtcp.imservice.uploadfilehelper.bean.UpFileResultBean
import com.dravotia.im.protobuf.MsgBean
import com.norrarix.ddbeslibrary.utils.ToastUtil
import io.reactivex.Observable
import io.reactivex.ObservableOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

private class VoiceUploadedAction constructor(
    private val seconds: Int,
    private val activity: SingleChatActivity,
    private val filePath: String,
) : (UpFileResultBean) -> Unit {
    override fun invoke(it: UpFileResultBean) {
        val observable = Observable.create(
            ObservableOnSubscribe<Message> { emitter ->
                //----执行语音----
                val voice = MsgBean.Voice.newBuilder()
                    .setVoiceId(it.fileId)
                    .setDuration(seconds)
                    .build()
                // One uuid links the outgoing request and the stored database message, so both
                // describe the same message.
                val uuid = SendMsgHelper.getUUID()
                //发送到tcp
                val requestMsg =
                    SendMsgHelper.getC2CMsgRequestMsg(
                        activity.imSessionId,
                        voice,
                        uuid
                    )

                // userId_2 is forced non-null here; if it is null, the thrown exception ends up in
                // the toast handler below.
                val message = SendMsgToDBMsgUtil.getDbMsgFromVoice(
                    activity.userId_2!!,
                    activity.targetId,
                    activity.imSessionId,
                    voice,
                    filePath,
                    uuid
                )

                //查看是否要发送
                if (!activity.canNotSendTag()) {
                    //不能发送时不发，记录该消息
                    message.isSuccess = 0  //插入数据库前设为发送失败状态
                    // When canNotSendTag returns false, nothing is sent: the message is stored as
                    // failed, and saveBlackMsg gets the uuid and a time one past the message's
                    // sendTime.
                    activity.saveBlackMsg(uuid, message.sendTime + 1)
                } else {
                    //可正常聊天时发送的语音
                    val isSucceed = ImService.sendMsg(requestMsg)
                    if (!isSucceed) {
                        message.isSuccess = 0  //插入数据库前设为发送失败状态
                    }
                    Logger.i("--执行-发送语音-", "--isSucceed-$isSucceed")
                }
                //存入数据库
                MessageDaoOpe.getInstance()
                    .insertMessage(activity, message)
                //本地存存储会话
                val session = SessionToDBUtil.getSessionDB(
                    activity.userId_2,
                    activity.targetName,
                    activity.targetLogo,
                    0,
                    message,
                    isOpenTop = activity.isOpenTop
                )
                SessionDaoOpe.getInstance()
                    .insertSession(activity, session)
                emitter.onNext(message)
            })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
        observable.subscribe(Consumer { msg ->
            activity.onUpdateMsg(msg)
            Logger.i("---执行--发送语音----", "--成功后刷新页面-$it")
            // canNotSendTag is called again here on the main thread, separately from the check in
            // the background block, and showBlackMsg gets the message's cmdId.
            if (!activity.canNotSendTag()) activity.showBlackMsg(msg.cmdId)
        }, Consumer {
            ToastUtil.show(activity, "${it.message}")
        })
    }
}
