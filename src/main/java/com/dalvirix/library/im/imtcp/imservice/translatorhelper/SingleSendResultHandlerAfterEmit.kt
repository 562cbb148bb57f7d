/*
 * Completes one forwarded single-chat message after the block-list check: it sends the bytes only
 * on "canSend", otherwise it flags the message failed and records it as blocked. It then stores
 * the message and its rebuilt session before emitting it.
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

internal class SingleSendResultHandlerAfterEmit(
    private val sendMsg: ByteArray,
    private val ddMessage: Message,
    private val mContext: Context,
    private val userId: String,
    private val singlePerson: OutMsgPersonBean,
    private val uuid: String,
    private val emitter: ObservableEmitter<Message>
) : Function1<String, Unit>{
    override fun invoke(resultString: String) {
        // Any result other than exactly "canSend" takes the blocked branch.
        if (resultString == "canSend") {//检查黑名单
            // A false send flags the message failed, and on success isSuccess keeps whatever value
            // the caller set.
            if (!ImService.sendMsg(sendMsg)) {
                ddMessage.isSuccess = 0
            }
        } else {
            ddMessage.isSuccess = 0
            //被对方加了黑名单，加到发送失败表里
            TranslatorHelper.saveBlackMsg(
                mContext,
                userId,
                singlePerson.userId,
                singlePerson.sessionId,
                uuid,
                ddMessage.sendTime + 1
            )
        }
        ddMessage.longitude = 100.0
        MessageDaoOpe.getInstance().insertMessage(mContext, ddMessage)
        val isOpenTop = OpenTopCacheHolder.checkUserIdIsOpenTop(singlePerson.userId)
        // The session is built from the recipient's name and avatar with type 0, and its pinned
        // state comes from the cache.
        val session = SessionToDBUtil.getSessionDB(
            userId,/*自己的id*/
            singlePerson.name,   /*session的name*/
            singlePerson.avator,  /*session的avator*/
            0, /*消息的类型*/
            ddMessage, /*消息的会话*/
            isOpenTop = isOpenTop
        )
        SessionDaoOpe.getInstance().insertSession(mContext, session)
        // Emitted last, so subscribers see the message only after its session row is written.
        emitter.onNext(ddMessage)
    }
}
