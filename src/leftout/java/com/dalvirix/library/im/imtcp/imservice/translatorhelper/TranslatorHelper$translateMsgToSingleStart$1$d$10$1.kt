/*
 * Acts on the permission result for one forwarded message to one person, with no logging. It sends
 * when the result is "canSend" and otherwise records a blocked notice. It then stores the message,
 * emits it, and writes an updated session for that person.
 */
package com.dalvirix.library.im.imtcp.imservice.translatorhelper

import android.content.Context
import com.dalvirix.library.im.ImService
import com.dalvirix.library.im.imtcp.dbbean.Message
import com.dalvirix.library.im.imtcp.dbope.MessageDaoOpe
import com.dalvirix.library.im.imtcp.dbope.SessionDaoOpe
import com.dalvirix.library.im.imtcp.imservice.sessionhelper.SessionToDBUtil
import com.dalvirix.library.im.imtcp.tcpcacheutil.OpenTopCacheHolder
import com.norrarix.ddbeslibrary.bean.OutMsgPersonBean
import io.reactivex.ObservableEmitter

private class SendResultWithoutLogCallback(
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
            // Failing to send, or being refused, both leave isSuccess at 0.
            if(!ImService.sendMsg(sendMsg)){
                ddMessage.isSuccess = 0
            }
        } else {
            ddMessage.isSuccess = 0
            // The notice time is sendTime + 1, so 500 becomes 501 and the notice lands just after
            // the message.
            TranslatorHelper.saveBlackMsg(
                context,
                userId,
                singlePerson.userId,
                singlePerson.sessionId,
                uuid,
                ddMessage.sendTime + 1
            )
        }
        // Storing before emitting means downstream counters see a persisted message.
        MessageDaoOpe.getInstance().insertMessage(context, ddMessage)
        itEmitter.onNext(ddMessage)
        // The session built here carries the live open-top state for the recipient.
        val openTop = OpenTopCacheHolder.checkUserIdIsOpenTop(singlePerson.userId)
        val session = SessionToDBUtil.getSessionDB(
            userId, singlePerson.name, singlePerson.avator,
            0, ddMessage, 0, false, openTop,
            false
        )
        SessionDaoOpe.getInstance().insertSession(context, session)
    }
}
