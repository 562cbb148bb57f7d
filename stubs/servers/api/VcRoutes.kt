// Stand-in for the app's call and conference servers (callkit/ and meeting/ on the API host), which
// cannot be had here: 1:1 and group calls and conferences kept in the shared Store.
package servers.api

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import servers.Servers
import java.util.UUID

/** The TRTC application id the server hands out with each user sig. */
const val VC_SDK_APP_ID = 1400000001

/**
 * Calls (table "calls") and conferences (table "meetings"). A row keeps its members in "member"
 * (userId -> status: "0" invited, "1" in the room, "2" left). Call status: "0" ongoing, "2" ended.
 * Conference status: "0" in progress, "1" not started, "2" ended, "3" cancelled.
 * User names and avatars come from the "users" table (id or userId, name, avatar or headimg).
 */
fun registerVc(s: Servers) {
    val host = s.api
    val store = s.store

    fun user(id: String): JsonObject? = store.find("users", "id", id) ?: store.find("users", "userId", id)
    fun nameOf(id: String) = user(id)?.let { it.str("name") ?: it.str("userName") } ?: id
    fun avatarOf(id: String) = user(id)?.let { it.str("avatar") ?: it.str("headimg") } ?: ""
    fun companiesOf(id: String): JsonArray = user(id)?.get("companies") as? JsonArray ?: JsonArray()

    fun members(row: JsonObject): JsonObject = row.getAsJsonObject("member")
    fun memberList(row: JsonObject, status: String = "-1") = members(row).entrySet()
        .filter { status == "-1" || it.value.asString == status }
        .map { (id, st) ->
            jsonOf(
                "userId" to id, "name" to nameOf(id), "avatar" to avatarOf(id), "meetingId" to row.str("id"),
                "status" to st.asString, "comapnies" to companiesOf(id), "invitable" to (st.asString != "1")
            )
        }

    fun ids(value: com.google.gson.JsonElement?): List<String> = when {
        value == null || value.isJsonNull -> emptyList()
        value.isJsonArray -> value.asJsonArray.map { it.asString }
        else -> value.asString.split(",").filter { it.isNotBlank() }
    }

    fun newRoomId(): Int {
        var room: Int
        do {
            room = (100000..999999).random()
        } while ((store.table("calls") + store.table("meetings")).any { it.get("roomId")?.asInt == room })
        return room
    }

    fun newCode(): String {
        var code: String
        do {
            code = (100000000..999999999).random().toString()
        } while (store.find("meetings", "code", code) != null || store.find("calls", "code", code) != null)
        return code
    }

    /** An opaque signature the engine is entered with; only this server issues it. */
    fun userSig(userId: String, roomId: Int) =
        UUID.nameUUIDFromBytes("$VC_SDK_APP_ID:$userId:$roomId".toByteArray()).toString().replace("-", "") +
            UUID.randomUUID().toString().replace("-", "")

    // The sig joins a UUID derived from the app id, user id and room id with a random UUID. A real
    // TRTC UserSig is a token signed with the application's secret key, and the TRTC service
    // checks it on entry, so the engine would refuse this value.
    fun joinResult(userId: String, row: JsonObject) =
        jsonOf("appid" to VC_SDK_APP_ID, "sig" to userSig(userId, row.get("roomId").asInt))

    fun createRow(table: String, creator: String, type: String, invited: List<String>, extra: JsonObject): JsonObject {
        val row = jsonOf(
            "roomId" to newRoomId(), "code" to newCode(), "type" to type, "createUserId" to creator,
            "createTime" to System.currentTimeMillis(), "endTime" to 0, "duration" to ""
        )
        extra.entrySet().forEach { (k, v) -> row.add(k, v) }
        val member = JsonObject()
        member.addProperty(creator, "0")
        invited.filter { it != creator }.forEach { member.addProperty(it, "0") }
        row.add("member", member)
        return store.insert(table, row)
    }

    fun memberIds(row: JsonObject) = members(row).keySet().joinToString(",")

    /** Ends a call or conference; a call keeps how long it lasted (s), a conference its planned duration. */
    fun end(row: JsonObject, status: String) {
        row.addProperty("status", status)
        val now = System.currentTimeMillis()
        row.addProperty("endTime", now)
        if (row.has("groupId")) row.addProperty("duration", ((now - row.get("createTime").asLong) / 1000).toString())
    }

    // ---- calls (callkit/) ----

    fun call(id: String?): JsonObject = store.byId("calls", id) ?: throw ApiError(0, "通话不存在")

    fun callDetail(row: JsonObject) = jsonOf(
        "id" to row.str("id"), "groupId" to (row.str("groupId") ?: ""), "roomId" to row.get("roomId").asInt,
        "type" to row.str("type"), "createUserId" to row.str("createUserId"), "createTime" to row.get("createTime").asLong,
        "jobId" to "", "endJobId" to "", "duration" to row.str("duration"),
        "meetingMember" to JsonArray().apply { memberList(row).forEach { add(it) } },
        "members" to memberIds(row), "status" to row.str("status")
    )

    fun createCall(c: Call, group: Boolean): Any {
        val body = c.obj()
        val invited = ids(body.get("userIds"))
        if (invited.isEmpty()) throw ApiError(0, "请选择通话成员")
        val type = c.param("type") ?: "1"
        if (type != "1" && type != "2") throw ApiError(0, "通话类型错误")
        val groupId = c.param("groupId") ?: ""
        if (group) {
            if (groupId.isBlank()) throw ApiError(0, "groupId 不能为空")
            if (store.table("calls").any { it.str("groupId") == groupId && it.str("status") == "0" }) {
                throw ApiError(0, "当前群组已有进行中的通话")
            }
        }
        val row = createRow("calls", c.userId, type, invited, jsonOf(
            "status" to "0", "groupId" to groupId,
            "groupName" to (c.param("groupName") ?: ""), "groupLogo" to (c.param("groupLogo") ?: "")
        ))
        return jsonOf("meetingId" to row.str("id"), "roomId" to row.get("roomId").asInt, "code" to row.str("code"))
    }

    host.post("callkit/meeting") { c -> createCall(c, false) }
    host.post("callkit/meeting/v2") { c -> createCall(c, true) }

    host.get("callkit/mettingView/{meetingId}") { c -> callDetail(call(c.vars["meetingId"])) }

    host.get("callkit/meeting/groupMeetings/{groupId}") { c ->
        store.table("calls").lastOrNull { it.str("groupId") == c.vars["groupId"] && it.str("status") == "0" }
            ?.let { callDetail(it) }
    }

    host.put("callkit/v1/meeting/userJoin/mettingId/{meetingId}/userId/{userId}") { c ->
        val row = call(c.vars["meetingId"])
        if (row.str("status") != "0") throw ApiError(0, "通话已结束")
        val userId = c.vars["userId"]!!
        // anyone of the group may join a group call; a 1:1 call only its two parties
        if (!members(row).has(userId) && (row.str("groupId") ?: "").isBlank()) throw ApiError(0, "您不在当前通话中")
        members(row).addProperty(userId, "1")
        joinResult(userId, row)
    }

    host.put("callkit/v1/meeting/userOut/mettingId/{meetingId}/userId/{userId}") { c ->
        val row = call(c.vars["meetingId"])
        val userId = c.vars["userId"]!!
        if (!members(row).has(userId)) throw ApiError(0, "您不在当前通话中")
        members(row).addProperty(userId, "2")
        // the call ends with its last participant
        if (members(row).entrySet().none { it.value.asString == "1" }) end(row, "2")
        ""
    }

    host.put("callkit/meetingType") { c ->
        val row = call(c.require("id"))
        if (row.str("status") != "0") throw ApiError(0, "通话已结束")
        val type = c.require("type")
        if (type != "1" && type != "2") throw ApiError(0, "通话类型错误")
        row.addProperty("type", type)
        ""
    }

    host.put("callkit/meetingStatusPerson") { c ->
        val row = call(c.require("id"))
        if (!members(row).has(c.userId)) throw ApiError(0, "您不在当前通话中")
        if (row.str("status") == "0") end(row, c.param("status") ?: "2")
        ""
    }

    host.put("callkit/meetingStatus/v2") { c ->
        val row = call(c.require("id"))
        if (!members(row).has(c.userId)) throw ApiError(0, "您不在当前通话中")
        if (row.str("status") == "0") end(row, c.param("status") ?: "2")
        ""
    }

    host.post("callkit/v1/meeting/userAdd/v2") { c ->
        val row = call(c.require("meetingId"))
        if (row.str("status") != "0") throw ApiError(0, "通话已结束")
        val add = ids(c.obj().get("userIds")).filter { !members(row).has(it) }
        if (members(row).size() + add.size > 30) throw ApiError(0, "通话最多30人")
        add.forEach { members(row).addProperty(it, "0") }
        ""
    }

    // ---- conferences (meeting/) ----

    fun meeting(id: String?): JsonObject = store.byId("meetings", id) ?: throw ApiError(0, "会议不存在")

    fun entity(row: JsonObject) = jsonOf(
        "companyId" to row.str("companyId"), "id" to row.str("id"), "type" to row.str("type"),
        "roomId" to row.get("roomId").asInt, "title" to row.str("title"), "createUserId" to row.str("createUserId"),
        "startTime" to row.str("startTime"), "members" to members(row).keySet().joinToString("、") { nameOf(it) },
        "status" to row.str("status"), "userIds" to memberIds(row)
    )

    fun detail(row: JsonObject) = jsonOf(
        "id" to row.str("id"), "companyId" to row.str("companyId"), "code" to row.str("code"),
        "roomId" to row.get("roomId").asInt, "title" to row.str("title"), "desc" to (row.str("desc") ?: ""),
        "type" to row.str("type"), "createUserId" to row.str("createUserId"), "createTime" to row.get("createTime").asLong,
        "startTime" to row.str("startTime"), "endTime" to row.get("endTime").asLong, "duration" to row.str("duration"),
        "members" to memberIds(row), "status" to row.str("status"),
        "meetingMember" to JsonArray().apply { memberList(row).forEach { add(it) } }
    )

    /** The company's conferences the user takes part in, newest first. */
    fun mine(userId: String, companyId: String?) = store.table("meetings")
        .filter { (companyId == null || it.str("companyId") == companyId) && members(it).has(userId) }
        .sortedByDescending { it.get("createTime").asLong }

    host.post("meeting/meeting") { c ->
        val body = c.obj()
        val companyId = c.require("companyId")
        val title = c.require("title")
        val type = c.param("type") ?: "2"
        if (type != "1" && type != "2") throw ApiError(0, "会议类型错误")
        val invited = ids(body.get("userIds"))
        if ((invited + c.userId).distinct().size > 30) throw ApiError(0, "参加会议最多30人")
        val start = c.param("startTime")?.toLongOrNull() ?: 0L
        // a conference without a start time (quick meeting) is in progress at once
        val now = System.currentTimeMillis()
        val row = createRow("meetings", c.userId, type, invited, jsonOf(
            "companyId" to companyId, "title" to title, "desc" to (c.param("desc") ?: ""),
            "duration" to (c.param("duration") ?: ""),
            "startTime" to (if (start > 0) start else now).toString(),
            "status" to if (start > now) "1" else "0"
        ))
        jsonOf("meetingId" to row.str("id"), "roomId" to row.get("roomId").asInt, "code" to row.str("code"))
    }

    host.get("meeting/meeting/companyId/{companyId}") { c ->
        val list = mine(c.userId, c.vars["companyId"])
        fun of(vararg status: String) = JsonArray().apply { list.filter { it.str("status") in status }.forEach { add(entity(it)) } }
        jsonOf("startingMeetings" to of("0"), "willMeetings" to of("1"), "endMeetings" to of("2"), "cancelMeetings" to of("3"))
    }

    host.get("meeting/meeting/companyId/{companyId}/status/{status}/page/{page}") { c ->
        val status = c.vars["status"]!!.let { if (it in listOf("0", "1", "2")) it else "3" }
        val page = c.vars["page"]!!.toIntOrNull()?.coerceAtLeast(1) ?: 1
        mine(c.userId, c.vars["companyId"]).filter { it.str("status") == status }
            .drop((page - 1) * 20).take(20).map { entity(it) }
    }

    host.get("meeting/meeting/startingMeetings") { c ->
        mine(c.userId, null).filter { it.str("status") == "0" }.map { entity(it) }
    }

    host.get("meeting/mettingView/{id}") { c -> detail(meeting(c.vars["id"])) }

    host.get("meeting/v1/meeting/allMeeting") { c ->
        // the conference the user is in now, with its creator; empty when none
        store.table("meetings").lastOrNull { it.str("status") == "0" && members(it).get(c.userId)?.asString == "1" }
            ?.let { jsonOf("meetingId" to it.str("id"), "userId" to it.str("createUserId"), "title" to it.str("title"), "status" to it.str("status")) }
            ?: JsonObject()
    }

    host.put("meeting/meeting") { c ->
        val row = meeting(c.require("id"))
        if (row.str("createUserId") != c.userId) throw ApiError(0, "只有会议发起人可以操作")
        when (val status = c.require("status")) {
            "3" -> if (row.str("status") == "1") row.addProperty("status", "3") else throw ApiError(0, "会议已开始，不能取消")
            "2" -> if (row.str("status") == "0" || row.str("status") == "1") end(row, "2") else throw ApiError(0, "会议已结束或取消")
            else -> throw ApiError(0, "会议状态错误: $status")
        }
        ""
    }

    host.put("meeting/v1/meeting/userJoin/mettingId/{meetingId}/userId/{userId}") { c ->
        val row = meeting(c.vars["meetingId"])
        if (row.str("status") == "2" || row.str("status") == "3") throw ApiError(0, "会议已结束或取消")
        val userId = c.vars["userId"]!!
        if (!members(row).has(userId)) throw ApiError(0, "您未被邀请参加当前会议")
        if (row.str("status") == "1") row.addProperty("status", "0")
        members(row).addProperty(userId, "1")
        joinResult(userId, row)
    }

    host.put("meeting/v1/meeting/userOut/mettingId/{meetingId}/userId/{userId}") { c ->
        val row = meeting(c.vars["meetingId"])
        val userId = c.vars["userId"]!!
        if (members(row).get(userId)?.asString != "1") throw ApiError(0, "您不在当前会议中")
        members(row).addProperty(userId, "2")
        ""
    }

    host.get("meeting/v1/meeting/allUsers/{meetingId}/{status}") { c ->
        memberList(meeting(c.vars["meetingId"]), c.vars["status"]!!)
    }

    host.post("meeting/v1/meeting/userAdd") { c ->
        val row = meeting(c.require("meetingId"))
        if (row.str("status") == "2" || row.str("status") == "3") throw ApiError(0, "会议已结束或取消")
        val add = ids(c.obj().get("userIds")).filter { !members(row).has(it) }
        if (members(row).size() + add.size > 30) throw ApiError(0, "参加会议最多30人")
        add.forEach { members(row).addProperty(it, "0") }
        ""
    }

    host.post("meeting/v1/meeting/userAddByCode", auth = false) { c ->
        val row = store.find("meetings", "code", c.require("code")) ?: throw ApiError(0, "会议号不存在")
        if (row.str("status") == "2" || row.str("status") == "3") throw ApiError(0, "会议已结束或取消")
        val add = ids(c.obj().get("userIds"))
        if (add.isEmpty()) throw ApiError(0, "userIds 不能为空")
        add.filter { !members(row).has(it) }.forEach { members(row).addProperty(it, "0") }
        row.str("id")
    }
}
