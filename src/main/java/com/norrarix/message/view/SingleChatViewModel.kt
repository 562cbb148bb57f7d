/*
 * Pins and unpins chat sessions, building on ChatViewModel. Each method first changes the local
 * top flag through OpenTopCacheHolder. It then calls the add-top or remove-top endpoint on
 * Dispatchers.IO inside viewModelScope, and runs its follow-up work only after a successful reply.
 * A failed reply shows its msg as a toast. reqTop also creates a hidden local Session when none
 * existed and calls sendMsgTop.
 */
package com.norrarix.message.view

import android.app.Activity
import android.content.Context
import androidx.lifecycle.viewModelScope
import com.dalvirix.library.im.imtcp.dbbean.Session
import com.dalvirix.library.im.imtcp.dbope.SessionDaoOpe
import com.dalvirix.library.im.imtcp.tcpcacheutil.OpenTopCacheHolder
import com.dalvirix.library.im.netutil.retrofit.ImRetrofitUtil
import com.dalvirix.library.im.netutil.retrofit.bean.ImGetTopCreateReq
import com.dalvirix.library.im.netutil.retrofit.bean.ImTopDeleteReq
import com.norrarix.common.util.UserHolder
import com.norrarix.ddbeslibrary.utils.toast
import com.norrarix.ddbeslibrary.utils.EventBusEvent
import com.norrarix.ddbeslibrary.utils.EventBusUtils
import com.norrarix.message.ChatViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

class SingleChatViewModel : ChatViewModel() {

    /**
     * Pin toggle for a single chat: isChecked true pins, and false unpins with sessionType 1.
     * Nothing happens for a null or empty userId. callBack only ever receives true, only after the
     * server succeeds, and runs on the IO thread. context must be an Activity, or the cast before
     * sendMsgTop throws.
     */
    fun reqTop(
        context: Context,
        userId: String?,
        sessionId: String,
        name: String,
        headUrl: String,
        appChatId: String,
        isChecked: Boolean,callBack:((Boolean)->Unit)?=null
    ) {
        if (!userId.isNullOrEmpty()) {
            //此方法要在接口前面，因为后面直接启动协程，线程不是主线程了
            val session = OpenTopCacheHolder.resetSessionTop(context, userId, sessionId, isChecked)
            // A non-null result means a local session exists, and its new flag is broadcast at
            // once. A null result defers to createNewSession after the server replies.
            if (session != null) {
                EventBusUtils.sendEvent(EventBusEvent("tcp_session_change", session))
            }
            viewModelScope.launch {
                withContext(Dispatchers.IO) {
                    val netResponse = if (!isChecked) {
                        ImRetrofitUtil.removeTop(ImTopDeleteReq(sessionId, 1))
                    } else {
                        ImRetrofitUtil.addTop(ImGetTopCreateReq(arrayListOf(sessionId), arrayListOf(), arrayListOf()))
                    }
                    if (netResponse.success()) {
                        Timber.i("单聊，调用消息置顶接口成功了")
                        if(session==null){
                            createNewSession(context, sessionId, userId, name, headUrl, appChatId, isChecked)
                        }
                        // sessionId is passed both as the session and as the last argument; the
                        // flag is 1 when pinning and 0 when unpinning.
                        sendMsgTop(context as Activity, UserHolder.getUserId()?:"", sessionId, if (isChecked) 1 else 0, sessionId)
                        callBack?.invoke(true)
                    } else {
                        netResponse.msg.toString().toast()
                    }
                }
            }
        }
    }

    /**
     * Pins or unpins a session of the conversation list (sessionType 1 single, 2 group, 3 a
     * notice stream): the local flag at once, then the server's top list; callBack runs once the
     * server has taken it.
     */
    fun resetSessionTop(
        context: Context,
        userId: String?,
        sessionType: Int,
        sessionId: String,
        isTop: Boolean,
        callBack: () -> Unit
    ) {
        if (userId.isNullOrEmpty()) return
        // Unlike in reqTop, the returned session is neither checked nor broadcast here.
        OpenTopCacheHolder.resetSessionTop(context, userId, sessionId, isTop)
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                val netResponse = if (!isTop) {
                    ImRetrofitUtil.removeTop(ImTopDeleteReq(sessionId, sessionType))
                } else {
                    val ids = arrayListOf(sessionId)
                    // The session type picks which of the three id lists carries the id: 1 uses
                    // the first, 2 the second, and 3 or any other value the third. For example,
                    // sessionType 2 with id "a" sends ([], [a], []).
                    when (sessionType) {
                        1 -> ImRetrofitUtil.addTop(ImGetTopCreateReq(ids, arrayListOf(), arrayListOf()))
                        2 -> ImRetrofitUtil.addTop(ImGetTopCreateReq(arrayListOf(), ids, arrayListOf()))
                        else -> ImRetrofitUtil.addTop(ImGetTopCreateReq(arrayListOf(), arrayListOf(), ids))
                    }
                }
                if (netResponse.success()) {
                    // Runs on the IO dispatcher, not on the main thread.
                    callBack()
                } else {
                    netResponse.msg.toString().toast()
                }
            }
        }
    }

    /**
     * Stores a placeholder single-chat row with sessionHidden 1, empty content and the current
     * time. It then raises the same tcp_session_change event that reqTop sends for existing
     * sessions.
     */
    private fun createNewSession(
        context: Context,
        sessionId: String,
        ownerUid: String,
        name: String,
        headUrl: String?,
        appChatId: String,
        isChecked: Boolean
    ) {
        //存储该session在本地
        val session = Session()
        session.sessionId = sessionId
        session.msgContent = ""
        session.sessionHidden = 1
        session.sessionTop = if (isChecked) 1 else 0
        session.headerUrl = headUrl ?: ""
        session.name = name
        session.uid = ownerUid
        session.appChatId = appChatId
        session.msgTime = System.currentTimeMillis()
        session.sessionType = 1
        SessionDaoOpe.getInstance().insertSession(context, session)
        EventBusUtils.sendEvent(EventBusEvent("tcp_session_change", session))
    }
}
