// Stand-in for WeChat's open API (a sign-in service that cannot be had here): the OAuth code exchange
// and the user info the app's WXEntryActivity asks for. A code is what WeChat issues once its user has
// approved the app's login request: a row of "wx_codes" (id = the code, appid, openid, unionid, nickname).
package servers.api

import okhttp3.mockwebserver.MockResponse
import servers.Servers
import java.util.UUID

fun registerWechat(s: Servers) {
    val store = s.store

    /** WeChat answers bare JSON, an error as {"errcode":..,"errmsg":..}. */
    fun answer(body: com.google.gson.JsonObject) =
        MockResponse().setHeader("Content-Type", "application/json;charset=UTF-8").setBody(body.toString())
    fun error(code: Int, msg: String) = answer(jsonOf("errcode" to code, "errmsg" to msg))

    // a code is good once, for the app it was issued to
    s.wx.rawRoute("GET", "sns/oauth2/access_token") { call ->
        val code = store.byId("wx_codes", call.param("code"))
        when {
            call.param("grant_type") != "authorization_code" -> error(40002, "invalid grant_type")
            code == null || code.str("appid") != call.param("appid") -> error(40029, "invalid code")
            else -> {
                store.table("wx_codes").remove(code)
                val token = store.insert("wx_tokens", jsonOf("id" to UUID.randomUUID().toString(),
                    "openid" to code.str("openid"), "unionid" to code.str("unionid"), "nickname" to code.str("nickname")))
                answer(jsonOf("access_token" to token.str("id"), "expires_in" to 7200, "openid" to token.str("openid"),
                    "scope" to "snsapi_userinfo", "unionid" to token.str("unionid")))
            }
        }
    }
    s.wx.rawRoute("GET", "sns/userinfo") { call ->
        val token = store.byId("wx_tokens", call.param("access_token"))?.takeIf { it.str("openid") == call.param("openid") }
            ?: return@rawRoute error(40001, "invalid credential, access_token is invalid or not latest")
        answer(jsonOf("openid" to token.str("openid"), "nickname" to token.str("nickname"), "unionid" to token.str("unionid")))
    }
}
