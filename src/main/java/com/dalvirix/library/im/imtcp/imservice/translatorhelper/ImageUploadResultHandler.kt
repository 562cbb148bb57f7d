/*
 * Handles a finished image upload for one recipient of a forward. On an IO thread it builds a
 * protobuf image message from the uploaded id and dimensions, checks whether the recipient can be
 * messaged, sends the message over the IM service, and stores the message and its session. Results
 * arrive on the main thread, where a counter advances on success or error. Once the counter equals
 * the recipient list size, the single-chat side is flagged done, and the forward is completed if
 * the group side already is.
 */
package com.dalvirix.library.im.imtcp.imservice.translatorhelper

import android.content.Context

import com.dalvirix.library.im.ImService
import com.dalvirix.library.im.imtcp.Logger
import com.dalvirix.library.im.imtcp.dbbean.Message
import com.dalvirix.library.im.imtcp.dbope.MessageDaoOpe
import com.dalvirix.library.im.imtcp.dbope.SessionDaoOpe
import com.dalvirix.library.im.imtcp.helper.CanSendMsgUtil
import com.dalvirix.library.im.imtcp.imservice.msghelper.SendMsgHelper
import com.dalvirix.library.im.imtcp.imservice.msghelper.SendMsgToDBMsgUtil
import com.dalvirix.library.im.imtcp.imservice.sessionhelper.SessionToDBUtil
import com.dalvirix.library.im.imtcp.imservice.uploadfilehelper.bean.UpFileResultBean
import com.dalvirix.library.im.imtcp.tcpcacheutil.OpenTopCacheHolder
import com.dravotia.im.protobuf.MsgBean
import com.norrarix.ddbeslibrary.bean.OutMsgPersonBean
import com.norrarix.ddbeslibrary.utils.ToastUtil

import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import kotlin.jvm.internal.Ref

/**
 * size is a Ref.IntRef, so every handler built with the same instance advances one shared count.
 */
internal class ImageUploadResultHandler(
    private val singlePerson: OutMsgPersonBean,
    private val userId: String,
    private val transMsg: Message,
    private val mContext: Context,
    private val size: Ref.IntRef,
    private val singlePersonList: List<OutMsgPersonBean>,
    private val onSuccess: (Int, Message) -> Unit
) : Function1<UpFileResultBean, Unit> {
    override fun invoke(upResult: UpFileResultBean) {
        // subscribeOn puts the build, send and database work on an IO thread, and observeOn moves
        // both result callbacks to the main thread, so the counter is only changed there.
        Observable.create(ObservableOnSubscribe { emitter: ObservableEmitter<Message> ->
            val imgMsg = MsgBean.ImgMsg.newBuilder().setImageId(
                upResult.fileId
            ).setWidth(upResult.imgWidth).setHeight(upResult.imgHeight).build()
            val sendUUID = SendMsgHelper.getUUID()
            val sendMsg = SendMsgHelper.getC2CMsgRequestMsg(singlePerson.sessionId, imgMsg, sendUUID) //pb协议，需发送到tcp服务
            // The stored row uses the original message's localUrl rather than a path from the
            // upload result, and it shares sendUUID with the outgoing request.
            val ddMessage =
                SendMsgToDBMsgUtil.getDbMsgFromImage(
                    userId,
                    singlePerson.userId,
                    singlePerson.sessionId,
                    imgMsg,
                    transMsg.localUrl,
                    sendUUID
                )
            // Only the exact string "canSend" triggers ImService.sendMsg. Any other result marks
            // the row failed and saves a black message, and the error callback becomes onError.
            CanSendMsgUtil.canSendMsg(
                singlePerson.userId,
                { resultString: String ->
                    if (resultString == "canSend") {
                        val sendResult = ImService.sendMsg(sendMsg)
                        if (!sendResult) {
                            ddMessage.setIsSuccess(0)
                        }
                    } else {
                        ddMessage.setIsSuccess(0)
                        // The black message is stamped with sendTime plus one, e.g. 5000 becomes
                        // 5001, so its time never equals the forwarded message's.
                        TranslatorHelper.saveBlackMsg(
                            mContext,
                            userId,
                            singlePerson.userId,
                            singlePerson.sessionId,
                            sendUUID,
                            ddMessage.sendTime + 1
                        )
                    }
                    ddMessage.setLongitude(100.0)
                    // The row is saved before onNext in every branch, so a blocked or failed send
                    // still appears, with isSuccess set to 0.
                    MessageDaoOpe.getInstance().insertMessage(mContext, ddMessage)
                    emitter.onNext(ddMessage) //这里表示发送开始
                    Logger.i(
                        "--验证转发-",
                        "--singlePerson.sessionId-" + singlePerson.sessionId
                    )
                    val isOpenTop =
                        OpenTopCacheHolder.checkUserIdIsOpenTop(singlePerson.userId)
                    // The session is built from the recipient's name and avator, the new message
                    // and the cached isOpenTop flag for that user, and is then saved.
                    val session = SessionToDBUtil.getSessionDB(
                        userId,
                        singlePerson.name,
                        singlePerson.avator,
                        0,
                        ddMessage,
                        isOpenTop = isOpenTop
                    )
                    SessionDaoOpe.getInstance().insertSession(mContext, session)
                },
                { emitter.onError(Throwable(it)) })
        }).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer { ddMessage: Message ->
                //共同在主线程执行
                size.element = size.element + 1
                // Completion runs once, on the callback that brings the count to the list size.
                // For two recipients that is the second result, whichever path it takes.
                if (size.element == singlePersonList.size) {
                    TranslatorHelper.singleSendSuccess = true
                    onSuccess(1, ddMessage)
                    // transMsgComplete runs here only if groupSendSuccess is already true.
                    if (TranslatorHelper.groupSendSuccess) {
                        TranslatorHelper.transMsgComplete(mContext, ddMessage)
                    }
                }
            }, Consumer { throwable: Throwable? ->
                //共同在主线程执行
                size.element = size.element + 1
                // A failure still counts, so completion is not blocked. On this path onSuccess is
                // skipped and transMsgComplete receives null.
                if (size.element == singlePersonList.size) {
                    TranslatorHelper.singleSendSuccess = true
                    if (TranslatorHelper.groupSendSuccess) {
                        TranslatorHelper.transMsgComplete(mContext, null)
                    }
                }
                // The failure toast is shown for every failed recipient, not just the last one.
                ToastUtil.show(mContext, "发送失败")
            })
    }
}
