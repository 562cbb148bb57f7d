// Stand-in for the app's start and relation servers, which cannot be had here: the app-start report
// the legacy home sends (PersonApi.userStartAppV2, "six-in-one"), the friend-list version it checks
// before reloading friends (TcpImRelationApi.getFriendVersion), and the objects uploaded to the file
// storage's open bucket (avatars), at the address prefix the start answer gives.
package servers.api

import com.google.gson.JsonArray
import servers.Servers

fun registerShellHome(s: Servers) {
    val store = s.store

    // The start is recorded per user (push registration, network, client build); the answer carries
    // the newest release as seen from the client's build, the banners the work tab shows, the
    // warning shown before a link opens, and the file storage's region, appId and the address prefix
    // of what is uploaded to its open bucket.
    s.api.post("user/user/start/v2") { call ->
        val clientCode = call.request.getHeader("clientCode")?.toIntOrNull() ?: throw ApiError(0, "clientCode 不能为空")
        val start = store.find("appStarts", "userId", call.userId)
            ?: store.insert("appStarts", jsonOf("userId" to call.userId, "count" to 0))
        start.addProperty("client", call.param("client")?.toDouble()?.toInt() ?: 0)
        start.addProperty("imToken", call.param("imToken") ?: "")
        start.addProperty("netstat", call.param("netstat") ?: "")
        start.addProperty("clientCode", clientCode)
        start.addProperty("count", start.get("count").asInt + 1)
        versionAnswer(call, clientCode).apply {
            add("ids", JsonArray()); addProperty("updateToken", 0)
            add("bannerList", JsonArray().apply { store.table("banners").forEach { add(it) } })
            addProperty("linkWarn", store.table("linkWarnings").firstOrNull()?.str("text") ?: "")
            addProperty("region", COS_REGION); addProperty("appId", COS_APP_ID); addProperty("pre", s.webUrl + "open/")
        }
    }

    // an object uploaded to the open bucket, at the start answer's prefix followed by its key
    s.web.rawRoute("GET", "open/{key...}") { call ->
        s.served(s.cosObject("dalvirix-open", call.vars["key"]))
    }

    // Changes whenever the user's friends or their remarks change.
    s.api.get("relation/friends/v1/version") { call ->
        val friends = store.table("friends").filter { it.str("ownerId") == call.userId }
        friends.size.toString() + "_" + friends.joinToString(",") { (it.str("userId") ?: "") + (it.str("remark") ?: "") }.hashCode()
    }
}
