package com.dalvirix.library.im.imtcp.imservice

import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler
import android.os.Looper
import com.dalvirix.library.im.ImService
import com.dalvirix.library.im.imtcp.Logger
import com.dalvirix.library.im.imtcp.dbbean.Message
import com.dalvirix.library.im.imtcp.dbope.MessageDaoOpe
import com.dalvirix.library.im.imtcp.dbope.SessionDaoOpe
import com.dalvirix.library.im.imtcp.imservice.msghelper.ReceiveMsgToDBMsgUtil
import com.dalvirix.library.im.imtcp.imservice.msghelper.SendMsgHelper
import com.dalvirix.library.im.imtcp.imservice.msghelper.UnReadUtil
import com.dalvirix.library.im.imtcp.imservice.sessionhelper.SessionToDBUtil
import com.dalvirix.library.im.imtcp.tcpcacheutil.OpenTopCacheHolder
import com.dravotia.im.protobuf.MsgBean
import com.norrarix.common.util.UserHolder
import com.norrarix.ddbeslibrary.utils.EventBusEvent
import com.norrarix.ddbeslibrary.utils.EventBusUtils
import com.norrarix.flutter.EventByte
import io.reactivex.Completable
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okio.ByteString
import org.greenrobot.eventbus.EventBus
import java.util.Collections
import java.util.concurrent.TimeUnit

/**
 * The IM long connection: one OkHttp WebSocket to the URL the app was handed (reConnect, or the
 * one stored with UserHolder.storeFlutterSocketParam). On open it sends the login frame with the
 * IM token; OkHttp's ping keeps the line alive. Every received frame goes on as EventByte (the
 * Flutter side decodes it) and is also stored natively: chat messages become Message rows and
 * update their Session. A dropped connection is tried again after RETRY_DELAY until loginOutInit.
 */
@SuppressLint("StaticFieldLeak")
object OkWebSocketService {

    private const val RETRY_DELAY = 5000L
    private const val PING_INTERVAL = 30L
    private const val ACK_TRIES = 20
    private const val ACK_RETRY_DELAY = 50L

    private var context: Context? = null
    private var client: OkHttpClient? = null
    private var webSocket: WebSocket? = null
    private var socketUrl: String? = null
    private var imToken: String? = null
    private var loggedOut = true
    private val handler by lazy { Handler(Looper.getMainLooper()) }

    /** True from the socket's open until it closes or fails. */
    @Volatile
    var serviceLongConnectState = false
        private set

    /** Sessions whose chat screen has been opened since login. */
    private val sessionTagSet = HashSet<String>()

    /** Sessions whose chat screen is in front now: their messages arrive read. */
    private val openingSessionSet: MutableSet<String> = Collections.synchronizedSet(HashSet<String>())

    /** Pages in front now, by tag. */
    private val openingPageSet = HashSet<String>()

    private val friendIdSet = HashSet<String>()

    /** Group sessions holding an unread @ to the user. */
    val haveAtTagSet: MutableSet<String> = Collections.synchronizedSet(HashSet<String>())

    fun loginContext(context: Context) {
        this.context = context.applicationContext
    }

    fun onCreate() {
        if (client == null) {
            client = OkHttpClient.Builder()
                .pingInterval(PING_INTERVAL, TimeUnit.SECONDS)
                .retryOnConnectionFailure(true)
                .build()
        }
    }

    /** Connects with the URL and IM token the app was given; either one missing does nothing. */
    fun reConnect(imToken: String?, url: String?) {
        if (imToken.isNullOrBlank() || url.isNullOrBlank()) return
        UserHolder.storeFlutterSocketParam(imToken, url)
        ImService.setLongConnectUrl(url)
        connect(url, imToken)
    }

    /** Logs in again with the stored URL and token. */
    fun reLoginInit() {
        val url = UserHolder.getSocketUrl()
        val token = UserHolder.getSocketImTokne().ifBlank { UserHolder.getImToken() }
        if (url.isBlank() || token.isBlank()) {
            Logger.i("---长连接---", "---没有长连接地址或imToken---")
            return
        }
        ImService.setLongConnectUrl(url)
        connect(url, token)
    }

    fun loginOutInit() {
        loggedOut = true
        handler.removeCallbacksAndMessages(null)
        synchronized(this) {
            webSocket?.close(1000, "logout")
            webSocket = null
            serviceLongConnectState = false
        }
        sessionTagSet.clear()
        openingSessionSet.clear()
        haveAtTagSet.clear()
        sendSocketStatus(0)
    }

    fun sendData(bytes: ByteArray): Boolean {
        val socket = webSocket ?: return false
        if (!serviceLongConnectState) return false
        return socket.send(ByteString.of(*bytes))
    }

    // OkHttp may open the new socket before newWebSocket returns: its listener waits for this lock.
    @Synchronized
    private fun connect(url: String, token: String) {
        onCreate()
        handler.removeCallbacksAndMessages(null)
        webSocket?.cancel()
        socketUrl = url
        imToken = token
        loggedOut = false
        val request = Request.Builder().url(url).build()
        webSocket = client!!.newWebSocket(request, listener)
    }

    private val listener = object : WebSocketListener() {
        override fun onOpen(webSocket: WebSocket, response: Response) {
            synchronized(this@OkWebSocketService) {
                if (webSocket !== this@OkWebSocketService.webSocket) return
                serviceLongConnectState = true
            }
            val ctx = context
            val login = try {
                ctx?.let { SendMsgHelper.getLoginRequestMsg(it, imToken, SendMsgHelper.getUUID()) }
            } catch (e: Exception) {
                // The login frame needs a logged-in user; without one the socket stays unused.
                Logger.i("---长连接---", "---登录消息组装失败---" + e.message)
                null
            }
            login?.let { webSocket.send(ByteString.of(*it)) }
            sendSocketStatus(1)
        }

        override fun onMessage(webSocket: WebSocket, bytes: ByteString) {
            EventBus.getDefault().post(EventByte(bytes))
            try {
                dealReceivedMsg(MsgBean.ImMsg.parseFrom(bytes.toByteArray()))
            } catch (e: Exception) {
                Logger.i("---长连接---", "---消息解析失败---" + e.message)
            }
        }

        override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
            webSocket.close(1000, null)
        }

        override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
            onLost(webSocket)
        }

        override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
            Logger.i("---长连接---", "---连接失败---" + t.message)
            onLost(webSocket)
        }
    }

    private fun onLost(socket: WebSocket) {
        synchronized(this) {
            if (socket !== webSocket) return
            serviceLongConnectState = false
        }
        sendSocketStatus(0)
        if (!loggedOut) {
            val url = socketUrl
            val token = imToken
            if (url != null && token != null) {
                handler.postDelayed({ if (!loggedOut && !serviceLongConnectState) connect(url, token) }, RETRY_DELAY)
            }
        }
    }

    /**
     * Stores a received frame. Chat messages (single and group) become Message rows in the
     * current user's table and refresh their Session; the server's answer to a sent message gives
     * its stored copy the server's id; kick, warning and login results go out as events.
     */
    internal fun dealReceivedMsg(imMsg: MsgBean.ImMsg) {
        val ctx = context ?: return
        val userId = UserHolder.getUserId() ?: return
        when (imMsg.contentCase) {
            MsgBean.ImMsg.ContentCase.C2C_MSG_REQUEST -> dealChatMsg(ctx, userId, imMsg, 1)
            MsgBean.ImMsg.ContentCase.GROUP_MSG_REQUEST -> dealChatMsg(ctx, userId, imMsg, 2)
            MsgBean.ImMsg.ContentCase.KICK_MESSAGE -> {
                EventBusUtils.sendEvent(EventBusEvent("tcp_receive_kick_to_login_out", imMsg.kickMessage.msg))
                loginOutInit()
            }
            MsgBean.ImMsg.ContentCase.WARN_MESSAGE ->
                EventBusUtils.sendEvent(EventBusEvent("tcp_complain_tip_receive", imMsg.warnMessage))
            MsgBean.ImMsg.ContentCase.LOGIN_RESULT -> if (!imMsg.loginResult.success) {
                EventBusUtils.sendEvent(EventBusEvent("tcp_login_longconnect_failer", imMsg.loginResult.msg))
            }
            MsgBean.ImMsg.ContentCase.MSG_RESPONSE -> if (imMsg.msgResponse.success && imMsg.msgId.isNotBlank()) {
                takeServerId(ctx, imMsg, ACK_TRIES)
            }
            else -> {}
        }
    }

    /**
     * The server kept a sent message: the stored copy (found by its cmdId) takes the server's msgId
     * and time, so a recall or a chat record names an id the server knows. Senders store their copy
     * just after handing the frame over, so the answer may come first: it is tried again shortly.
     */
    private fun takeServerId(ctx: Context, ack: MsgBean.ImMsg, tries: Int) {
        val sent = MessageDaoOpe.getInstance().queryMessageByUuid(ctx, ack.cmdId)
        if (sent == null) {
            if (tries > 1) Completable.timer(ACK_RETRY_DELAY, TimeUnit.MILLISECONDS).subscribe { takeServerId(ctx, ack, tries - 1) }
            return
        }
        sent.msgId = ack.msgId
        sent.sendTime = ack.msgTime
        // its own row, replaced in place (updateMessage would delete and insert it, leaving a moment without it)
        MessageDaoOpe.getInstance().insertMessage(ctx, sent)
    }

    private fun dealChatMsg(ctx: Context, userId: String, imMsg: MsgBean.ImMsg, sessionType: Int) {
        val sender = imMsg.senderInfo
        val fromSelf = imMsg.selfMsg || sender.userId == userId
        val msgFrom = if (fromSelf) 1 else 2
        val msgId = imMsg.msgId.ifBlank { imMsg.cmdId }
        val single = imMsg.c2CMsgRequest
        val group = imMsg.groupMsgRequest
        val groupId = if (sessionType == 2) group.groupId else ""
        val receiver = if (sessionType == 1) single.receiver else ""
        // Own messages from another device are keyed on the other side of the chat.
        val appChatId = if (sessionType == 1 && fromSelf) {
            SessionDaoOpe.getInstance().querySessionByUid_SessionId(ctx, userId, receiver)?.appChatId ?: ""
        } else ""
        val nickName = sender.nickname
        val time = imMsg.msgTime
        val r = ReceiveMsgToDBMsgUtil
        val message: Message = when {
            sessionType == 1 && single.bodyCase == MsgBean.C2CMsgRequest.BodyCase.MSG ||
                sessionType == 2 && group.bodyCase == MsgBean.GroupMsgRequest.BodyCase.MSG ->
                r.getDbMsgFromText(userId, msgId, imMsg.cmdId, time, if (sessionType == 1) single.msg else group.msg,
                    nickName, sender, sessionType, groupId, msgFrom, receiver, appChatId)
            single.hasImage() || group.hasImage() ->
                r.getDbMsgFromImage(userId, msgId, imMsg.cmdId, time, if (sessionType == 1) single.image else group.image,
                    nickName, sender, sessionType, groupId, msgFrom, receiver, appChatId)
            single.hasVoice() || group.hasVoice() ->
                r.getDbMsgFromVoice(userId, msgId, imMsg.cmdId, time, if (sessionType == 1) single.voice else group.voice,
                    nickName, sender, sessionType, groupId, msgFrom, receiver, appChatId)
            single.hasFile() || group.hasFile() ->
                r.getDbMsgFromFile(userId, msgId, imMsg.cmdId, time, if (sessionType == 1) single.file else group.file,
                    nickName, sender, sessionType, groupId, msgFrom, receiver, appChatId)
            single.hasVideo() || group.hasVideo() ->
                r.getDbMsgFromVideo(userId, msgId, imMsg.cmdId, time, if (sessionType == 1) single.video else group.video,
                    nickName, sender, sessionType, groupId, msgFrom, receiver, appChatId)
            single.hasLocation() || group.hasLocation() ->
                r.getDbMsgFromMap(userId, msgId, imMsg.cmdId, time, if (sessionType == 1) single.location else group.location,
                    nickName, sender, sessionType, groupId, msgFrom, receiver, appChatId)
            single.hasWithdraw() || group.hasWithdraw() ->
                r.getDbMsgFromWithDraw(userId, msgId, imMsg.cmdId, time, if (sessionType == 1) single.withdraw else group.withdraw,
                    nickName, sender, sessionType, groupId, msgFrom, receiver, appChatId)
            single.hasExt() || group.hasExt() ->
                r.getDbMsgFromExtMsg(userId, msgId, imMsg.cmdId, time, if (sessionType == 1) single.ext else group.ext,
                    nickName, sender, imMsg.type, sessionType, groupId, msgFrom, receiver, appChatId)
            else -> return
        }
        val sessionId = message.sessionId ?: return
        // A chat on screen reads its messages as they come.
        val opening = openingSessionSet.contains(sessionId)
        if (opening || fromSelf) message.isReaded = 1
        MessageDaoOpe.getInstance().insertMessage(ctx, message)

        val old = SessionDaoOpe.getInstance().querySessionByUid_SessionId(ctx, userId, sessionId)
        val unread = (old?.notReadCount ?: 0) + if (opening || fromSelf) 0 else 1
        val name = if (sessionType == 2) group.groupName else if (fromSelf) old?.name else nickName
        val avatar = if (sessionType == 2) group.groupLogo else if (fromSelf) old?.headerUrl else sender.avatar
        val session = SessionToDBUtil.getSessionDB(
            userId, name ?: "", avatar ?: "", unread, message, sessionType,
            haveAtTag = haveAtTagSet.contains(sessionId),
            isOpenTop = OpenTopCacheHolder.checkUserIdIsOpenTop(sessionId)
        )
        old?.let { session.id = it.id }
        SessionDaoOpe.getInstance().insertSession(ctx, session)

        val code = if (sessionType == 1) "tcp_single_chat_receive" else "tcp_group_chat_receive"
        EventBusUtils.sendEvent(EventBusEvent(code, message))
        EventBusUtils.sendEvent(EventBusEvent("tcp_session_change", ""))
        UnReadUtil.sendUnReadCountChanged(ctx)
    }

    fun addIntoSessionTag(sessionId: String) {
        sessionTagSet.add(sessionId)
    }

    fun makeSessionIsOpeningTag(sessionId: String, isOpening: Boolean) {
        if (isOpening) openingSessionSet.add(sessionId) else openingSessionSet.remove(sessionId)
    }

    fun makePageIsOpeningTag(pageTag: String, isOpening: Boolean) {
        if (isOpening) openingPageSet.add(pageTag) else openingPageSet.remove(pageTag)
    }

    fun addFriendIdIntoSet(friendId: String) {
        friendIdSet.add(friendId)
    }

    fun cleanFriendIdSet() {
        friendIdSet.clear()
    }

    fun checkTargetIdIsFriend(targetId: String): Boolean = friendIdSet.contains(targetId)

    fun toRemoveAtTag(groupId: String) {
        haveAtTagSet.remove(groupId)
    }
}
