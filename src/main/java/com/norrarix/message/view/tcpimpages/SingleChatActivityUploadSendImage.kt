/*
 * Turns one finished image upload into a chat message. On an io thread it builds the image
 * protobuf, tries to send it, and marks it failed when sending is blocked or rejected. It then
 * saves both the message and its session. The result is delivered on the main thread to
 * SingleChatActivityUploadSuccess, and any exception from the block goes to
 * SingleChatActivityUploadError. finishedCount and size are shared by all uploads in a batch, so
 * they change only under their own locks.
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
import io.reactivex.ObservableEmitter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlin.jvm.internal.Ref

private class SingleChatActivityUploadSendImage(
    private val finishedCount: Ref.IntRef,
    private val size: Ref.IntRef,
    private val activity: SingleChatActivity,
    private val isCompressed: Ref.BooleanRef
) :
    (UpFileResultBean) -> Unit {
    override fun invoke(upFileResultBean: UpFileResultBean) {
        Observable.create { emitter: ObservableEmitter<Message> ->
            Logger.i(
                "----验证上传---",
                "----第  " + synchronized(finishedCount) { ++finishedCount.element } + "  个文件---上传成功--"
            )
            // Each result takes one off size; the lock keeps concurrent io-thread results from
            // losing a decrement.
            synchronized(size) { size.element-- }
            //发送消息
            val msgBean = MsgBean.ImgMsg.newBuilder().setImageId(upFileResultBean.fileId)
                .setWidth(
                    upFileResultBean.imgWidth
                )
                .setHeight(
                    upFileResultBean.imgHeight
                ).build()
            // One UUID is shared by the network request and the database row built below.
            val simpleUuid = SendMsgHelper.getUUID()
            val c2CMsgRequestMsg = SendMsgHelper.getC2CMsgRequestMsg(
                activity.imSessionId, msgBean, simpleUuid,
                !isCompressed.element
            )
            // userId_2!! throws if it is null, and that exception reaches
            // SingleChatActivityUploadError as a toast.
            val dbmsg: Message = SendMsgToDBMsgUtil.getDbMsgFromImage(
                activity.userId_2!!,
                activity.targetId, activity.imSessionId, msgBean, upFileResultBean.localUrl, simpleUuid
            )
            // When canNotSendTag() is false the message is never sent. It is stored as failed, and
            // saveBlackMsg gets its UUID with sendTime + 1. Otherwise a false return from
            // ImService.sendMsg also marks it failed.
            if (!activity.canNotSendTag()) {
                dbmsg.setIsSuccess(0)
                activity.saveBlackMsg(
                    simpleUuid,
                    dbmsg.getSendTime() + 1
                )
            } else
                if (!ImService.sendMsg(
                        c2CMsgRequestMsg
                    )
                ) {
                    dbmsg.setIsSuccess(0)
                }
            dbmsg.longitude = 100.0
            MessageDaoOpe.getInstance().insertMessage(activity, dbmsg)
            val session: Session =
                SessionToDBUtil.getSessionDB(
                    activity.userId_2, activity.targetName, activity.targetLogo,
                    0, dbmsg, 0, false, activity.isOpenTop, false
                )
            SessionDaoOpe.getInstance().insertSession(activity, session)
            emitter.onNext(dbmsg)
        }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(SingleChatActivityUploadSuccess(finishedCount, activity), SingleChatActivityUploadError)

    }

}
