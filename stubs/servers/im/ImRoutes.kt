// Stand-in for the app's IM REST servers, which cannot be had here: the IM token on the API host, the
// router host's login-device and mute endpoints, and the offline host's history, session, notice and
// top endpoints (ImRetrofitApi, ImServiceApi, ImServiceOffLineApi), read from what the IM socket kept.
package servers.im

import com.dravotia.im.protobuf.MsgBean
import com.dravotia.im.protobuf.MsgBean.ImMsg
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import servers.Servers
import servers.api.ApiError
import servers.api.Call
import servers.api.jsonOf
import servers.api.str
import java.io.File

private const val PAGE_SIZE = 30

fun registerIm(s: Servers) {
    val store = s.store
    val im = s.imSocket

    /** The IM account whose token the call carries in its "ImToken" header. */
    fun imUser(call: Call): JsonObject = im.imUserByToken(call.request.getHeader("ImToken")) ?: throw ApiError(-2, "imToken失效")

    fun user(id: String?) = store.byId("users", id)

    // ---- API host: the IM account (TcpImRelationApi, ImRetrofitApi.getImToken) ----

    s.api.get("relation/im/users/v1/mine") { call ->
        val account = im.imUserOf(call.userId)
        val u = user(call.userId)
        jsonOf("appId" to "", "appUid" to call.userId, "id" to account.str("id"), "token" to account.str("token"),
            "nickname" to (u?.str("name") ?: ""), "avatar" to (u?.str("avatar") ?: ""), "mobile" to (u?.str("mobile") ?: ""))
    }
    // the single-chat session of a user is that user's IM account
    s.api.get("relation/im/users/v1/dalvirix/{dalvirixUserId}") { call ->
        val target = user(call.require("dalvirixUserId")) ?: throw ApiError(0, "用户不存在")
        im.imUserOf(target.str("id")!!).str("id")
    }

    // ---- router host (ImServiceApi) ----

    s.im.get("router/login/type/v1") { call -> im.clientTypes(imUser(call).str("userId")!!) }
    for (kind in listOf("single", "group")) {
        fun mutes(userId: String?) = store.table("imMutes").filter { it.str("userId") == userId && it.str("kind") == kind }
        s.im.get("mute/$kind/v1") { call -> mutes(imUser(call).str("userId")).map { it.str("target") } }
        s.im.post("mute/$kind/v1") { call ->
            val userId = imUser(call).str("userId")
            val target = call.require("target")
            if (mutes(userId).none { it.str("target") == target }) {
                store.insert("imMutes", jsonOf("userId" to userId, "kind" to kind, "target" to target))
            }
            true
        }
        s.im.delete("mute/$kind/v1/{target}") { call ->
            val userId = imUser(call).str("userId")
            store.table("imMutes").removeAll(mutes(userId).filter { it.str("target") == call.require("target") })
            true
        }
    }

    // ---- offline host: chat history ----

    fun visible(row: JsonObject) = !row.get("withdrawn").asBoolean

    /** The newest first unless order is 1; timeStart < time <= timeEnd (0: open); pages from 1. */
    fun page(call: Call, rows: List<JsonObject>, timeKey: String = "time"): List<JsonObject> {
        val start = call.param("timeStart")?.toLongOrNull() ?: 0L
        val end = call.param("timeEnd")?.toLongOrNull() ?: 0L
        val size = call.param("pageSize")?.toIntOrNull()?.takeIf { it > 0 } ?: PAGE_SIZE
        val number = (call.param("page")?.toIntOrNull() ?: 1).coerceAtLeast(1)
        val sorted = rows.filter { val t = it.get(timeKey).asLong; t > start && (end == 0L || t <= end) }
            .sortedBy { it.get(timeKey).asLong }
        return (if (call.param("order") == "1") sorted else sorted.reversed()).drop((number - 1) * size).take(size)
    }

    /** A chat's history page: the page [page] picks, oldest first, as the chats turn it to newest first. */
    fun chatPage(call: Call, rows: List<JsonObject>) = page(call, rows).sortedBy { it.get("time").asLong }

    fun conversation(meIm: String, otherIm: String) = store.table(IM_MESSAGES).filter {
        it.str("kind") == "single" && visible(it) &&
            (it.str("senderImId") == meIm && it.str("receiverImId") == otherIm || it.str("senderImId") == otherIm && it.str("receiverImId") == meIm)
    }

    fun groupOf(userId: String?, groupId: String?): JsonObject {
        val group = store.byId(GROUPS, groupId) ?: throw ApiError(0, "群组不存在")
        if (userId !in im.members(group)) throw ApiError(0, "您已不在该群组中")
        return group
    }

    s.imOffline.get("conversation/c2c/v1/{sessionId}/{page}/{pageSize}") { call ->
        val me = imUser(call)
        chatPage(call, conversation(me.str("id")!!, call.require("sessionId"))).map { singleBean(im.frameOf(it)) }
    }
    s.imOffline.get("conversation/group/v1/{groupId}/{page}/{pageSize}") { call ->
        val groupId = call.require("groupId")
        groupOf(imUser(call).str("userId"), groupId)
        chatPage(call, store.table(IM_MESSAGES).filter { it.str("kind") == "group" && it.str("groupId") == groupId && visible(it) })
            .map { groupBean(im.frameOf(it)) }
    }
    fun seenBy(me: JsonObject, row: JsonObject) =
        visible(row) && if (row.str("kind") == "single") me.str("id") in listOf(row.str("senderImId"), row.str("receiverImId"))
        else store.byId(GROUPS, row.str("groupId"))?.let { me.str("userId") in im.members(it) } == true

    // messages forwarded as a chat record: {"type":1|2,"ids":[msgId...]}, those the caller could see
    s.imOffline.post("conversation/forward/v1") { call ->
        val me = imUser(call)
        val ids = call.obj().getAsJsonArray("ids")?.map { it.asString } ?: emptyList()
        ids.mapNotNull { store.byId(IM_MESSAGES, it) }.filter { seenBy(me, it) }.map { groupBean(im.frameOf(it)) }
    }
    // a new id to upload a chat's picture, voice, video or file under (UpLoadFileUtil: the object key in the IM bucket)
    s.im.post("file/id/v1", auth = false) { call ->
        imUser(call)
        "im-" + store.newId()
    }
    // the address of a picture, video, video cover, voice or file of a message the caller could see (the app makes
    // thumbnails from it): the one its sender gave, else the object's in the file storage's IM bucket (the imBucket of
    // pan/file/token/v2), whose objects the cos-xml stand-in keeps in Servers.cosDir
    s.im.get("file/url/v1/{fileId}") { call ->
        val me = imUser(call)
        val fileId = call.require("fileId")
        store.table(IM_MESSAGES).filter { seenBy(me, it) }.map { groupBean(im.frameOf(it)) }.firstNotNullOfOrNull { bean ->
            (listOf("image" to "imageId", "video" to "fileId", "file" to "fileId", "voice" to "voiceId").map { (name, key) -> bean.getAsJsonObject(name) to key } +
                (bean.getAsJsonObject("video").getAsJsonObject("cover") to "imageId")).firstOrNull { (body, key) -> body.str(key) == fileId }?.first?.str("url")
        }?.ifEmpty { s.cosDir?.let { "file://" + File(it, "dalvirix-im/$fileId").absolutePath } } ?: throw ApiError(0, "文件不存在")
    }

    // {"single":[{"id":sessionId,"time":t}],"group":[...]}: each chat of the user with what came after t
    s.imOffline.post("conversation/session/v1") { call ->
        val me = imUser(call)
        val meIm = me.str("id")!!
        val userId = me.str("userId")!!
        val body = call.obj()
        fun since(kind: String): Map<String, Long> = body.getAsJsonArray(kind)?.associate {
            it.asJsonObject.str("id")!! to (it.asJsonObject.get("time")?.asLong ?: 0L)
        } ?: emptyMap()
        val singleSince = since("single")
        val groupSince = since("group")
        val chats = LinkedHashMap<String, List<JsonObject>>()
        store.table(IM_MESSAGES).filter { it.str("kind") == "single" && meIm in listOf(it.str("senderImId"), it.str("receiverImId")) }
            .groupBy { if (it.str("senderImId") == meIm) it.str("receiverImId")!! else it.str("senderImId")!! }
            .forEach { (other, rows) -> chats["1:$other"] = rows }
        store.table(GROUPS).filter { userId in im.members(it) }.forEach { g ->
            chats["2:" + g.str("id")] = store.table(IM_MESSAGES).filter { it.str("kind") == "group" && it.str("groupId") == g.str("id") }
        }
        chats.mapNotNull { (key, rows) ->
            val single = key.startsWith("1:")
            val sessionId = key.substring(2)
            val from = (if (single) singleSince else groupSince)[sessionId] ?: 0L
            val newer = rows.filter { visible(it) && it.get("time").asLong > from }
            val last = newer.maxByOrNull { it.get("time").asLong } ?: return@mapNotNull null
            val count = newer.count { it.str("senderId") != userId && it.getAsJsonArray("readBy").none { r -> r.asString == userId } }
            val peer = if (single) store.byId(IM_USERS, sessionId)?.str("userId") else sessionId
            val named = if (single) user(peer) else store.byId(GROUPS, sessionId)
            jsonOf("appUid" to peer, "sessionId" to sessionId, "sessionType" to if (single) 1 else 2,
                "nickname" to (named?.str("name") ?: ""), "avatar" to (named?.str(if (single) "avatar" else "logo") ?: ""),
                "msgContent" to last.str("content"), "msgCount" to count, "msgId" to last.str("id"), "msgTime" to last.get("time").asLong)
        }
    }

    // ---- offline host: notices ----

    fun notices(userId: String?) = store.table(IM_NOTICES).filter { it.str("userId") == userId }

    fun noticeBean(row: JsonObject, imUserId: String?) = jsonOf("appId" to row.str("appId"), "msgId" to row.str("id"),
        "msgTime" to row.get("time").asLong, "noticeMsg" to row.get("notice"), "receiver" to imUserId, "type" to row.get("type").asInt)

    /** The user's notices of one type (and tag, when given) after timeStart. */
    fun noticesOf(userId: String?, entry: JsonObject): List<JsonObject> {
        val type = entry.get("type")?.asInt
        val tag = entry.str("tag")
        val start = entry.get("timeStart")?.asLong ?: 0L
        return notices(userId).filter { it.get("type").asInt == type && (tag == null || it.str("tag") == tag) && it.get("time").asLong > start }
    }

    s.imOffline.get("conversation/notice/v1/{page}/{pageSize}") { call ->
        val me = imUser(call)
        val type = call.param("type")?.toIntOrNull() ?: 0
        val tag = call.param("tag") ?: ""
        page(call, notices(me.str("userId")).filter { (type == 0 || it.get("type").asInt == type) && (tag.isEmpty() || it.str("tag") == tag) })
            .map { noticeBean(it, me.str("id")) }
    }
    s.imOffline.get("conversation/notice/v1/{msgId}") { call ->
        val me = imUser(call)
        val row = notices(me.str("userId")).firstOrNull { it.str("id") == call.require("msgId") } ?: throw ApiError(0, "通知不存在")
        noticeBean(row, me.str("id"))
    }
    // {"disassembleTag":[20000],"list":[{"tag"?,"timeStart"?,"type"}]}: one session a type, or a tag for
    // the types the body splits by tag
    s.imOffline.post("conversation/notice/session/v1") { call ->
        val userId = imUser(call).str("userId")
        val body = call.obj()
        val byTag = body.getAsJsonArray("disassembleTag")?.map { it.asInt }?.toSet() ?: emptySet()
        val entries = body.getAsJsonArray("list")?.map { it.asJsonObject } ?: emptyList()
        val asked = entries.map { it.get("type").asInt to it.str("tag") }.toSet()
        // a tag the app does not know yet still comes back as its own session
        val unknownTags = notices(userId).filter { it.get("type").asInt in byTag && (it.get("type").asInt to it.str("tag")) !in asked }
            .map { jsonOf("type" to it.get("type").asInt, "tag" to it.str("tag")) }.distinctBy { it.toString() }
        (entries + unknownTags).mapNotNull { entry ->
            val rows = noticesOf(userId, entry)
            val last = rows.maxByOrNull { it.get("time").asLong } ?: return@mapNotNull null
            val notice = last.getAsJsonObject("notice")
            jsonOf("count" to rows.size, "data" to notice.str("data"), "msgContent" to notice.str("title"),
                "msgTime" to last.get("time").asLong, "tag" to (entry.str("tag") ?: last.str("tag")), "type" to entry.get("type").asInt)
        }
    }
    // {"list":[{"tag","timeStart"?,"type"}]}: how many of each came after timeStart
    s.imOffline.post("conversation/notice/unread/v1") { call ->
        val userId = imUser(call).str("userId")
        (call.obj().getAsJsonArray("list") ?: JsonArray()).map { it.asJsonObject }.map { entry ->
            jsonOf("count" to noticesOf(userId, entry).size, "tag" to entry.str("tag"), "type" to entry.get("type").asInt)
        }
    }

    // ---- offline host: sessions set on top (single, group, notice), by the signed-in user ----

    val topKinds = listOf("single", "group", "notice")
    s.imOffline.get("conversation/top/v1") { call ->
        val rows = store.table("imTops").filter { it.str("userId") == call.userId }
        topKinds.associateWith { kind -> rows.filter { it.str("kind") == kind }.map { it.str("id") } }
    }
    s.imOffline.post("conversation/top/v1") { call ->
        val body = call.obj()
        for (kind in topKinds) for (id in body.getAsJsonArray(kind)?.map { it.asString } ?: emptyList()) {
            if (store.table("imTops").none { it.str("userId") == call.userId && it.str("kind") == kind && it.str("id") == id }) {
                store.table("imTops").add(jsonOf("userId" to call.userId, "kind" to kind, "id" to id))
            }
        }
        true
    }
    // {"id":..,"type":1 single|2 group|3 notice}
    s.imOffline.delete("conversation/top/v1") { call ->
        val kind = topKinds.getOrNull((call.require("type").toIntOrNull() ?: 0) - 1) ?: throw ApiError(0, "type 不正确")
        store.table("imTops").removeAll { it.str("userId") == call.userId && it.str("kind") == kind && it.str("id") == call.require("id") }
        true
    }
}

// ---- kept frames as the history beans read them (OffLineSingleMsgBean, OffLineGroupMsgBean) ----

private fun image(i: MsgBean.ImgMsg) = jsonOf("imageId" to i.imageId, "width" to i.width, "height" to i.height,
    "url" to i.url, "thumbnailUrl" to i.thumbnailUrl, "thumbnail" to i.thumbnailUrl)

private fun person(u: MsgBean.UserInfo) = jsonOf("userId" to u.userId, "imUserId" to u.imUserId, "nickname" to u.nickname, "avatar" to u.avatar)

/** The body fields both beans share; each nested object is present, empty when the frame has none. */
private fun body(
    msg: ImMsg, text: String, img: MsgBean.ImgMsg, voice: MsgBean.Voice, file: MsgBean.FileMsg, video: MsgBean.VideoMsg,
    location: MsgBean.Location, withdraw: MsgBean.Withdraw, read: MsgBean.ReadMsg, call: MsgBean.AudioAndVideoCall,
    ext: MsgBean.ExtMsg, notice: MsgBean.NoticeMsg, case: Int
): JsonObject = jsonOf(
    "msgId" to msg.msgId, "sendTime" to msg.msgTime, "type" to msg.type, "contextCase" to case, "msg" to text,
    "image" to image(img),
    "voice" to jsonOf("voiceId" to voice.voiceId, "duration" to voice.duration, "url" to voice.url),
    "file" to jsonOf("fileId" to file.fileId, "name" to file.name, "fileSize" to file.fileSize, "url" to file.url),
    "video" to jsonOf("fileId" to video.fileId, "cover" to image(video.cover), "fileSize" to video.fileSize,
        "duration" to video.duration, "url" to video.url),
    "location" to jsonOf("title" to location.title, "address" to location.address, "latitude" to location.latitude,
        "longitude" to location.longitude, "uri" to location.uri),
    "withdraw" to jsonOf("msgId" to withdraw.msgId),
    "readMsg" to jsonOf("msgId" to read.msgIdList),
    "call" to jsonOf("type" to call.durationTypeValue, "content" to call.content, "metingId" to call.metingId),
    "ext" to jsonOf("ext" to "", "ext1" to ext.ext1, "ext2" to ext.ext2, "ext3" to ext.ext3),
    "noticeMsg" to noticeJson(notice),
    "userInfo" to person(msg.senderInfo)
)

private fun singleBean(msg: ImMsg): JsonObject {
    val r = msg.c2CMsgRequest
    val ids = listOf(msg.senderInfo.imUserId, r.receiver).sorted()
    return body(msg, r.msg, r.image, r.voice, r.file, r.video, r.location, r.withdraw, r.read, r.call,
        if (r.hasExt()) r.ext else msg.ext, MsgBean.NoticeMsg.getDefaultInstance(), r.bodyCase.number).apply {
        addProperty("senderId", msg.senderInfo.userId)
        addProperty("userIdSmaller", ids[0])
        addProperty("userIdBigger", ids[1])
    }
}

private fun groupBean(msg: ImMsg): JsonObject {
    if (msg.hasC2CMsgRequest()) return singleBean(msg)
    val r = msg.groupMsgRequest
    return body(msg, r.msg, r.image, r.voice, r.file, r.video, r.location, r.withdraw, r.read, r.call,
        if (r.hasExt()) r.ext else msg.ext, r.notice, r.bodyCase.number).apply {
        addProperty("groupId", r.groupId)
        add("senderUserInfo", person(msg.senderInfo))
    }
}
