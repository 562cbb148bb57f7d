/*
 * Handles the permission result for forwarding one message to one person. On "canSend" it pushes
 * the encoded bytes through ImService. Otherwise it marks the message failed and stores a blocked
 * notice through saveBlackMsg. In both cases the message is then saved, emitted to the observable,
 * and followed by a rebuilt session row for that person.
 */
package com.dalvirix.library.im.imtcp.imservice.translatorhelper

import android.content.Context
import com.dalvirix.library.im.ImService
import com.dalvirix.library.im.imtcp.Logger
import com.dalvirix.library.im.imtcp.dbbean.Message
import com.dalvirix.library.im.imtcp.dbope.MessageDaoOpe
import com.dalvirix.library.im.imtcp.dbope.SessionDaoOpe
import com.dalvirix.library.im.imtcp.imservice.sessionhelper.SessionToDBUtil
import com.dalvirix.library.im.imtcp.tcpcacheutil.OpenTopCacheHolder
import com.norrarix.ddbeslibrary.bean.OutMsgPersonBean
import io.reactivex.ObservableEmitter

/**
 * Every field is captured per recipient, so each instance serves exactly one send.
 */
private class SendResultCallback(
    private val sendMsg: ByteArray,
    private val ddMessage: Message,
    private val context: Context,
    private val userId: String,
    private val singlePerson: OutMsgPersonBean,
    private val uuid: String,
    private val itEmitter: ObservableEmitter<Message>,
) : (String) -> Unit {
    override fun invoke(resultString: String) {
        if (resultString == "canSend") {
            // A false return from sendMsg also marks the message failed; on success isSuccess
            // keeps whatever value the caller set.
            if (!ImService.sendMsg(sendMsg)) ddMessage.isSuccess = 0
        } else {
            ddMessage.isSuccess = 0
            // The notice is stamped one unit after the message, so a sendTime of 1000 gives 1001
            // and the notice comes after the message by time.
            TranslatorHelper.saveBlackMsg(
                context,
                userId,
                singlePerson.userId,
                singlePerson.sessionId,
                uuid,
                ddMessage.sendTime + 1
            )
        }
        // Because the insert runs before onNext, subscribers receive a message that is already
        // stored.
        MessageDaoOpe.getInstance().insertMessage(context, ddMessage)
        itEmitter.onNext(ddMessage)
        Logger.i("--验证转发-", "--存储转发消息一次---ddMessage.sessionId====${ddMessage.sessionId}")
        Logger.i("--验证转发-", "--存储转发消息---ddMessage.cmdId====${ddMessage.cmdId}")
        Logger.i("--验证转发-", "--存储转发消息---走了么。。。。ddMessage.cmdId====${ddMessage.cmdId}")
        // The open-top flag is read from the cache each time, so the saved session reflects the
        // person's current pin state.
        val openTop = OpenTopCacheHolder.checkUserIdIsOpenTop(singlePerson.userId)
        val session = SessionToDBUtil.getSessionDB(
            userId, singlePerson.name, singlePerson.avator,
            0, ddMessage, 0, false, openTop,
            false
        )
        SessionDaoOpe.getInstance().insertSession(context, session)
    }
}
