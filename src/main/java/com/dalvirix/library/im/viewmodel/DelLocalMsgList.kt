/*
 * Deletes a batch of chat messages from the local database on the IO dispatcher and posts the
 * deleted list to the view model's msgListDelResult. If the batch held the message shown as the
 * session preview, it rebuilds that preview from the messages still stored and sends the session
 * in a "tcp_session_change_del" event.
 */
package com.dalvirix.library.im.viewmodel

import android.content.Context
import com.dalvirix.library.im.imtcp.dbbean.Message
import com.dalvirix.library.im.imtcp.dbope.MessageDaoOpe
import com.dalvirix.library.im.imtcp.dbope.SessionDaoOpe
import com.dalvirix.library.im.imtcp.imservice.sessionhelper.SessionToDBUtil
import com.norrarix.ddbeslibrary.utils.EventBusEvent
import com.norrarix.ddbeslibrary.utils.EventBusUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun delLocalMsgListCoroutine(
    msgList:List<Message>,
    context: Context,
    userId:String,
    viewModel:ChatViewModel,
    sessionId:String){
    return withContext(Dispatchers.IO){
        // The newest message in the batch decides whether the preview is affected; msgList must
        // not be empty, because maxWith throws on an empty list.
        val msg = msgList.maxWith { msg1,msg2 -> msg1.sendTime.compareTo(msg2.sendTime)
        }
        // The session is read before any row is deleted, so its msgTime still refers to the old
        // preview.
        val session = SessionDaoOpe.getInstance().querySessionByUid_SessionId(context, userId,msg.sessionId)
        // With deleted sendTimes 100 and 250, a session msgTime of 250 sets isLatest, but a
        // msgTime of 300 does not.
        var isLatest = session != null && session.msgTime == msg.sendTime
        msgList.forEach {
            MessageDaoOpe.getInstance().deleteMessageById(context, it.id)
        }
        // postValue is used because this runs on an IO thread, not the main thread.
        viewModel.msgListDelResult.postValue(msgList)
        if(isLatest){
            val messageList = MessageDaoOpe.getInstance().queryMessageListByUid_SessionId(
                context, userId, sessionId)?: listOf()
            val filterList = messageList.filter {
                 it.msgType!=8
            }
            // The preview is cleared if no message other than type 8 is left.
            val latestMsg = filterList.maxWithOrNull { msg1, msg2 ->
                msg1.sendTime.compareTo(msg2.sendTime)
            }
            val sessionMsgContent = if (latestMsg == null) "" else
                SessionToDBUtil.createSessionMsgContent(latestMsg, false, 1, userId)
            // The new preview is set only on the session object that the event carries; this
            // function does not write it back to the database.
            session?.msgContent = sessionMsgContent
            EventBusUtils.sendEvent(EventBusEvent("tcp_session_change_del",session))
        }
    }
}
