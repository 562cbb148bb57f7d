// Stand-in for the app's RTC meeting server, which cannot be had here: the meeting's information,
// members' permissions, leaving and dissolving, and the user card the meeting screen calls (RtcApi).
package servers.api

import com.google.gson.JsonArray
import servers.Servers
import servers.meeting.MEETINGS

/** The command that tells a room's members their meeting was dissolved. */
private const val COMMAND_DISMISS = 1002

fun registerRtc(s: Servers) {
    val store = s.store

    /** The meeting still going on under [id]. */
    fun ongoing(id: String) = store.byId(MEETINGS, id)?.takeIf { it.str("status") == "ongoing" }
        ?: throw ApiError(0, "会议不存在或已结束")

    s.api.get("meet/meeting/rtc/meeting/now/meetingId/{meetingId}") { call ->
        val meeting = ongoing(call.require("meetingId"))
        val host = store.byId("users", meeting.str("hostUserId"))
        jsonOf(
            "meetingId" to meeting.str("id"), "topic" to meeting.str("topic"),
            "hostUserId" to meeting.str("hostUserId"), "hostName" to (host?.str("name") ?: ""),
            "createTime" to meeting.get("createTime").asLong, "finishTime" to meeting.get("finishTime").asLong,
            "password" to (meeting.str("password") ?: "")
        )
    }

    s.api.get("meet/meeting/rtc/permission/meetingId/{meetingId}") { call ->
        val meeting = ongoing(call.require("meetingId"))
        meeting.getAsJsonObject("permission").deepCopy().apply { addProperty("meetingId", meeting.str("id")) }
    }

    // the caller leaves: the meeting no longer counts them among its members
    s.api.put("meet/meeting/rtc/out/meeting/count/{meetingId}") { call ->
        val meeting = store.byId(MEETINGS, call.require("meetingId")) ?: throw ApiError(0, "会议不存在")
        val joined = meeting.getAsJsonArray("joined")
        joined.remove(joined.firstOrNull { it.asString == call.userId } ?: return@put "")
        ""
    }

    // only the host dissolves; the members still in the room are told over the meeting socket
    s.api.delete("meet/trc/api/room/dissolve/{roomId}") { call ->
        val meeting = ongoing(call.require("roomId"))
        if (meeting.str("hostUserId") != call.userId) throw ApiError(0, "只有主持人可以解散会议")
        meeting.addProperty("status", "dismissed")
        meeting.add("joined", JsonArray())
        s.meetingSocket.relay(meeting.str("id")!!, jsonOf(
            "meetingId" to meeting.str("id"), "userId" to "", "senderId" to call.userId,
            "data" to JsonArray().apply { add(jsonOf("id" to COMMAND_DISMISS, "value" to 1)) }
        ))
        null
    }

    s.api.get("org/visibility/field/card/v2/userId/{userId}") { call ->
        val user = store.byId("users", call.require("userId")) ?: throw ApiError(0, "用户不存在")
        jsonOf("userId" to user.str("id"), "name" to (user.str("name") ?: ""), "headimg" to (user.str("avatar") ?: ""))
    }
}
