// Stand-in for the app's relation server as the message screens call it, which cannot be had here:
// groups (info, create, rename, transfer, members, quit, dissolve, manage switches), complaints and
// the per-team push switches (TcpImRelationApi, PersonApi.changeWorkNoticeSet), and the file-storage keys
// the chats' uploads and downloads ask for (FileUploadApi.getPanTencentSessionV2). Chat traffic, history,
// sessions, mute and top are the IM server's (stubs/servers/im).
package servers.api

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import servers.Servers

/** A member's identity in a group as GroupMemberBean reads it. */
private const val OWNER = 1
private const val ADMIN = 2
private const val MEMBER = 0

/** Group status: 0 normal, 1 dissolved (GroupChatActivity.groupStatus). */
private const val DISSOLVED = 1

/** The manage switches (GroupManageActivity types) and the group fields they set: 1 forbids. */
private val MANAGE_FIELDS = mapOf(1 to "addMember", 2 to "hintMember", 3 to "voice")

/** Complaint kinds (the "type" of a complaint): 1 a user, 2 a group. */
private const val COMPLAIN_USER = 1
private const val COMPLAIN_GROUP = 2

fun registerMessage(s: Servers) {
    val store = s.store

    fun user(id: String?) = store.byId("users", id)

    fun ids(value: JsonObject, name: String): List<String> =
        (value.get(name) as? JsonArray)?.map { it.asString } ?: emptyList()

    fun members(g: JsonObject) = ids(g, "members")

    fun setIds(g: JsonObject, name: String, ids: Collection<String>) =
        g.add(name, JsonArray().apply { ids.distinct().forEach { add(it) } })

    fun group(id: String?): JsonObject = store.byId("groups", id) ?: throw ApiError(0, "群组不存在")

    fun identity(g: JsonObject, userId: String) = when {
        g.str("createUserId") == userId -> OWNER
        userId in ids(g, "admins") -> ADMIN
        else -> MEMBER
    }

    fun flag(g: JsonObject, name: String) = g.get(name)?.takeIf { it.isJsonPrimitive }?.asInt ?: 0

    /** The group as the caller may change it: it exists, is not dissolved, and the caller is in it. */
    fun ownGroup(call: Call, id: String?): JsonObject {
        val g = group(id)
        if (flag(g, "status") == DISSOLVED) throw ApiError(0, "当前群组已解散")
        if (call.userId !in members(g)) throw ApiError(0, "您已不是当前群组的成员")
        return g
    }

    /** Ids of users of the store in the body's list; an unknown one fails the call. */
    fun userIds(call: Call): List<String> {
        val list = ids(call.obj(), "userIds").distinct()
        if (list.isEmpty()) throw ApiError(0, "请选择成员")
        list.firstOrNull { user(it) == null }?.let { throw ApiError(0, "用户不存在") }
        return list
    }

    /** GroupInfoBean: the group with its members as the caller sees them. */
    fun info(g: JsonObject, callerId: String): JsonObject {
        val id = g.str("id")
        val muted = store.table("imMutes").any { it.str("userId") == callerId && it.str("kind") == "group" && it.str("target") == id }
        val users = JsonArray()
        members(g).sortedBy { identity(g, it).let { i -> if (i == MEMBER) 3 else i } }.forEach { m ->
            val u = user(m)
            users.add(jsonOf("headimg" to (u?.str("avatar") ?: ""), "id" to m, "name" to (u?.str("name") ?: ""),
                "remarkName" to "", "version" to "", "identity" to identity(g, m)))
        }
        return jsonOf("createTime" to (g.get("createTime")?.asLong ?: 0L), "createUserId" to g.str("createUserId"),
            "groupId" to id, "logo" to (g.str("logo") ?: ""), "name" to (g.str("name") ?: ""), "orgId" to (g.str("orgId") ?: ""),
            // receiveMode 2: the caller has set the group do-not-disturb (the IM host's mute list)
            "receiveMode" to if (muted) 2 else 1, "type" to (g.str("type")?.toIntOrNull() ?: 2),
            "status" to flag(g, "status"), "initial" to (g.str("initial") ?: ""), "users" to users,
            "banned" to flag(g, "banned"), "addMember" to flag(g, "addMember"),
            "hintMember" to flag(g, "hintMember"), "voice" to flag(g, "voice"))
    }

    // ---- groups ----

    s.api.get("relation/groups/v1/{groupId}") { call -> listOf(info(group(call.require("groupId")), call.userId)) }

    // {"userIds":[...],"groupName":"..."}: a private group of the caller and the chosen users
    s.api.post("relation/groups/v1") { call ->
        val others = userIds(call) - call.userId
        if (others.isEmpty()) throw ApiError(0, "请选择成员")
        val memberIds = listOf(call.userId) + others
        val name = call.param("groupName")?.trim()?.takeIf { it.isNotEmpty() }
            ?: memberIds.mapNotNull { user(it)?.str("name") }.joinToString("、").take(30)
        val g = store.insert("groups", jsonOf("name" to name, "type" to "2", "createUserId" to call.userId, "logo" to "",
            "createTime" to System.currentTimeMillis(), "status" to 0, "banned" to 0, "addMember" to 0, "hintMember" to 0, "voice" to 0))
        setIds(g, "members", memberIds)
        setIds(g, "admins", emptyList())
        jsonOf("groupId" to g.str("id"), "logo" to "")
    }

    // {"groupId","name"[,"logo"]}: rename; {"groupId","name","targetUserId"}: hand the group to a member (owner only)
    s.api.put("relation/groups/v1") { call ->
        val g = ownGroup(call, call.require("groupId"))
        val target = call.param("targetUserId")
        if (target != null) {
            if (identity(g, call.userId) != OWNER) throw ApiError(0, "只有群主可以转让群组")
            if (target !in members(g)) throw ApiError(0, "该用户不是群组成员")
            if (target == call.userId) throw ApiError(0, "不能转让给自己")
            g.addProperty("createUserId", target)
            setIds(g, "admins", ids(g, "admins") - target)
            return@put target
        }
        if (identity(g, call.userId) != OWNER) throw ApiError(0, "只有创建者才可以修改")
        val name = call.require("name").trim()
        if (name.isEmpty()) throw ApiError(0, "群组名称不能为空")
        if (name.length > 30) throw ApiError(0, "群组名称最多30个字")
        g.addProperty("name", name)
        call.param("logo")?.let { g.addProperty("logo", it) }
        name
    }

    // {"groupId","userIds"}: invite; members may when the owner allows it (addMember 0)
    s.api.post("relation/groups/v1/member") { call ->
        val g = ownGroup(call, call.require("groupId"))
        if (flag(g, "addMember") == 1 && identity(g, call.userId) == MEMBER) throw ApiError(0, "群主已关闭成员邀请")
        val added = userIds(call).filter { it !in members(g) }
        if (added.isEmpty()) throw ApiError(0, "所选用户已在群组中")
        setIds(g, "members", members(g) + added)
        added
    }

    // {"groupId","userIds"}: remove members (owner or admin; the owner stays)
    s.api.delete("relation/groups/v1/member") { call ->
        val g = ownGroup(call, call.require("groupId"))
        val mine = identity(g, call.userId)
        if (mine == MEMBER) throw ApiError(0, "您没有移除成员的权限")
        val removed = userIds(call).filter { it in members(g) }
        if (removed.any { identity(g, it) == OWNER }) throw ApiError(0, "不能移除群主")
        if (mine == ADMIN && removed.any { identity(g, it) == ADMIN }) throw ApiError(0, "不能移除管理员")
        setIds(g, "members", members(g) - removed)
        setIds(g, "admins", ids(g, "admins") - removed)
        removed
    }

    s.api.delete("relation/groups/v1/quit/{groupId}") { call ->
        val g = ownGroup(call, call.require("groupId"))
        if (identity(g, call.userId) == OWNER) throw ApiError(0, "群主请先转让群组再退出")
        setIds(g, "members", members(g) - call.userId)
        setIds(g, "admins", ids(g, "admins") - call.userId)
        true
    }

    // dissolved groups stay (status 1) so their chats can say so
    s.api.delete("relation/groups/v1/{groupId}") { call ->
        val g = ownGroup(call, call.require("groupId"))
        if (identity(g, call.userId) != OWNER) throw ApiError(0, "只有群主可以解散群组")
        g.addProperty("status", DISSOLVED)
        true
    }

    // {"groupId","operation":0 allow|1 forbid,"type":1 invite|2 @all|3 voice call}: owner only
    s.api.post("relation/groups/v2/group/Management") { call ->
        val g = ownGroup(call, call.require("groupId"))
        if (identity(g, call.userId) != OWNER) throw ApiError(0, "只有群主可以管理群组")
        val field = MANAGE_FIELDS[call.require("type").toIntOrNull()] ?: throw ApiError(0, "type 不正确")
        val operation = call.require("operation").toDoubleOrNull()?.toInt()?.takeIf { it == 0 || it == 1 }
            ?: throw ApiError(0, "operation 只能是0或1")
        g.addProperty(field, operation)
        "设置成功"
    }

    // ---- complaints ----

    fun options() = store.table("tipoffOptions")

    fun optionIds(): Set<String> = options().flatMap { o ->
        listOfNotNull(o.str("id")) + ((o.get("tipOff") as? JsonArray)?.mapNotNull { it.asJsonObject.str("id") } ?: emptyList())
    }.toSet()

    fun pending(userId: String, targetId: String?, type: Int) = store.table("tipoffs").firstOrNull {
        it.str("userId") == userId && it.str("targetId") == targetId && it.get("type").asInt == type && it.get("state").asInt == 1
    }

    s.api.get("relation/tipoff/options/v1") { options() }

    // {"content","ids":[option ids],"targetId","type":1 user|2 group}
    s.api.post("relation/tipoff/record/v1") { call ->
        val body = call.obj()
        val type = call.require("type").toDoubleOrNull()?.toInt() ?: 0
        val targetId = call.require("targetId")
        when (type) {
            COMPLAIN_USER -> if (user(targetId) == null && store.byId("imUsers", targetId) == null) throw ApiError(0, "投诉对象不存在")
            COMPLAIN_GROUP -> group(targetId)
            else -> throw ApiError(0, "type 不正确")
        }
        val content = call.param("content")?.trim() ?: ""
        val chosen = ids(body, "ids")
        if (content.isEmpty() && chosen.isEmpty()) throw ApiError(0, "请选择或填写投诉内容")
        if (content.length > 200) throw ApiError(0, "投诉内容最多200字")
        val known = optionIds()
        chosen.firstOrNull { it !in known }?.let { throw ApiError(0, "投诉选项不存在") }
        if (pending(call.userId, targetId, type) != null) throw ApiError(0, "您的投诉正在处理中，请勿重复提交")
        val row = store.insert("tipoffs", jsonOf("userId" to call.userId, "targetId" to targetId, "type" to type,
            "content" to content, "ids" to chosen, "state" to 1, "time" to System.currentTimeMillis()))
        row.str("id")
    }

    // 1 while a complaint of the caller about the target is being handled, else 0
    s.api.get("relation/tipoff/verify/v1/{targetId}/{type}") { call ->
        if (pending(call.userId, call.require("targetId"), call.require("type").toIntOrNull() ?: 0) != null) 1 else 0
    }

    // ---- file storage: the chats' pictures, voice, files and videos go through COS (the cos-xml stand-in
    // keeps objects in the app's files/cos); this hands out the bucket names and short-lived keys ----

    s.api.get("pan/file/token/v2") { call ->
        val expires = System.currentTimeMillis() / 1000 + 1800
        jsonOf("userBucket" to "dalvirix-open", "bucket" to "dalvirix-pan", "imBucket" to "dalvirix-im", "perBucket" to "dalvirix-per",
            "userEndpoint" to "", "imEndpoint" to "", "expiredTime" to expires,
            "credentials" to jsonOf("sessionToken" to store.newId(), "tmpSecretId" to "id-" + call.userId, "tmpSecretKey" to store.newId()))
    }

    // ---- push switches of the notice sessions (PushSettingData); the switches left null keep their value ----

    s.api.post("user/user/set/push/settings/v2") { call ->
        val row = store.find("pushSettings", "userId", call.userId)
            ?: store.insert("pushSettings", jsonOf("userId" to call.userId, "ids" to emptyList<String>()))
        for ((key, value) in call.obj().entrySet()) {
            if (value == null || value.isJsonNull || key == "userId" || key == "id") continue
            if (key == "ids") {
                setIds(row, "ids", value.asJsonArray.map { it.asString })
            } else {
                val v = value.asDouble.toInt()
                if (v !in 0..1) throw ApiError(0, "$key 只能是0或1")
                row.addProperty(key, v)
            }
        }
        true
    }
}
