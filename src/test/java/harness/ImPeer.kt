package harness

import com.dravotia.im.protobuf.MsgBean
import com.dravotia.im.protobuf.MsgBean.ImMsg
import com.google.gson.JsonParser
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okio.ByteString
import servers.Servers
import java.util.UUID
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Another user's IM client on the IM socket (a desktop client), beside the app under test: it takes
 * its IM token from the API as a client does, logs in, sends MsgBean frames and keeps what it gets.
 */
class ImPeer(servers: Servers, val userId: String) {
    private val client = OkHttpClient()
    val received = CopyOnWriteArrayList<ImMsg>()
    val imUserId: String
    private val socket: WebSocket

    init {
        val apiToken = servers.store.issueToken(userId)
        val body = client.newCall(Request.Builder().url(servers.apiUrl + "relation/im/users/v1/mine")
            .header("Authorization", "Bearer $apiToken").build()).execute().body()!!.string()
        val account = JsonParser().parse(body).asJsonObject.getAsJsonObject("data")
        imUserId = account.get("id").asString
        socket = client.newWebSocket(Request.Builder().url(servers.imSocketUrl).build(), object : WebSocketListener() {
            override fun onMessage(webSocket: WebSocket, bytes: ByteString) {
                received += ImMsg.parseFrom(bytes.toByteArray())
            }

            override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {}
        })
        val login = MsgBean.LoginRequest.newBuilder().setToken(account.get("token").asString)
            .setClientType(MsgBean.LoginRequest.ClientTypeEnum.PC)
        check(send(ImMsg.newBuilder().setLoginRequest(login)).loginResult.success) { "peer login refused" }
    }

    /** Sends a frame with a new cmd_id and returns the server's answer to it. */
    fun send(frame: ImMsg.Builder): ImMsg {
        val cmdId = UUID.randomUUID().toString()
        socket.send(ByteString.of(*frame.setCmdId(cmdId).setMsgTime(System.currentTimeMillis()).build().toByteArray()))
        return next { it.cmdId == cmdId }
    }

    fun sendText(toImUserId: String, text: String): ImMsg = send(ImMsg.newBuilder().setType(1).setMsgContent(text)
        .setC2CMsgRequest(MsgBean.C2CMsgRequest.newBuilder().setReceiver(toImUserId).setMsg(text)))

    /** The first frame received that matches, waiting for it while the app's main looper runs. */
    fun next(matches: (ImMsg) -> Boolean): ImMsg {
        AppHarness.await { received.any(matches) }
        return received.first(matches)
    }

    fun close() {
        socket.close(1000, null)
        client.dispatcher().executorService().shutdown()
    }
}
