/*
 * Receives the WeChat SDK callback for a login or bind request. onCreate creates the API object,
 * registers the app id and hands the launching intent to handleIntent, which calls back onReq or
 * onResp. onNewIntent does the same for an intent delivered to the running activity. An authorised
 * response triggers two chained GET requests through AppOkHttp, the second sent only from the
 * success callback of the first, and the result leaves through EventBus. A parse or network
 * failure goes through onWxFailed, which closes the screen.
 */
package com.norrarix.dalvirix.wxapi

import android.content.Intent
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import com.norrarix.common.base.version_mode
import com.norrarix.ddbeslibrary.utils.APP_ID_WX
import com.norrarix.ddbeslibrary.utils.AppOkHttp
import com.norrarix.ddbeslibrary.utils.EventBusEvent
import com.norrarix.ddbeslibrary.utils.EventBusUtils
import com.norrarix.ddbeslibrary.utils.GsonUtil
import com.norrarix.ddbeslibrary.utils.Loggerr
import com.norrarix.ddbeslibrary.utils.ToastUtil
import com.miravia.lib.cachedweb.LogUtil
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import org.json.JSONObject

/**
 * 微信登录/绑定的回调页：用户同意授权后，用微信返回的 code 换取 openId、unionid 和昵称，
 * 以 "bind_by_wechat"（"openId:unionid:nickname"）发给登录页和账号与安全页；取消或拒绝时直接关闭。
 */
class WXEntryActivity : AppCompatActivity(), IWXAPIEventHandler {
    /**
     * Set in onCreate before any use; onNewIntent depends on onCreate having run.
     */
    private lateinit var api: IWXAPI

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        api = WXAPIFactory.createWXAPI(this, APP_ID_WX, true)
        api.registerApp(APP_ID_WX)
        if (!api.handleIntent(intent, this)) {
            //参数不合法，未被SDK处理，退出
            logShow("参数不合法，未被SDK处理，退出")
            finish()
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Replacing the stored intent keeps getIntent in step with the intent just handled.
        setIntent(intent)
        api.handleIntent(intent, this)
    }

    private fun logShow(show: String) {
        LogUtil.showLog(show, "wx__")
    }

    override fun onReq(baseReq: BaseReq?) {
        logShow("baseReq: ${GsonUtil.toJson(baseReq)}")
    }

    override fun onResp(resp: BaseResp?) {
        Loggerr.i("微信登录回调", "====执行了===${GsonUtil.toJson(resp)}")
        // Only an auth response with ERR_OK has a usable code; a response of any other type goes
        // to finish even when its errCode is ERR_OK.
        if (resp is SendAuth.Resp && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            getWxUserInfo(resp.code)
        } else {
            //用户取消或拒绝授权
            finish()
        }
    }

    /** 微信开放接口：code 换 access_token（带 openid、unionid），再用 access_token 取昵称 */
    private fun getWxUserInfo(code: String) {
        // Shared by both requests, so a network failure at either step logs the exception message,
        // which may be null.
        val onError = { _: okhttp3.Call?, e: Exception -> onWxFailed(e.message) }
        AppOkHttp.getString(version_mode.wxApi + "sns/oauth2/access_token",
            mapOf("appid" to APP_ID_WX, "code" to code, "grant_type" to "authorization_code"), { token ->
                val tokenJson = parse(token) ?: return@getString onWxFailed(token)
                AppOkHttp.getString(version_mode.wxApi + "sns/userinfo",
                    mapOf("access_token" to tokenJson.optString("access_token"), "openid" to tokenJson.optString("openid")), { info ->
                        val user = parse(info) ?: return@getString onWxFailed(info)
                        // optString yields "" for a missing key, so openid "o1", no unionid and
                        // nickname "Ann" send "o1::Ann".
                        EventBusUtils.sendEvent(EventBusEvent("bind_by_wechat",
                            "${user.optString("openid")}:${user.optString("unionid")}:${user.optString("nickname")}"))
                        finish()
                    }, onError)
            }, onError)
    }

    /** 微信的回答：出错时带 errcode，不是 JSON 时同样当作失败 */
    private fun parse(body: String): JSONObject? =
        try { JSONObject(body).takeUnless { it.has("errcode") } } catch (e: Exception) { null }

    private fun onWxFailed(msg: String?) {
        logShow("微信授权信息获取失败 $msg")
        ToastUtil.show(this, "微信授权失败")
        finish()
    }
}
