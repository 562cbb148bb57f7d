/*
 * Sends the prepared request only when the result string is "canSend". Otherwise it marks the
 * message failed and saves a block record through TranslatorHelper. In both cases it stores the
 * message, emits it to the waiting Observable, and writes the chat session with the recipient's
 * name, avatar and pin state.
 */
package com.dalvirix.library.im.imtcp.imservice.translatorhelper

import android.content.Context

import com.dalvirix.library.im.ImService
import com.dalvirix.library.im.imtcp.dbbean.Message
import com.dalvirix.library.im.imtcp.dbbean.Session
import com.dalvirix.library.im.imtcp.dbope.MessageDaoOpe
import com.dalvirix.library.im.imtcp.dbope.SessionDaoOpe
import com.dalvirix.library.im.imtcp.imservice.sessionhelper.SessionToDBUtil
import com.dalvirix.library.im.imtcp.tcpcacheutil.OpenTopCacheHolder
import com.norrarix.ddbeslibrary.bean.OutMsgPersonBean

import io.reactivex.ObservableEmitter

internal class SingleCanSendCallback(
    private val sendMsg: ByteArray?,
    private val ddMessage: Message,
    private val mContext: Context,
    private val userId: String,
    private val singlePerson: OutMsgPersonBean,
    private val uuid: String,
    private val emitter: ObservableEmitter<Message>,
) : Function1<String, Unit> {

    override fun invoke(resultString: String) {
        if ("canSend" == resultString) {
            if (!ImService.sendMsg(sendMsg)) {
                // A failed socket send is only recorded as isSuccess 0, with no error raised.
                ddMessage.isSuccess = 0
            }
        } else {
            ddMessage.isSuccess = 0
            TranslatorHelper.saveBlackMsg(
                mContext,
                userId,
                singlePerson.userId,
                singlePerson.sessionId,
                uuid,
                ddMessage.sendTime + 1
            )
        }
        // Every branch then stores and emits the message. The subscriber in
        // SingleStartUploadHandler counts it as a success even when isSuccess is 0.
        ddMessage.longitude = 100.0
        //插库
        MessageDaoOpe.getInstance().insertMessage(mContext, ddMessage)
        //onNext消息
        emitter.onNext(ddMessage)
        val isOpenTop =
            OpenTopCacheHolder.checkUserIdIsOpenTop(singlePerson.userId)
        val session: Session = SessionToDBUtil.getSessionDB(
            userId,
            singlePerson.name,
            singlePerson.avator,
            0,
            ddMessage,
            isOpenTop = isOpenTop
        )
        SessionDaoOpe.getInstance().insertSession(mContext, session)
    }
}
