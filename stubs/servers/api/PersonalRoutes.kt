// Stand-in for the app's user-profile, settings and relation servers, which cannot be had here: the
// profile, password and phone, notification and privacy settings, stranger, blacklist, group-list,
// profession and version-check endpoints the personal part calls (PersonApi, TcpImRelationApi), and the
// releases' packages (bytes kept as each appVersions row's "content") at the downUrl the check gives.
package servers.api

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import okhttp3.mockwebserver.MockResponse
import servers.Servers

private const val ALREADY_REGISTERED = 1100
private const val WRONG_OLD_PASSWORD = 1105

/** SMS purpose of the code sent to a new phone number before it replaces the old one. */
private const val SMS_CHANGE_PHONE = 9

/** What a user who never changed a setting has: every notice and privacy switch on. */
private val SETTING_DEFAULTS = linkedMapOf(
    "approvalSwitch" to 1, "groupSwitch" to 1, "mobileSwitch" to 1, "noticeSwitch" to 1,
    "organizationSwitch" to 1, "cooperateSwitch" to 1, "shockSwitch" to 1, "strangerSwitch" to 1,
    "viewStatus" to 1, "voiceSwitch" to 1, "noticeType" to 0
)

/** The profile fields user/user/upUser may change, one or more per call. */
private val PROFILE_FIELDS = listOf("name", "companyId", "email", "profession", "address", "avatar", "gender", "birthday")

fun registerPersonal(s: Servers) {
    val store = s.store

    fun user(id: String) = store.byId("users", id) ?: throw ApiError(-2, "token失效")

    /** The user row as PersonInfoBean reads it. */
    fun profile(user: JsonObject) = jsonOf(
        "userId" to user.str("id"), "mobile" to user.str("mobile"), "name" to (user.str("name") ?: ""),
        "avatar" to (user.str("avatar") ?: ""), "gender" to (user.str("gender") ?: "0"),
        "birthday" to user.str("birthday"), "address" to user.str("address"), "intro" to (user.str("intro") ?: ""),
        "email" to user.str("email"), "profession" to user.str("profession"), "companyId" to (user.str("companyId") ?: ""),
        "nickName" to (user.str("nickName") ?: ""), "openId" to (user.str("wxOpenId") ?: "")
    )

    /** The user's settings row, made from the defaults the first time it is asked for. */
    fun settings(userId: String): JsonObject = store.find("settings", "userId", userId)
        ?: store.insert("settings", jsonOf("userId" to userId, *SETTING_DEFAULTS.toList().toTypedArray()))

    /** Sets the given switches (numbers in the body) on the user's settings row. */
    fun updateSettings(call: Call, keys: Collection<String>): JsonObject {
        val row = settings(call.userId)
        val body = call.obj()
        val changed = keys.filter { body.has(it) }
        if (changed.isEmpty()) throw ApiError(0, "没有要修改的设置")
        for (key in changed) {
            val value = body.get(key).asDouble.toInt()
            if (key != "noticeType" && value !in 0..1) throw ApiError(0, "$key 只能是0或1")
            row.addProperty(key, value)
        }
        return row
    }

    // --- profile ---
    s.api.get("user/user/info") { call -> profile(user(call.userId)) }
    s.api.post("user/user/upUser") { call ->
        val user = user(call.userId)
        val body = call.obj()
        val changed = PROFILE_FIELDS.filter { body.has(it) }
        if (changed.isEmpty()) throw ApiError(0, "没有要修改的资料")
        for (key in changed) {
            val value = call.param(key) ?: ""
            when (key) {
                "name" -> if (value.isBlank()) throw ApiError(0, "姓名不能为空")
                "gender" -> if (value.toDouble().toInt() !in 0..2) throw ApiError(0, "性别不正确")
            }
            user.addProperty(key, if (key == "gender") value.toDouble().toInt().toString() else value)
        }
        profile(user)
    }

    // --- password and phone ---
    s.api.post("user/user/set/checkPwd") { call ->
        if (user(call.userId).str("password") != call.require("password")) throw ApiError(0, "登录密码错误")
        "验证成功"
    }
    s.api.post("user/user/set/upPwd") { call ->
        val user = user(call.userId)
        if (user.str("password") != call.require("oldPassword")) throw ApiError(WRONG_OLD_PASSWORD, "旧密码错误")
        val password = call.require("password")
        if (!Regex("^(?=.*[0-9])(?=.*[a-zA-Z])[0-9a-zA-Z]{6,16}$").matches(password)) throw ApiError(0, "密码应包含字母和数字，长度6-16位")
        user.addProperty("password", password)
        user.str("id")
    }
    s.api.post("user/user/set/upMobile") { call ->
        val user = user(call.userId)
        val mobile = call.require("mobile")
        if (store.find("users", "mobile", mobile) != null) throw ApiError(ALREADY_REGISTERED, "该手机号已注册")
        // The code the SMS gateway sent to the new number (the "sms" table the verify endpoints keep).
        val sms = store.table("sms").lastOrNull { it.str("phone") == mobile && it.str("type") == SMS_CHANGE_PHONE.toString() }
            ?.takeIf { it.str("code") == call.require("code").trim() } ?: throw ApiError(0, "验证码错误")
        store.table("sms").remove(sms)
        user.addProperty("mobile", mobile)
        mobile
    }

    // --- notification and privacy settings ---
    s.api.get("user/user/set/settings/v2") { call -> settings(call.userId) }
    s.api.post("user/user/set/settings") { call -> updateSettings(call, SETTING_DEFAULTS.keys - "strangerSwitch") }
    s.api.post("user/user/set/settings/stranger") { call -> updateSettings(call, listOf("strangerSwitch")) }
    s.api.get("user/user/set/settings/stranger/{targetId}") { call ->
        val target = store.byId("users", call.require("targetId"))
        // logout 1: no such account (any non-zero value reads as closed, CanSendMsgUtil)
        jsonOf("logout" to if (target == null) 1 else 0, "strangerSwitch" to (target?.let { settings(it.str("id")!!).get("strangerSwitch").asInt } ?: 0))
    }

    // --- blacklist ---
    fun blacklisted(userId: String, targetId: String?) =
        store.table("blacklist").firstOrNull { it.str("userId") == userId && it.str("targetId") == targetId }
    s.api.get("relation/blacklist/v1/info") { call ->
        store.table("blacklist").filter { it.str("userId") == call.userId }.mapNotNull { store.byId("users", it.str("targetId")) }.map {
            jsonOf("userId" to it.str("id"), "userName" to (it.str("name") ?: ""), "avatar" to (it.str("avatar") ?: ""), "imId" to (it.str("imId") ?: it.str("id")))
        }
    }
    s.api.post("relation/blacklist/v1") { call ->
        val targetId = call.require("userId")
        if (targetId == call.userId) throw ApiError(0, "不能拉黑自己")
        store.byId("users", targetId) ?: throw ApiError(0, "用户不存在")
        if (blacklisted(call.userId, targetId) == null) store.insert("blacklist", jsonOf("userId" to call.userId, "targetId" to targetId))
        targetId
    }
    s.api.delete("relation/blacklist/v1") { call ->
        val row = blacklisted(call.userId, call.require("userId")) ?: throw ApiError(0, "该用户不在黑名单中")
        store.table("blacklist").remove(row)
        row.str("targetId")
    }
    s.api.get("relation/blacklist/v1/{userId}/{targetId}") { call -> blacklisted(call.require("userId"), call.param("targetId")) != null }

    // --- the groups a user is in (1: organisation groups, 2: private groups) ---
    s.api.get("relation/groups/v1/type/{type}") { call ->
        val type = call.require("type")
        store.table("groups").filter { it.str("type") == type && (it.get("members") as? JsonArray)?.any { m -> m.asString == call.userId } == true }
            .map { g ->
                jsonOf("groupId" to g.str("id"), "name" to g.str("name"), "type" to type.toInt(), "logo" to (g.str("logo") ?: ""),
                    "createUserId" to g.str("createUserId"), "createUserName" to (store.byId("users", g.str("createUserId"))?.str("name") ?: ""),
                    "orgId" to (g.str("orgId") ?: ""), "initial" to (g.str("initial") ?: ""))
            }
    }

    // --- professions and the version check ---
    s.api.get("user/user/set/profession") { store.table("professions") }
    s.api.get("user/app/version/volidate", auth = false) { call ->
        versionAnswer(call, call.require("versionCode").toInt())
    }
    s.api.rawRoute("GET", "app/{apk}") { call ->
        store.find("appVersions", "apk", call.require("apk"))?.let {
            MockResponse().setHeader("Content-Type", "application/vnd.android.package-archive").setBody(it.str("content") ?: "")
        } ?: MockResponse().setResponseCode(404)
    }
}

/** The newest release as seen from the client's build [versionCode] (the start report answers it too). */
internal fun versionAnswer(call: Call, versionCode: Int): JsonObject {
    val releases = call.store.table("appVersions")
    val latest = releases.maxByOrNull { it.get("versionCode").asInt } ?: throw ApiError(0, "没有版本信息")
    val current = releases.firstOrNull { it.get("versionCode").asInt == versionCode }
    return jsonOf(
        "versionName" to latest.str("versionName"), "desc" to latest.str("desc"),
        "downUrl" to call.url.resolve("/app/${latest.str("apk")}").toString(),
        "currentDesc" to (current?.str("desc") ?: ""),
        // 0: up to date; otherwise the release's own 1 (must update) or 2 (may update)
        "status" to if (latest.get("versionCode").asInt > versionCode) latest.get("status").asInt else 0,
        "auditing" to 1
    )
}
