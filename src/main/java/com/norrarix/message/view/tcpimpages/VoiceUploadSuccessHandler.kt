/*
 * Runs after a voice recording uploads: it sends the recording to the group as a voice message and
 * records it locally. On an io thread it builds a Voice from the returned fileId and the duration,
 * then sends a group request through ImService. It then builds a database message with the same
 * UUID, saves it, emits it and saves the session. On the main thread the emitted message goes to
 * activity.onUpdateMsg, and any error thrown in the block is shown as a toast.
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

internal class VoiceUploadSuccessHandler(
    private val seconds: Int,
    private val activity: GroupChatActivity,
    private val filePath: String
) :
    Function1<UpFileResultBean, Unit> {
    override fun invoke(upFileResultBean: UpFileResultBean) {
        //音頻上傳成功
        Observable.create(ObservableOnSubscribe<Message> { e ->
            val voice =
                MsgBean.Voice.newBuilder().setVoiceId(upFileResultBean.fileId)
                    .setDuration(seconds).build()
            // The same UUID goes into the sent request and into the stored message.
            val messageUUID =
                SendMsgHelper.getUUID()
            val requestMsg =
                SendMsgHelper.getGroupMsgRequestMsg(
                    activity.targetId,
                    activity.targetName,
                    activity.targetLogo,
                    voice,
                    messageUUID
                )
            val isSucceed = ImService.sendMsg(requestMsg)
            val message =
                SendMsgToDBMsgUtil.getDbMsgFromVoice(
                    activity.userId!!,
                    activity.targetId,
                    activity.targetId,
                    voice,
                    filePath,
                    messageUUID,
                    0,
                    0,
                    2
                )
            // A failed send still stores and shows the message, marked with isSuccess 0.
            if (!isSucceed) {
                message.isSuccess = 0
            }
            MessageDaoOpe.getInstance().insertMessage(activity, message)
            // The message goes out to the UI before the session is written. An exception from the
            // session save after this point still reaches the error toast.
            e.onNext(message)
            Logger.i("--执行-发送语音-", "--isSucceed-$isSucceed")
            val session = SessionToDBUtil.getSessionDB(
                activity.userId,
                activity.targetName,
                activity.targetLogo,
                0,
                message,
                2,
                false,
                activity.isOpenTop,
                false
            )
            SessionDaoOpe.getInstance().insertSession(activity, session)
        }).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer { message -> activity.onUpdateMsg(message) },
                Consumer { throwable ->
                    ToastUtil.show(
                        activity, throwable.message.toString()
                    )
                })
    }

}
