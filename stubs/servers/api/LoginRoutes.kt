// Stand-in for the app's login, verification and account servers, which cannot be had here: the
// token, SMS, picture-puzzle, registration, password, WeChat-binding and web-login endpoints the
// login part calls (LoginApi; the profile a login reads is PersonalRoutes' user/user/info), keeping
// users, codes and tokens in the Store.
package servers.api

import com.google.gson.Gson
import com.google.gson.JsonObject
import okhttp3.mockwebserver.MockResponse
import okio.Buffer
import servers.Servers
import java.awt.BasicStroke
import java.awt.Color
import java.awt.GradientPaint
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.util.UUID
import javax.imageio.ImageIO
import kotlin.math.abs
import kotlin.random.Random

/** Not registered: the code the login screens turn into "该手机号未注册" or a register offer. */
private const val NOT_REGISTERED = 1104
private const val ALREADY_REGISTERED = 1100
private const val PUZZLE_MISMATCH = 1500
private const val WECHAT_ALREADY_BOUND = 1301

/** How far (as a fraction of the picture's width) a dragged piece may sit from the gap. */
private const val PUZZLE_TOLERANCE = 0.03

/** The picture check's size in pixels (the dialog's 280dp x 140dp) and the piece's side (its 40dp strip). */
private const val PUZZLE_W = 560
private const val PUZZLE_H = 280
private const val PIECE = 80

/** The background with its gap darkened, or the strip holding the cut-out piece at the gap's height, as PNG. */
private fun puzzleImage(puzzle: JsonObject, piece: Boolean): ByteArray {
    val x = (puzzle.get("gap").asDouble * PUZZLE_W).toInt()
    val y = puzzle.get("top").asInt
    val back = BufferedImage(PUZZLE_W, PUZZLE_H, BufferedImage.TYPE_INT_ARGB)
    back.createGraphics().apply {
        paint = GradientPaint(0f, 0f, Color(0x3F7FBF), PUZZLE_W.toFloat(), PUZZLE_H.toFloat(), Color(0xE8A33D))
        fillRect(0, 0, PUZZLE_W, PUZZLE_H)
        color = Color(255, 255, 255, 90)
        stroke = BasicStroke(14f)
        for (i in -PUZZLE_H..PUZZLE_W step 56) drawLine(i, PUZZLE_H, i + PUZZLE_H, 0)
        dispose()
    }
    val image = if (piece) BufferedImage(PIECE, PUZZLE_H, BufferedImage.TYPE_INT_ARGB).also {
        it.createGraphics().apply { drawImage(back.getSubimage(x, y, PIECE, PIECE), 0, y, null); color = Color.WHITE; drawRect(0, y, PIECE - 1, PIECE - 1); dispose() }
    } else back.also {
        it.createGraphics().apply { color = Color(0, 0, 0, 140); fillRect(x, y, PIECE, PIECE); color = Color.WHITE; drawRect(x, y, PIECE - 1, PIECE - 1); dispose() }
    }
    return ByteArrayOutputStream().also { ImageIO.write(image, "png", it) }.toByteArray()
}

/** SMS purposes: register, reset password, log in, bind WeChat to an existing account. */
private const val SMS_REGISTER = 1
private const val SMS_RESET = 4
private const val SMS_LOGIN = 7
private const val SMS_WECHAT = 13

fun registerLogin(s: Servers) {
    val store = s.store
    val gson = Gson()

    fun userByMobile(mobile: String?) = store.find("users", "mobile", mobile)
    fun user(id: String) = store.byId("users", id) ?: throw ApiError(-2, "token失效")

    /** Sends a code as the SMS gateway would: the phone (and a test) reads it from the "sms" table. */
    fun sendSms(phone: String, type: Int) {
        if (!Regex("^1[3-9]\\d{9}$").matches(phone)) throw ApiError(0, "手机号格式不正确")
        val registered = userByMobile(phone) != null
        if (type == SMS_REGISTER && registered) throw ApiError(ALREADY_REGISTERED, "该手机号已注册")
        if (type in listOf(SMS_RESET, SMS_LOGIN, SMS_WECHAT) && !registered) throw ApiError(NOT_REGISTERED, "该手机号未注册")
        store.table("sms").removeAll { it.str("phone") == phone && it.str("type") == type.toString() }
        store.insert("sms", jsonOf("phone" to phone, "type" to type, "code" to Random.nextInt(1000, 10000).toString()))
    }

    /** The bare token answer of the token server (not a Result). */
    fun tokenAnswer(userId: String): MockResponse {
        val refresh = store.insert("refreshTokens", jsonOf("id" to UUID.randomUUID().toString(), "userId" to userId)).str("id")
        val token = jsonOf(
            "token_type" to "bearer", "access_token" to store.issueToken(userId), "refresh_token" to refresh,
            "jti" to store.newId(), "scope" to "app", "expires_in" to 7200
        )
        return MockResponse().setHeader("Content-Type", "application/json;charset=UTF-8").setBody(token.toString())
    }

    // --- token server: password, SMS-code and refresh grants (form), WeChat grant (JSON) ---
    s.token.rawRoute("POST", "oauth/token") { call ->
        when (call.require("grant_type")) {
            "password" -> {
                val user = userByMobile(call.param("username")) ?: throw ApiError(NOT_REGISTERED, "此手机号尚未注册，请注册后登录")
                val password = user.str("password")
                if (password.isNullOrEmpty() || password != call.param("password")) throw ApiError(0, "手机号或密码错误")
                tokenAnswer(user.str("id")!!)
            }
            "sms_code" -> {
                val user = userByMobile(call.param("username")) ?: throw ApiError(NOT_REGISTERED, "此手机号尚未注册，请注册后登录")
                store.useSms(user.str("mobile"), SMS_LOGIN, call.param("code"))
                tokenAnswer(user.str("id")!!)
            }
            "refresh_token" -> {
                val row = store.byId("refreshTokens", call.param("refresh_token")) ?: throw ApiError(-2, "请重新登录")
                store.table("refreshTokens").remove(row)
                tokenAnswer(row.str("userId")!!)
            }
            else -> throw ApiError(0, "不支持的登录方式")
        }
    }
    s.token.rawRoute("POST", "oauth/token/wx") { call ->
        val user = store.find("users", "wxAuthId", call.require("wxAuthId")) ?: throw ApiError(0, "openId错误")
        tokenAnswer(user.str("id")!!)
    }

    // --- SMS codes and the picture puzzle that guards them ---
    s.api.get("verify/api/v2/sms/{phone}/{type}", auth = false) { call ->
        sendSms(call.require("phone"), call.require("type").toInt()); null
    }
    s.api.get("verify/api/v2/verify/getVerifyImg/phone/{phone}", auth = false) { call ->
        val puzzle = store.insert("puzzles", jsonOf(
            "phone" to call.require("phone"), "topId" to store.newId(), "gap" to Random.nextInt(20, 80) / 100.0,
            "top" to Random.nextInt(10, PUZZLE_H - PIECE - 10)
        ))
        jsonOf(
            "backUrl" to call.url.resolve("/verify/img/${puzzle.str("id")}.png").toString(),
            "topUrl" to call.url.resolve("/verify/img/${puzzle.str("topId")}.png").toString()
        )
    }

    s.api.rawRoute("GET", "verify/img/{name}") { call ->
        val id = call.require("name").removeSuffix(".png")
        val back = store.byId("puzzles", id)
        val puzzle = back ?: store.find("puzzles", "topId", id) ?: return@rawRoute MockResponse().setResponseCode(404)
        MockResponse().setHeader("Content-Type", "image/png").setBody(Buffer().write(puzzleImage(puzzle, piece = back == null)))
    }

    /** The puzzle the dragged piece belongs to, if it was dropped on the gap; it is used up then. */
    fun solvePuzzle(call: Call) {
        val puzzle = store.byId("puzzles", call.param("newId"))
        val scale = call.param("scale")?.toDoubleOrNull()
        if (puzzle == null || puzzle.str("topId") != call.param("oriId") || puzzle.str("phone") != call.param("phone") ||
            scale == null || abs(scale - puzzle.get("gap").asDouble) > PUZZLE_TOLERANCE
        ) throw ApiError(PUZZLE_MISMATCH, "匹配失败")
        store.table("puzzles").remove(puzzle)
    }
    s.api.post("verify/api/v2/verify/verify/img/send/code", auth = false) { call ->
        solvePuzzle(call)
        sendSms(call.require("phone"), call.require("type").toDouble().toInt())
        "短信已发送"
    }
    s.api.post("verify/api/v2/verify/verify/img", auth = false) { call ->
        solvePuzzle(call); "匹配成功"
    }
    s.api.get("verify/api/v2/sms/verify/{mobile}/{type}/{code}", auth = false) { call ->
        store.useSms(call.require("mobile"), null, call.require("code")); "验证成功"
    }
    s.api.post("verify/api/v2/sms/check", auth = false) { call ->
        val row = store.smsRow(call.param("phone"), call.param("type")?.toDouble()?.toInt(), call.param("code"))
            ?: throw ApiError(0, "验证码错误")
        row.str("code")
    }

    // --- accounts ---
    s.api.get("user/user/confirm/{phone}/{type}", auth = false) { call ->
        val registered = userByMobile(call.require("phone")) != null
        if (call.require("type").toInt() == SMS_REGISTER) {
            if (registered) throw ApiError(ALREADY_REGISTERED, "该手机号已注册")
        } else if (!registered) throw ApiError(NOT_REGISTERED, "该手机号未注册")
        null
    }
    s.api.post("user/user/register", auth = false) { call ->
        val mobile = call.require("mobile")
        if (userByMobile(mobile) != null) throw ApiError(ALREADY_REGISTERED, "该手机号已注册")
        store.useSms(mobile, SMS_REGISTER, call.param("code"))
        store.insert("users", jsonOf("mobile" to mobile, "name" to "", "password" to "")).str("id")
    }
    s.api.post("user/user/complete", auth = false) { call ->
        val user = userByMobile(call.require("mobile")) ?: throw ApiError(NOT_REGISTERED, "该手机号未注册")
        if (!user.str("password").isNullOrEmpty()) throw ApiError(0, "该账号已完善信息")
        val password = call.require("password")
        if (!Regex("^(?=.*[0-9])(?=.*[a-zA-Z])[0-9a-zA-Z]{6,16}$").matches(password)) throw ApiError(0, "密码应包含字母和数字，长度6-16位")
        user.addProperty("name", call.require("name"))
        user.addProperty("password", password)
        call.param("wxAuthId")?.takeIf { it.isNotEmpty() }?.let {
            if (store.find("users", "wxAuthId", it) != null) throw ApiError(WECHAT_ALREADY_BOUND, "该微信已关联其他账号")
            user.addProperty("wxAuthId", it)
            user.addProperty("wxOpenId", call.param("wxOppenId") ?: "")
            user.addProperty("nickName", call.param("nickName") ?: "")
        }
        user.str("id")
    }
    s.api.post("user/user/password/reset", auth = false) { call ->
        val user = userByMobile(call.require("mobile")) ?: throw ApiError(NOT_REGISTERED, "该手机号未注册")
        store.useSms(user.str("mobile"), SMS_RESET, call.param("code")?.toDouble()?.toInt()?.toString())
        val password = call.require("password")
        if (!Regex("^(?=.*[0-9])(?=.*[a-zA-Z])[0-9a-zA-Z]{6,16}$").matches(password)) throw ApiError(0, "密码应包含字母和数字，长度6-16位")
        user.addProperty("password", password)
        store.revokeTokens(user.str("id")!!)
        user.str("id")
    }
    s.api.get("user/user/logout") { call ->
        store.revokeTokens(call.userId)
        store.table("refreshTokens").removeAll { it.str("userId") == call.userId }
        "退出成功"
    }
    s.api.delete("user/user/unregister/{code}") { call ->
        val user = user(call.userId)
        store.useSms(user.str("mobile"), null, call.require("code"))
        store.table("users").remove(user)
        store.revokeTokens(call.userId)
        user.str("id")
    }

    // --- WeChat binding ---
    s.api.get("user/user/wx/phone/{phone}", auth = false) { call ->
        val user = userByMobile(call.require("phone")) ?: throw ApiError(NOT_REGISTERED, "该手机号未注册")
        if (!user.str("wxAuthId").isNullOrEmpty()) throw ApiError(WECHAT_ALREADY_BOUND, "该手机号已关联微信")
        user.str("id")
    }

    fun bindWechat(user: JsonObject, call: Call) {
        if (!user.str("wxAuthId").isNullOrEmpty()) throw ApiError(WECHAT_ALREADY_BOUND, "该手机号已关联微信")
        val authId = call.require("wxAuthId")
        if (store.find("users", "wxAuthId", authId) != null) throw ApiError(WECHAT_ALREADY_BOUND, "该微信已关联其他账号")
        user.addProperty("wxAuthId", authId)
        user.addProperty("wxOpenId", call.param("wxOpenId") ?: "")
        user.addProperty("nickName", call.param("nickName") ?: "")
    }
    s.api.post("user/user/wx/bind", auth = false) { call ->
        val user = userByMobile(call.require("phone")) ?: throw ApiError(NOT_REGISTERED, "该手机号未注册")
        store.useSms(user.str("mobile"), SMS_WECHAT, call.param("code"))
        bindWechat(user, call)
        user.str("id")
    }
    s.api.post("user/user/set/wx/bind") { call ->
        val user = user(call.userId)
        bindWechat(user, call)
        user.str("id")
    }
    s.api.post("user/user/set/wx/unbind") { call ->
        val user = user(call.userId)
        listOf("wxAuthId", "wxOpenId", "nickName").forEach { user.remove(it) }
        user.str("id")
    }

    // --- web login by QR: the web page asks for a code, the app approves it, the page reads the answer ---
    s.web.post("login/qrcode", auth = false) {
        val key = store.insert("webLogins", jsonOf("status" to "waiting")).str("id")!!
        jsonOf("key" to key, "qrcode" to "login:" + gson.toJson(mapOf("key" to key)))
    }
    s.web.get("login/qrcode/{key}", auth = false) { call ->
        store.byId("webLogins", call.require("key")) ?: throw ApiError(0, "二维码已失效")
    }
    s.api.get("user/scan/login/{qrcode}") { call ->
        val login = store.byId("webLogins", call.require("qrcode"))?.takeIf { it.str("status") in listOf("waiting", "scanned") }
            ?: throw ApiError(0, "二维码已失效")
        login.addProperty("status", "scanned")
        login.addProperty("userId", call.userId)
        jsonOf("key" to login.str("id"), "status" to login.str("status"))
    }
    s.api.post("user/scan/login/{qrcode}/{option}") { call ->
        val login = store.byId("webLogins", call.require("qrcode"))
            ?.takeIf { it.str("status") == "scanned" && it.str("userId") == call.userId } ?: throw ApiError(0, "二维码已失效")
        if (call.require("option").toInt() == 1) {
            login.addProperty("status", "confirmed")
            login.addProperty("token", store.issueToken(call.userId))
        } else login.addProperty("status", "canceled")
        login.str("status")
    }
}
