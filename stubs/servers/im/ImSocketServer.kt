// Stand-in for the app's IM long-connection server, which cannot be had here: a WebSocket on 127.0.0.1
// speaking the MsgBean frames, keeping IM accounts, messages and notices in the shared Store.
package servers.im

import com.dravotia.im.protobuf.MsgBean
import com.dravotia.im.protobuf.MsgBean.ImMsg
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.protobuf.InvalidProtocolBufferException
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okio.ByteString
import servers.api.Store
import servers.api.jsonOf
import servers.api.str
import java.net.InetAddress
import java.util.Base64
import java.util.UUID

/** IM accounts: id (the IM user id), userId (the app user), token (the IM token). */
const val IM_USERS = "imUsers"

/**
 * Every kept chat message: id (msgId), kind (single/group), senderId, senderImId, receiverImId
 * (single), groupId (group), time, type, content, readBy [user ids], withdrawn, frame (base64 ImMsg).
 */
const val IM_MESSAGES = "imMessages"

/** Notices for one user: id, userId, type (notice session type), tag, time, appId, notice {..}. */
const val IM_NOTICES = "imNotices"

/** Groups (shared with the other parts): id, name, logo, members [user ids]. */
const val GROUPS = "groups"

/**
 * The IM socket. A connection logs in with its IM token (LoginRequest, "token::device"); then 1:1
 * frames (C2CMsgRequest, receiver = IM user id) and group frames (GroupMsgRequest, to the members
 * of the group in the store) are kept and passed on to every connection of the other side, and to
 * the sender's other connections as self_msg. Each frame is answered with a MsgResponse carrying
 * its cmd_id and the msg_id it was kept under. Read receipts mark the messages read; a recall
 * marks its message withdrawn. All state changes happen under the store's lock, as the HTTP hosts'.
 */
class ImSocketServer(private val store: Store) {
    private class Conn(val userId: String, val imUserId: String, val clientType: Int)

    private val server = MockWebServer()
    private val online = LinkedHashMap<WebSocket, Conn>()

    /** Starts serving on 127.0.0.1 at a free port; returns the socket's ws:// URL. */
    fun start(): String {
        server.setDispatcher(object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse = MockResponse().withWebSocketUpgrade(listener)
        })
        server.start(InetAddress.getByName("127.0.0.1"), 0)
        return "ws://127.0.0.1:${server.port}/im"
    }

    fun shutdown() {
        synchronized(store) {
            online.keys.forEach { it.close(1001, "server shutdown") }
            online.clear()
        }
        server.shutdown()
    }

    private val listener = object : WebSocketListener() {
        override fun onMessage(webSocket: WebSocket, bytes: ByteString) {
            val frame = try {
                ImMsg.parseFrom(bytes.toByteArray())
            } catch (e: InvalidProtocolBufferException) {
                return
            }
            synchronized(store) { receive(webSocket, frame) }
        }

        override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
            webSocket.close(1000, null)
            synchronized(store) { online.remove(webSocket) }
        }

        override fun onFailure(webSocket: WebSocket, t: Throwable, response: okhttp3.Response?) {
            synchronized(store) { online.remove(webSocket) }
        }
    }

    // ---- IM accounts ----

    /** The IM account of an app user, made the first time it is asked for. */
    fun imUserOf(userId: String): JsonObject = store.find(IM_USERS, "userId", userId)
        ?: store.insert(IM_USERS, jsonOf("userId" to userId, "token" to UUID.randomUUID().toString().replace("-", "")))

    fun imUserByToken(token: String?): JsonObject? = token?.takeIf { it.isNotEmpty() }?.let { store.find(IM_USERS, "token", it) }

    /** The client types (LoginRequest.ClientTypeEnum numbers) the user is logged in on now. */
    fun clientTypes(userId: String): List<Int> = synchronized(store) {
        online.values.filter { it.userId == userId }.map { it.clientType }.distinct()
    }

    fun members(group: JsonObject): List<String> =
        group.getAsJsonArray("members")?.map { it.asString } ?: emptyList()

    // ---- frames ----

    private fun receive(socket: WebSocket, frame: ImMsg) {
        if (frame.contentCase == ImMsg.ContentCase.LOGIN_REQUEST) return login(socket, frame)
        val conn = online[socket] ?: return answer(socket, frame, false, "未登录")
        when (frame.contentCase) {
            ImMsg.ContentCase.C2C_MSG_REQUEST -> single(socket, conn, frame)
            ImMsg.ContentCase.GROUP_MSG_REQUEST -> group(socket, conn, frame)
            else -> answer(socket, frame, false, "不支持的消息")
        }
    }

    private fun login(socket: WebSocket, frame: ImMsg) {
        val imUser = imUserByToken(frame.loginRequest.token.substringBefore("::"))
        val result = MsgBean.LoginResult.newBuilder()
        if (imUser == null) {
            result.setSuccess(false).setMsg("imToken无效")
        } else {
            val userId = imUser.str("userId")!!
            val type = frame.loginRequest.clientTypeValue
            // one connection per user and client type: the earlier one is told and closed
            val earlier = online.filter { it.key !== socket && it.value.userId == userId && it.value.clientType == type }.keys
            for (old in earlier) {
                old.send(bytes(ImMsg.newBuilder().setMsgTime(System.currentTimeMillis())
                    .setKickMessage(MsgBean.KickMessage.newBuilder().setMsg("您的账号已在其他设备登录")).build()))
                old.close(1000, "kicked")
                online.remove(old)
            }
            online[socket] = Conn(userId, imUser.str("id")!!, type)
            result.setSuccess(true).setImUserId(imUser.str("id"))
        }
        socket.send(bytes(ImMsg.newBuilder().setCmdId(frame.cmdId).setMsgTime(System.currentTimeMillis())
            .setLoginResult(result).build()))
    }

    private fun single(socket: WebSocket, conn: Conn, frame: ImMsg) {
        val request = frame.c2CMsgRequest
        val receiver = store.byId(IM_USERS, request.receiver) ?: return answer(socket, frame, false, "接收者不存在")
        when (request.bodyCase) {
            MsgBean.C2CMsgRequest.BodyCase.BODY_NOT_SET -> return answer(socket, frame, false, "消息为空")
            MsgBean.C2CMsgRequest.BodyCase.WITHDRAW -> if (!withdraw(conn, request.withdraw.msgId)) {
                return answer(socket, frame, false, "只能撤回自己发出的消息")
            }
            else -> {}
        }
        val msg = stamp(conn, frame)
        if (request.hasRead()) markRead(conn.userId, request.read.msgIdList)
        else if (!msg.recordIgnore) keep(msg, jsonOf("kind" to "single", "receiverImId" to request.receiver))
        pass(msg, listOf(receiver.str("userId")!!), conn, socket)
        answer(socket, frame, true, "", msg)
    }

    private fun group(socket: WebSocket, conn: Conn, frame: ImMsg) {
        val request = frame.groupMsgRequest
        val group = store.byId(GROUPS, request.groupId) ?: return answer(socket, frame, false, "群组不存在")
        val members = members(group)
        if (conn.userId !in members) return answer(socket, frame, false, "您已不在该群组中")
        when (request.bodyCase) {
            MsgBean.GroupMsgRequest.BodyCase.BODY_NOT_SET -> return answer(socket, frame, false, "消息为空")
            MsgBean.GroupMsgRequest.BodyCase.WITHDRAW -> if (!withdraw(conn, request.withdraw.msgId)) {
                return answer(socket, frame, false, "只能撤回自己发出的消息")
            }
            else -> {}
        }
        // the group's name and logo as the store has them
        val named = frame.toBuilder().setGroupMsgRequest(request.toBuilder()
            .setGroupName(group.str("name") ?: request.groupName)
            .setGroupLogo(group.str("logo") ?: request.groupLogo)).build()
        val msg = stamp(conn, named)
        if (request.hasRead()) markRead(conn.userId, request.read.msgIdList)
        else if (!msg.recordIgnore) keep(msg, jsonOf("kind" to "group", "groupId" to request.groupId))
        pass(msg, members - conn.userId, conn, socket)
        answer(socket, frame, true, "", msg)
    }

    /** The time the last message was kept at: each one kept after it takes a later one, so the history keeps their order. */
    private var lastTime = 0L

    /** The frame as the server passes it on: its own msg_id and time, the sender as logged in. */
    @Synchronized
    private fun stamp(conn: Conn, frame: ImMsg): ImMsg {
        lastTime = maxOf(System.currentTimeMillis(), lastTime + 1)
        val user = store.byId("users", conn.userId)
        val sender = frame.senderInfo.toBuilder().setUserId(conn.userId).setImUserId(conn.imUserId)
        if (sender.nickname.isEmpty()) sender.nickname = user?.str("name") ?: ""
        if (sender.avatar.isEmpty()) sender.avatar = user?.str("avatar") ?: ""
        return frame.toBuilder().setMsgId(store.newId()).setMsgTime(lastTime)
            .setSenderInfo(sender).setSelfMsg(false).build()
    }

    private fun keep(msg: ImMsg, row: JsonObject) {
        row.addProperty("id", msg.msgId)
        row.addProperty("senderId", msg.senderInfo.userId)
        row.addProperty("senderImId", msg.senderInfo.imUserId)
        row.addProperty("time", msg.msgTime)
        row.addProperty("type", msg.type)
        row.addProperty("content", msg.msgContent)
        row.add("readBy", JsonArray())
        row.addProperty("withdrawn", false)
        row.addProperty("frame", Base64.getEncoder().encodeToString(msg.toByteArray()))
        store.insert(IM_MESSAGES, row)
    }

    private fun withdraw(conn: Conn, msgId: String): Boolean {
        val row = store.byId(IM_MESSAGES, msgId) ?: return false
        if (row.str("senderId") != conn.userId) return false
        row.addProperty("withdrawn", true)
        return true
    }

    private fun markRead(userId: String, msgIds: List<String>) {
        for (id in msgIds) {
            val readBy = store.byId(IM_MESSAGES, id)?.getAsJsonArray("readBy") ?: continue
            if (readBy.none { it.asString == userId }) readBy.add(userId)
        }
    }

    /** To every connection of [userIds], and to the sender's other connections as its own message. */
    private fun pass(msg: ImMsg, userIds: Collection<String>, from: Conn, socket: WebSocket) {
        val own = bytes(msg.toBuilder().setSelfMsg(true).build())
        val others = bytes(msg)
        for ((ws, conn) in online) {
            if (ws === socket) continue
            if (conn.userId == from.userId) ws.send(own) else if (conn.userId in userIds) ws.send(others)
        }
    }

    private fun answer(socket: WebSocket, frame: ImMsg, success: Boolean, msg: String, kept: ImMsg? = null) {
        socket.send(bytes(ImMsg.newBuilder().setCmdId(frame.cmdId).setMsgId(kept?.msgId ?: "")
            .setMsgTime(kept?.msgTime ?: System.currentTimeMillis())
            .setMsgResponse(MsgBean.MsgResponse.newBuilder().setSuccess(success).setMsg(msg)).build()))
    }

    private fun bytes(msg: ImMsg): ByteString = ByteString.of(*msg.toByteArray())

    // ---- notices ----

    /**
     * A notice from the server to one user (system 10000, work 20000 under a company tag, approval
     * 30000, ...): kept for the offline notice endpoints and passed to the user's connections.
     */
    fun notice(userId: String, type: Int, tag: String, notice: MsgBean.NoticeMsg, appId: String = ""): JsonObject = synchronized(store) {
        val time = System.currentTimeMillis()
        val row = store.insert(IM_NOTICES, jsonOf("userId" to userId, "type" to type, "tag" to tag, "time" to time,
            "appId" to appId, "read" to false, "notice" to noticeJson(notice)))
        val frame = bytes(ImMsg.newBuilder().setMsgId(row.str("id")).setMsgTime(time).setType(type)
            .setMsgContent(notice.title).setNoticeMsg(notice).build())
        online.filter { it.value.userId == userId }.keys.forEach { it.send(frame) }
        row
    }

    /** A kept message as the app reads it back from the history endpoints. */
    fun frameOf(row: JsonObject): ImMsg = ImMsg.parseFrom(Base64.getDecoder().decode(row.str("frame")))
}

fun noticeJson(n: MsgBean.NoticeMsg) = jsonOf("title" to n.title, "subtitle" to n.subtitle, "context" to n.context,
    "ext" to n.ext, "tempStatus" to n.tempStatus, "data" to n.data)
