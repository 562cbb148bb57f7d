/*
 * Receives WeChat Pay callbacks. onCreate, onNewIntent and onActivityResult each pass their intent
 * to an IWXAPI registered under APP_ID_WX, which calls back onReq or onResp here. A pay response
 * is relayed as its errCode string in an EventBusEvent tagged "tcp_wx_pay_result_code", and the
 * activity then closes. The lateinit api is assigned only in onCreate, so the other entry points
 * depend on it having run first.
 */
package com.norrarix.dalvirix.wxapi

import android.content.Intent
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import com.norrarix.ddbeslibrary.utils.APP_ID_WX
import com.norrarix.ddbeslibrary.utils.EventBusEvent
import com.norrarix.ddbeslibrary.utils.EventBusUtils
import com.norrarix.ddbeslibrary.utils.GsonUtil
import com.norrarix.ddbeslibrary.utils.Loggerr
import com.miravia.lib.cachedweb.LogUtil
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory

class WXPayEntryActivity : AppCompatActivity(), IWXAPIEventHandler {
    private lateinit var api: IWXAPI

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
		api = WXAPIFactory.createWXAPI(this, APP_ID_WX, true)
        api.registerApp(APP_ID_WX)
        //被SDK处理成功，或是正常接收到微信发送来的请求
        if (!api.handleIntent(intent, this)){
            //参数不合法，未被SDK处理，退出
            logShow("参数不合法，未被SDK处理，退出")
            finish()
        }
    }
    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        api.handleIntent(intent, this)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Replaces the stored intent so later getIntent calls see the newest callback rather than
        // the launch intent.
        setIntent(intent)
        api.handleIntent(intent,this)
        finish()
    }

    private fun logShow(show:String){
        LogUtil.showLog(show,"wx__")
    }
    override fun onReq(baseReq: BaseReq?) {
        logShow("baseReq: ${GsonUtil.toJson(baseReq)}")
    }

    override fun onResp(resp: BaseResp?) {
        Loggerr.i("微信支付回调", "====执行了===${GsonUtil.toJson(resp)}")
        // Only pay-type responses are forwarded and close the activity; any other response type
        // leaves it open.
        if (resp?.type == ConstantsAPI.COMMAND_PAY_BY_WX) {
            // The numeric code travels as text, so errCode 0 is sent as "0".
            val strCode: String = resp.errCode.toString()
            EventBusUtils.sendEvent(
                EventBusEvent(
                    "tcp_wx_pay_result_code",
                    strCode
                )
            )
            finish()
        }
    }

}
