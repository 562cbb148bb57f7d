package com.dravotia.rtcmeeting.socket

import android.os.Handler
import android.os.Looper
import com.dravotia.rtcmeeting.utils.logger
import com.norrarix.common.base.MEETING_SOCKET_URL
import com.norrarix.common.util.UserHolder
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener

/**
 * The meeting's command socket: while the user is in a room it stays connected to
 * MEETING_SOCKET_URL + roomId, and each text the server relays to the room (the host's commands,
 * RtcCommandResp JSON) is handed to the room's screen on the main thread. One room at a time.
 */
object RtcWebSocketManager {
    private val client = OkHttpClient()
    private val mainHandler = Handler(Looper.getMainLooper())
    private var socket: WebSocket? = null

    fun init(roomId: String, onCommand: (String) -> Unit) {
        closeSocket()
        val request = Request.Builder()
            .url(MEETING_SOCKET_URL + roomId)
            .header("Authorization", "Bearer ${UserHolder.getUserToken()}")
            .build()
        socket = client.newWebSocket(request, object : WebSocketListener() {
            override fun onMessage(webSocket: WebSocket, text: String) {
                logger("rtc socket => $text")
                mainHandler.post {
                    // a command still on its way when the room was left is dropped
                    if (webSocket === socket) onCommand(text)
                }
            }

            override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
                logger("rtc socket failed: ${t.message}")
                mainHandler.post { if (webSocket === socket) socket = null }
            }
        })
    }

    fun closeSocket() {
        socket?.close(1000, "leave")
        socket = null
    }
}
