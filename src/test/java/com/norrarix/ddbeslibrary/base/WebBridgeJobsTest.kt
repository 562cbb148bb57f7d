/*
 * Opens a page from the web server replacement in the common web screen, for a signed-in user with
 * a saved organisation. It then calls the screen's JavaScript interface object directly, as the
 * page's script would. Native answers are read back as the last URL the platform WebView loaded: a
 * javascript: URL calling window.h5, the object name the page declared in client_isAlready. page()
 * makes that declaration and idles, so tests start with it before other bridge calls.
 */
package com.norrarix.ddbeslibrary.base

import android.os.Bundle
import android.widget.FrameLayout
import com.belrizo.work.view.attend.order.AteOrderRuleActivity
import com.norrarix.common.util.CompanyHolder
import com.norrarix.common.util.UserHolder
import com.norrarix.dalvirix.wxapi.WXPayEntryActivity
import com.norrarix.ddbeslibrary.R
import com.norrarix.ddbeslibrary.bean.WorkStationBean
import com.tencent.mm.opensdk.channel.MMessageActV2
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelpay.PayResp
import com.tencent.smtt.sdk.WebView
import harness.AppHarness
import harness.AppHarness.app
import harness.AppHarness.idle
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import servers.Servers

/** H5 pages in CommonWebFragment talking to the app through the DDBESOFFICE bridge (jobs A9, K8). */
@RunWith(RobolectricTestRunner::class)
class WebBridgeJobsTest {
    private lateinit var servers: Servers
    /**
     * Holds the platform WebView behind the SDK's wrapper; the shadow's getJavascriptInterface and
     * lastLoadedUrl work on this one.
     */
    private lateinit var web: android.webkit.WebView

    @Before
    fun start() {
        servers = AppHarness.startServers()
        // Signs in u1001 and saves organisation c8001, the ids that the session tests later look
        // for in the page's answers.
        AppHarness.signIn(servers, "u1001")
        CompanyHolder.saveCurrentOrg(WorkStationBean("c8001", name = "星河科技"))
        val screen = AppHarness.open<CommonWebActivity>("/dalvirixLib/common_web_activity",
            Bundle().apply { putString("paramsUrl", servers.webUrl + "h5/notice.html") })
        web = (screen.findViewById<FrameLayout>(R.id.web_contain_fl).getChildAt(0) as WebView).view as android.webkit.WebView
    }

    @After
    fun stop() = servers.shutdown()

    /** The page's object, ready as the page declares itself (client_isAlready) */
    private fun page(): CommonWebFragment.WebMutualInterface {
        // Fetched under the name DDBESOFFICE that it was registered with; the cast fails the test
        // if another object is there.
        val page = shadowOf(web).getJavascriptInterface("DDBESOFFICE") as CommonWebFragment.WebMutualInterface
        page.client_isAlready("""{"objName":"h5","title":"订餐"}""")
        idle()
        return page
    }

    /**
     * Only the latest load is kept, so each check reads it straight after the call it follows.
     */
    private fun lastJs() = shadowOf(web).lastLoadedUrl

    @Test
    fun payingWithWeChatReportsTheResultToThePage() {
        page().client_goWXPay("""{"appid":"wx_app","nonceStr":"n1","package":"Sign=WXPay","partnerid":"p1",
            "paySign":"s1","prepay_id":"wx201","prepayid":"wx201","signType":"MD5","timeStamp":"1700000000"}""")
        // WeChat, once the user has paid, answers the app's pay entry through the SDK's channel
        val resp = PayResp().apply { errCode = BaseResp.ErrCode.ERR_OK; prepayId = "wx201" }
        MMessageActV2.send(app, MMessageActV2.Args().apply {
            targetPkgName = app.packageName
            targetClassName = WXPayEntryActivity::class.java.name
            content = "weixin://sendresp?appid=wx_app"
            bundle = Bundle().also { resp.toBundle(it); it.putString("wx_token_key", "com.tencent.mm.openapi.token") }
        })
        val answer = AppHarness.startedIntent()
        // WeChat can start the entry only when the app declares it exported
        assertTrue(app.packageManager.resolveActivity(answer, 0)!!.activityInfo.exported)
        val entry = AppHarness.launch(WXPayEntryActivity::class.java, answer)
        // The entry finishes after passing the result on, and the page hears ERR_OK as
        // backWXPayResult(1).
        assertTrue(entry.isFinishing)
        assertEquals("javascript:window.h5.backWXPayResult(1)", lastJs())
    }

    @Test
    fun thePageReadsTheSessionAndOpensScreens() {
        val page = page()
        page.client_getToken(false)
        idle()
        // The token sits in quotes inside the call, so a token x gives
        // javascript:window.h5.updateToken("x").
        assertEquals("javascript:window.h5.updateToken(\"${UserHolder.getAccessToken()}\")", lastJs())
        page.client_getUserInfo()
        idle()
        assertTrue(lastJs(), lastJs().startsWith("javascript:window.h5.updateUserInfo(") && "u1001" in lastJs())
        page.client_getCompanyInfo()
        idle()
        assertTrue(lastJs(), lastJs().startsWith("javascript:window.h5.updateCompanyInfo(") && "c8001" in lastJs())
        // path 2 opens AteOrderRuleActivity, and the page's ateId arrives as its modelId extra.
        page.client_jumpPage("""{"path":"2","ateId":"ate1"}""")
        val rule = AppHarness.startedIntent()
        assertEquals(AteOrderRuleActivity::class.java.name, rule.component?.className)
        assertEquals("ate1", rule.getStringExtra("modelId"))
    }

    @Test
    fun aPageOfAnotherSiteGetsNoSession() {
        val page = page()
        val token = UserHolder.getAccessToken()!!
        // the user follows a link of the page to another site, whose page asks for the session
        shadowOf(web).webViewClient.onPageStarted(web, "https://news.example.org/today.html", null)
        page.client_isAlready("""{"objName":"h5"}""")
        idle()
        assertTrue(lastJs(), lastJs().startsWith("javascript:window.h5.updateClientInfo("))
        // Each of the three session calls is tried in turn, and no answer may carry the token, the
        // user id or the organisation id.
        for (ask in listOf({ page.client_getToken(false) }, { page.client_getUserInfo() }, { page.client_getCompanyInfo() })) {
            ask()
            idle()
            assertFalse(lastJs(), token in lastJs() || "u1001" in lastJs() || "c8001" in lastJs())
        }
        // back on the app's own page, it is handed over again
        shadowOf(web).webViewClient.onPageStarted(web, servers.webUrl + "h5/notice.html", null)
        page.client_getToken(false)
        idle()
        assertEquals("javascript:window.h5.updateToken(\"$token\")", lastJs())
    }

    @Test
    fun aPageAskingForAFreshTokenGetsIt() {
        page().client_getToken(true)
        idle()
        // true asks for a fresh token; the answer must match whatever token the session holds once
        // the call is done.
        assertEquals("javascript:window.h5.updateToken(\"${UserHolder.getAccessToken()}\")", lastJs())
    }
}
