/*
 * Runs after a voice recording has uploaded. It builds the voice payload and either sends it or
 * stores it as unsent, then saves the message and its session. This work runs on the io scheduler
 * inside an Observable. The single emitted message then goes on the main thread to
 * SingleChatActivityOnRecordSuccess, and any exception thrown in the block goes to
 * SingleChatActivityOnRecordError.
 */
package com.norrarix.message.view.tcpimpages

import com.dalvirix.library.im.ImService
import com.dalvirix.library.im.imtcp.Logger
import com.dalvirix.library.im.imtcp.dbbean.Message
import com.dalvirix.library.im.imtcp.dbbean.Session
import com.dalvirix.library.im.imtcp.dbope.MessageDaoOpe
import com.dalvirix.library.im.imtcp.dbope.SessionDaoOpe
import com.dalvirix.library.im.imtcp.imservice.msghelper.SendMsgHelper
import com.dalvirix.library.im.imtcp.imservice.msghelper.SendMsgToDBMsgUtil
import com.dalvirix.library.im.imtcp.imservice.sessionhelper.SessionToDBUtil
import com.dalvirix.library.im.imtcp.imservice.uploadfilehelper.bean.UpFileResultBean
import com.dravotia.im.protobuf.MsgBean
import io.reactivex.Observable
import io.reactivex.ObservableOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class SingleChatActivityOnRecordResult constructor(private val seconds: Int, private val activity: SingleChatActivity,private val filePath: String):(UpFileResultBean) -> Unit {

    override fun invoke(p1: UpFileResultBean) {
        Observable.create(ObservableOnSubscribe<Message> { emitter ->
            //获取语音文件信息
            val bean = p1

            val voice: MsgBean.Voice = MsgBean.Voice.newBuilder()
                .setVoiceId(bean.fileId)
                .setDuration(seconds)
                .build()
            // One cmdId links the network request, the local message and the saveBlackMsg entry,
            // so that SingleChatActivityOnRecordSuccess can look that entry up again through
            // message.cmdId.
            val cmdId = SendMsgHelper.getUUID()
            val c2CMsgRequestMsg: ByteArray? =
                SendMsgHelper.getC2CMsgRequestMsg(activity.imSessionId, voice, cmdId)
            //生成本地消息
            val message: Message = SendMsgToDBMsgUtil.getDbMsgFromVoice(
                activity.userId_2!!,
                activity.targetId,
                activity.imSessionId,
                voice,
                filePath,
                cmdId
            )

            var isSucceed = false
            // When canNotSendTag returns false, nothing is sent. The message is marked isSuccess =
            // 0, and saveBlackMsg receives a time one past the message's, so a sendTime of 1000 is
            // saved as 1001.
            if (!activity.canNotSendTag()) {
                message.isSuccess = 0
                activity.saveBlackMsg(cmdId, message.sendTime + 1)
            } else {
                // A false return from sendMsg only marks the message unsent; the message and
                // session are still saved below.
                isSucceed = ImService.sendMsg(c2CMsgRequestMsg)
                if (!isSucceed) {
                    message.isSuccess = 0
                }
                Logger.i("--执行-发送语音-", "--isSucceed-$isSucceed")
            }
            //保存消息
            if (activity.userId_2 != activity.targetId) {
                MessageDaoOpe.getInstance().insertMessage(activity, message)
            }

            //保存会话
            val session: Session = SessionToDBUtil.getSessionDB(
                activity.userId_2, activity.targetName,
                activity.targetLogo, 0, message, 0, false, activity.isOpenTop
            )

            SessionDaoOpe.getInstance().insertSession(activity, session)
            // Exactly one item is emitted and onComplete is never called, so the subscriber
            // handles just this message.
            emitter.onNext(message)

        }).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).subscribe({
                //更新消息列表
                SingleChatActivityOnRecordSuccess(activity,p1)(it)
            }, {
                SingleChatActivityOnRecordError.invoke(it)
            })
    }
}
