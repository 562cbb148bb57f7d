// Stand-in for the app's meeting command socket, which cannot be had here: a WebSocket on 127.0.0.1
// that relays a meeting host's commands to the members connected to the meeting's room.
package servers.meeting

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import servers.api.Store
import servers.api.str
import java.net.InetAddress

/** RTC meetings (shared with the API routes): id (the room id), topic, hostUserId, status, permission {..}, joined [user ids]. */
const val MEETINGS = "rtcMeetings"

/** Host commands that change what later joiners are allowed (RtcApi.getRoomPermission). */
private val PERMISSION_OF_COMMAND = mapOf(1004 to "inviter", 1005 to "video", 1007 to "mute")

/**
 * A client connects to "<url>/<roomId>" carrying the user's token ("Authorization: Bearer t"), as
 * the API's calls do; an unknown token or meeting is refused. A text frame (RtcCommandResp JSON)
 * from the meeting's host is kept (its permission commands) and passed on to the room's other
 * connections; frames from anyone else are dropped.
 */
class MeetingSocketServer(private val store: Store) {
    private class Conn(val userId: String, val roomId: String)

    private val server = MockWebServer()
    private val online = LinkedHashMap<WebSocket, Conn>()

    /** Starts serving on 127.0.0.1 at a free port; returns the ws:// URL the room id is appended to. */
    fun start(): String {
        server.setDispatcher(object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse = synchronized(store) {
                val roomId = request.requestUrl.pathSegments().lastOrNull() ?: ""
                val token = request.getHeader("Authorization")?.removePrefix("Bearer ")?.trim()
                val userId = store.userOfToken(token) ?: return MockResponse().setResponseCode(401)
                store.byId(MEETINGS, roomId) ?: return MockResponse().setResponseCode(404)
                MockResponse().withWebSocketUpgrade(listener(Conn(userId, roomId)))
            }
        })
        server.start(InetAddress.getByName("127.0.0.1"), 0)
        return "ws://127.0.0.1:${server.port}/meeting/"
    }

    fun shutdown() {
        synchronized(store) {
            online.keys.forEach { it.close(1001, "server shutdown") }
            online.clear()
        }
        server.shutdown()
    }

    private fun listener(conn: Conn) = object : WebSocketListener() {
        override fun onOpen(webSocket: WebSocket, response: Response) {
            synchronized(store) {
                online[webSocket] = conn
                val joined = store.byId(MEETINGS, conn.roomId)?.getAsJsonArray("joined")
                if (joined != null && joined.none { it.asString == conn.userId }) joined.add(conn.userId)
            }
        }

        override fun onMessage(webSocket: WebSocket, text: String) {
            synchronized(store) { command(conn, webSocket, text) }
        }

        override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
            webSocket.close(1000, null)
            synchronized(store) { online.remove(webSocket) }
        }

        override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
            synchronized(store) { online.remove(webSocket) }
        }
    }

    private fun command(from: Conn, socket: WebSocket, text: String) {
        val meeting = store.byId(MEETINGS, from.roomId) ?: return
        if (meeting.str("hostUserId") != from.userId || meeting.str("status") != "ongoing") return
        val frame = try {
            JsonParser().parse(text).asJsonObject
        } catch (e: Exception) {
            return
        }
        val permission = meeting.getAsJsonObject("permission")
        frame.getAsJsonArray("data")?.forEach {
            val command = it.asJsonObject
            PERMISSION_OF_COMMAND[command.get("id")?.asInt]?.let { field -> permission.addProperty(field, command.get("value")?.asInt ?: 0) }
        }
        relay(from.roomId, frame, except = socket)
    }

    /** Passes [frame] on to every connection in the room but [except]. */
    fun relay(roomId: String, frame: JsonObject, except: WebSocket? = null) = synchronized(store) {
        val text = frame.toString()
        online.filter { it.value.roomId == roomId && it.key !== except }.keys.forEach { it.send(text) }
    }
}
