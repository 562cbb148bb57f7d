/*
 * Completes one forwarded single-chat message after the block-list check: it sends the bytes only
 * on "canSend", otherwise it flags the message failed and records it as blocked. Either way the
 * message is stored and emitted, and its session is rebuilt and stored.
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

internal class SingleSendResultHandler(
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
        // Emitted before the session row is written, so a subscriber may see the message ahead of
        // its session.
        emitter.onNext(ddMessage)
        Logger.i("--验证转发-", "--singlePerson.sessionId-" + singlePerson.sessionId)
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
    }
}
