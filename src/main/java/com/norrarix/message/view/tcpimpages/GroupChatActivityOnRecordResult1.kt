/*
 * Runs after a group voice recording has been uploaded. On an IO thread it sends the voice
 * message, saves it locally, emits it to the main thread for display, then updates the chat
 * session. The saved row keeps the local recording path, the uploaded file id and a UUID shared
 * with the sent request. Any exception goes to GroupChatActivityOnRecordResult13 as a toast.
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
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * 录音结束操作
 * 上传完群聊的语音文件
 */
internal class GroupChatActivityOnRecordResult1(private val seconds: Int,private val activity: GroupChatActivity,private val filePath:String):Function1<UpFileResultBean, Unit> {
    override fun invoke(it: UpFileResultBean) {
        Observable.create<Message> { emitter ->
            val voice = MsgBean.Voice.newBuilder()
                .setVoiceId(it.fileId)
                .setDuration(seconds)
                .build()

            // One UUID is used for both the sent request and the stored row, so both carry the
            // same id.
            val uuid = SendMsgHelper.getUUID()
            val targetId = activity.targetId
            val targetName = activity.targetName //群聊-名
            val targetLogo = activity.targetLogo//群聊-头像
            val isSucceed_voice = ImService.sendMsg(SendMsgHelper.getGroupMsgRequestMsg(targetId, targetName, targetLogo, voice, uuid))
            // userId_2 is force-unwrapped, so a null user id throws here; inside create, that
            // exception is routed to the error consumer.
            val ddMessage = SendMsgToDBMsgUtil.getDbMsgFromVoice(
                activity.userId_2!!,
                activity.targetId,
                activity.targetId,
                voice,
                filePath,
                uuid,
                sessionType = 2
            )

            // The row is saved even when sending fails; isSuccess 0 records the failure on it.
            if (!isSucceed_voice) {
                //发送失败 客户端主动设置失败状态
                ddMessage.isSuccess = 0
            }
            //入库保存消息
            MessageDaoOpe.getInstance().insertMessage(activity, ddMessage)
            // The message is emitted before the session write, so the list can update while the
            // session is still being stored; onComplete is never called.
            emitter.onNext(ddMessage)
            Logger.i("--执行-发送语音-", "--isSucceed-$isSucceed_voice")
            //修改session
            val session = SessionToDBUtil.getSessionDB(
                activity.userId_2,
                activity.targetName,
                activity.targetLogo,
                0,
                ddMessage,
                2,
                isOpenTop = activity.isOpenTop
            )
            SessionDaoOpe.getInstance().insertSession(activity, session)
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(GroupChatActivityOnRecordResult12(activity),GroupChatActivityOnRecordResult13)

    }
}
