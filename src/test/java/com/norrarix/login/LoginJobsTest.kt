/*
 * Walks each login flow through its screens against the server replacements, reading what a person
 * would see from the servers' store: the texted code, the puzzle gap, users and tokens. Screens
 * chain through started intents. next waits for the following start and launches it, solvePuzzle
 * answers the picture check dialog, and weChatAnswers plays WeChat's reply into the app's entry
 * activity. loggedInAs judges success and needs the store and the local session to agree on the
 * user. After each test, open screens are closed before the servers shut down.
 */
package com.norrarix.login

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.Signature
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.os.SystemClock
import android.text.method.PasswordTransformationMethod
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.SeekBar
import com.dalvirix.personal.view.PersonalSafeActivity
import com.norrarix.common.util.UserHolder
import com.norrarix.dalvirix.wxapi.WXEntryActivity
import com.norrarix.ddbeslibrary.utils.APP_ID_WX
import com.norrarix.ddbeslibrary.utils.ScanResultUtil
import com.norrarix.login.view.CompleteActivity
import com.norrarix.login.view.LoginActivity
import com.norrarix.login.view.LoginActivity2
import com.norrarix.login.view.LoginFindPwdActivity
import com.norrarix.login.view.LoginPwdActivity
import com.norrarix.login.view.LoginVerifyActivity
import com.norrarix.login.view.PhoneVerifyActivity
import com.norrarix.login.view.RegisterActivity
import com.norrarix.login.view.SetPasswordActivity
import com.norrarix.login.view.VerifyActivity
import com.norrarix.login.view.WebLoginActivity
import com.tencent.mm.opensdk.channel.MMessageActV2
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import harness.AppHarness
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import servers.Servers
import servers.api.jsonOf
import servers.api.str
import com.norrarix.ddbeslibrary.R as LibR

/** The login jobs, each from the screen the app opens it from, against the server replacements. */
@RunWith(RobolectricTestRunner::class)
class LoginJobsTest {
    private lateinit var s: Servers

    @Before
    fun start() {
        s = AppHarness.startServers()
    }

    @After
    fun stop() {
        AppHarness.closeScreens()
        s.shutdown()
    }

    /**
     * With clockMs 100, waits until any activity has been started, then launches the last started
     * intent; type only sets what is returned.
     */
    private fun <T : Activity> next(type: Class<T>): T {
        AppHarness.await(clockMs = 100) { shadowOf(AppHarness.app).peekNextStartedActivity() != null }
        return AppHarness.launch(type, AppHarness.startedIntent())
    }

    private fun type(a: Activity, id: Int, text: String) = a.findViewById<EditText>(id).setText(text)

    /** Drags the picture-check slider onto the gap the server drew, as a person looking at it would. */
    private fun solvePuzzle() {
        // Reads as (width ?: 0) > 0, since elvis binds tighter than >, so no dialog or no bar
        // counts as width 0. The bar must be laid out because x below depends on its width.
        AppHarness.await(clockMs = 100) { ShadowDialog.getLatestDialog()?.findViewById<SeekBar>(LibR.id.seekBar)?.width ?: 0 > 0 }
        val bar = ShadowDialog.getLatestDialog().findViewById<SeekBar>(LibR.id.seekBar)
        // Takes the gap of the last puzzle the server drew, as a fraction of the track, as the
        // next line's use shows.
        val gap = s.store.table("puzzles").last().get("gap").asDouble
        // Maps the fraction onto the track between the paddings: paddingLeft 20, paddingRight 20,
        // width 520 and gap 0.5 give x = 20 + 0.5 × 480 = 260.
        val x = bar.paddingLeft + gap.toFloat() * (bar.width - bar.paddingLeft - bar.paddingRight)
        val t = SystemClock.uptimeMillis()
        // Down, move and up all happen at the same point and time, so the thumb lands straight on
        // x.
        listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP).forEach {
            bar.dispatchTouchEvent(MotionEvent.obtain(t, t, it, x, bar.height / 2f, 0))
        }
    }

    /** The code the server texted to [phone], as the phone shows it. */
    private fun sms(phone: String) = s.store.table("sms").last { it.str("phone") == phone }.str("code")!!

    /**
     * Puts one character in each box, in order, so four ids read code[0] to code[3]; the code
     * needs at least as many characters as there are ids.
     */
    private fun typeCode(a: Activity, ids: List<Int>, code: String) =
        ids.forEachIndexed { i, id -> type(a, id, code[i].toString()) }

    /**
     * The store must map the session token to the user and the session must name the same user;
     * either alone gives false.
     */
    private fun loggedInAs(userId: String) = s.store.userOfToken(UserHolder.getUserToken()) == userId &&
        UserHolder.getCurrentUser()?.userId == userId

    @Test
    fun logInWithPhoneAndSmsCode() {
        val login = AppHarness.open<LoginActivity2>("/login/LoginActivity")
        type(login, R.id.login_input_phone_et, "13800000001")
        AppHarness.click(login.findViewById(R.id.login_next_btn_tv))
        // the picture check shows the two pictures the server drew (not the 24 px placeholder or error icon)
        AppHarness.await(clockMs = 100) {
            listOf(LibR.id.bigIv, LibR.id.smallIv).all { id ->
                val view = ShadowDialog.getLatestDialog()?.findViewById<ImageView>(id)
                val picture = (view?.drawable as? BitmapDrawable)?.bitmap
                // A picture counts only once its bitmap has exactly its view's size.
                picture != null && picture.width == view.width && picture.height == view.height
            }
        }
        solvePuzzle()
        val verify = next(LoginVerifyActivity::class.java)
        typeCode(verify, listOf(R.id.login_verify_one_et, R.id.login_verify_two_et, R.id.login_verify_three_et, R.id.login_verify_four_et), sms("13800000001"))
        AppHarness.await(clockMs = 100) { loggedInAs("u1001") }
    }

    @Test
    fun logInWithPhoneAndPassword() {
        val verify = AppHarness.launch(LoginVerifyActivity::class.java,
            Intent(AppHarness.app, LoginVerifyActivity::class.java).putExtra("phone", "13800000001"))
        // Moves from code login to password login for the phone given in the intent.
        AppHarness.click(verify.findViewById(R.id.login_verify_to_pwd_tv))
        val pwd = next(LoginPwdActivity::class.java)
        type(pwd, R.id.pwd_input_et, "abc12345")
        AppHarness.click(pwd.findViewById(R.id.pwd_login_btn_tv))
        AppHarness.await(clockMs = 100) { loggedInAs("u1001") }
    }

    @Test
    fun backFromCodeLoginThePasswordStaysHidden() {
        val login = AppHarness.launch(LoginActivity::class.java, Intent(AppHarness.app, LoginActivity::class.java))
        val password = login.findViewById<EditText>(R.id.et2_login)
        AppHarness.click(login.findViewById(R.id.login_verify))
        Thread.sleep(600)   // a second tap within 500 ms is ignored
        AppHarness.click(login.findViewById(R.id.login_verify))
        password.setText("abc12345")
        // The password is hidden after going to code login and back.
        assertTrue(password.transformationMethod is PasswordTransformationMethod)
        // the first tap on the eye shows it
        AppHarness.click(login.findViewById(R.id.sec_login))
        assertTrue(password.transformationMethod !is PasswordTransformationMethod)
    }

    /**
     * WeChat, once its user (a new identity, 新人) has answered the app's auth request: WeChat's server
     * issues a code for the identity, and WeChat answers the app's WeChat entry through the SDK's channel.
     */
    private fun weChatAnswers(errCode: Int) {
        // Inserts the code record as WeChat's server would; the id the store assigns becomes the
        // auth code in the answer.
        val code = s.store.insert("wx_codes", jsonOf("appid" to APP_ID_WX, "openid" to "wxo-new", "unionid" to "wxu-new",
            "nickname" to "新人")).str("id")
        val resp = SendAuth.Resp().apply { this.errCode = errCode; this.code = code; state = "wechat_login" }
        // Drains all earlier started intents, so the startedIntent read after the send is this
        // answer and not an older start.
        while (shadowOf(AppHarness.app).nextStartedActivity != null) Unit
        MMessageActV2.send(AppHarness.app, MMessageActV2.Args().apply {
            targetPkgName = AppHarness.app.packageName
            targetClassName = WXEntryActivity::class.java.name
            content = "weixin://sendresp?appid=$APP_ID_WX"
            bundle = Bundle().also { resp.toBundle(it); it.putString("wx_token_key", "com.tencent.mm.openapi.token") }
        })
        val answer = AppHarness.startedIntent()
        // WeChat can start the entry only when the app declares it exported
        assertTrue(AppHarness.app.packageManager.resolveActivity(answer, 0)!!.activityInfo.exported)
        val entry = AppHarness.launch(WXEntryActivity::class.java, answer)
        // The entry finishes after handling the answer, and the test waits for that rather than
        // for a given screen.
        AppHarness.await(clockMs = 100) { entry.isFinishing }
    }

    @Test
    fun aNewWeChatIdentityBindsAPhoneThenLogsInStraightAwayAndBindsOnTheSecurityScreen() {
        // WeChat is installed (a stand-in: the SDK, checking its signature, sends it no request)
        shadowOf(AppHarness.app.packageManager).installPackage(PackageInfo().apply {
            packageName = "com.tencent.mm"; signatures = arrayOf(Signature("00"))
        })
        val login = AppHarness.open<LoginActivity2>("/login/LoginActivity")
        AppHarness.click(login.findViewById(R.id.login_wx_btn_rl))
        // a refused request only closes the entry
        weChatAnswers(BaseResp.ErrCode.ERR_AUTH_DENIED)
        // requestCount 0 shows that the denied answer made no call to the WeChat server
        // replacement.
        assertEquals(0, s.wx.server.requestCount)
        weChatAnswers(BaseResp.ErrCode.ERR_OK)
        // An identity the store does not know goes to phone verification.
        val phone = next(PhoneVerifyActivity::class.java)
        type(phone, R.id.phoneEdit, "13800000001")
        AppHarness.click(phone.findViewById(R.id.has_readed_privacy))
        AppHarness.click(phone.findViewById(R.id.phone_confirm))
        solvePuzzle()
        val verify = next(VerifyActivity::class.java)
        typeCode(verify, listOf(R.id.verify_one_et, R.id.verify_two_et, R.id.verify_three_et, R.id.verify_four_et), sms("13800000001"))
        AppHarness.await(clockMs = 100) { loggedInAs("u1001") }
        val user = s.store.byId("users", "u1001")!!
        // Binding writes the record's union id, open id and nickname onto the existing user u1001.
        assertEquals(listOf("wxu-new", "wxo-new", "新人"), listOf(user.str("wxAuthId"), user.str("wxOpenId"), user.str("nickName")))

        // the bound identity logs in straight away
        val token = UserHolder.getUserToken()
        AppHarness.click(AppHarness.open<LoginActivity2>("/login/LoginActivity").findViewById(R.id.login_wx_btn_rl))
        weChatAnswers(BaseResp.ErrCode.ERR_OK)
        AppHarness.await(clockMs = 100) { UserHolder.getUserToken() != token && loggedInAs("u1001") }

        // unbound on the security screen, the identity leaves the account; binding it there again takes it back
        val safe = AppHarness.launch(PersonalSafeActivity::class.java, Intent(AppHarness.app, PersonalSafeActivity::class.java))
        val bound = safe.binding.tvWxBindInfo
        assertEquals("新人", bound.text.toString())
        AppHarness.click(safe.binding.layout3PerSafe)
        // Tapping the WeChat row while bound asks for confirmation, and the dialog's confirm_base
        // button unbinds.
        AppHarness.click(ShadowDialog.getLatestDialog().findViewById(LibR.id.confirm_base))
        AppHarness.await(clockMs = 100) { bound.text.toString() == "未关联" }
        // All three fields read back null after unbinding.
        assertEquals(listOf(null, null, null), listOf(user.str("wxAuthId"), user.str("wxOpenId"), user.str("nickName")))
        Thread.sleep(600)   // a second tap within 500 ms is ignored
        // Tapping the row while unbound starts a new auth, and WeChat's answer binds the identity
        // again.
        AppHarness.click(safe.binding.layout3PerSafe)
        weChatAnswers(BaseResp.ErrCode.ERR_OK)
        AppHarness.await(clockMs = 100) { bound.text.toString() == "新人" }
        assertEquals("wxu-new", user.str("wxAuthId"))
    }

    @Test
    fun registerVerifyAndCompleteTheProfile() {
        val login = AppHarness.open<LoginActivity2>("/login/LoginActivity")
        type(login, R.id.login_input_phone_et, "13900000009")
        // The typed number goes on to registration, and the new user ends up with it as mobile, as
        // checked at the end.
        AppHarness.click(login.findViewById(R.id.login_register_tv))
        val register = next(RegisterActivity::class.java)
        // The checkbox is ticked before asking for the code.
        AppHarness.click(register.findViewById(R.id.iv_select_confirm))
        AppHarness.click(register.findViewById(R.id.register_verify))
        solvePuzzle()
        val verify = next(VerifyActivity::class.java)
        typeCode(verify, listOf(R.id.verify_one_et, R.id.verify_two_et, R.id.verify_three_et, R.id.verify_four_et), sms("13900000009"))
        // After the code, the new account is sent on to profile completion.
        val complete = next(CompleteActivity::class.java)
        type(complete, R.id.et1_complete, "王五")
        type(complete, R.id.et2_complete, "wang1234")
        AppHarness.click(complete.findViewById(R.id.complete_confirm))
        // The name typed on the profile screen becomes the session user's name.
        AppHarness.await(clockMs = 100) { UserHolder.getCurrentUser()?.name == "王五" }
        assertEquals("13900000009", s.store.byId("users", s.store.userOfToken(UserHolder.getUserToken()))!!.str("mobile"))
    }

    @Test
    fun resetAForgottenPassword() {
        val pwd = AppHarness.launch(LoginPwdActivity::class.java,
            Intent(AppHarness.app, LoginPwdActivity::class.java).putExtra("phone", "13800000001"))
        AppHarness.click(pwd.findViewById(R.id.pwd_reset_pwd))
        val reset = next(LoginFindPwdActivity::class.java)
        solvePuzzle()
        // The code is only texted once the picture check is solved, so the test waits for an sms
        // row before reading it.
        AppHarness.await(clockMs = 100) { s.store.table("sms").isNotEmpty() }
        type(reset, R.id.find_pwd_code_input_et, sms("13800000001"))
        type(reset, R.id.find_pwd_new_pwd_et, "newpass99")
        type(reset, R.id.find_pwd_confirm_new_et, "newpass99")
        AppHarness.click(reset.findViewById(R.id.find_pwd_confirm_btn_tv))
        AppHarness.await(clockMs = 100) { loggedInAs("u1001") }
        // The store keeps the new password exactly as typed.
        assertEquals("newpass99", s.store.byId("users", "u1001")!!.str("password"))
    }

    @Test
    fun aForgottenPasswordIsSetAfterThePictureCheck() {
        val login = AppHarness.launch(LoginActivity::class.java, Intent(AppHarness.app, LoginActivity::class.java))
        type(login, R.id.et1_login, "13800000001")
        AppHarness.click(login.findViewById(R.id.login_forget))
        // No number is typed here: the one typed on the login screen is carried over, and the code
        // is texted to it.
        AppHarness.click(next(PhoneVerifyActivity::class.java).findViewById(R.id.phone_confirm))
        solvePuzzle()
        // The picture check leads to SetPasswordActivity, where the code and the new password are
        // entered together.
        val set = next(SetPasswordActivity::class.java)
        type(set, R.id.verify_code, sms("13800000001"))
        type(set, R.id.passwordEdit, "newpass99")
        type(set, R.id.passwordSecondEdit, "newpass99")
        AppHarness.click(set.findViewById(R.id.password_confirm))
        AppHarness.await(clockMs = 100) { loggedInAs("u1001") }
        assertEquals("newpass99", s.store.byId("users", "u1001")!!.str("password"))
    }

    @Test
    fun approveAWebLoginByItsQrCode() {
        // Signs in through the password login test first.
        logInWithPhoneAndPassword()
        // the login opens the home first
        assertEquals("com.norrarix.dalvirix.HomeActivity", AppHarness.startedIntent().component?.className)
        val http = OkHttpClient()
        // The web side asks the web server replacement for a QR login with an empty POST body.
        val page = http.newCall(Request.Builder().url(s.webUrl + "login/qrcode").post(RequestBody.create(null, "")).build()).execute()
        // Its data object carries the qrcode text to scan and the key under which the store keeps
        // the web login.
        val qr = com.google.gson.JsonParser().parse(page.body()!!.string()).asJsonObject.getAsJsonObject("data")
        // Fed to the scan handler as a scanner's result extra.
        ScanResultUtil.dealScanResult(Intent().putExtra("result", qr.get("qrcode").asString), AppHarness.app)
        val web = AppHarness.launch(WebLoginActivity::class.java, AppHarness.startedIntent())
        // The scan result layout turns visible asynchronously, so the test waits for it before
        // confirming.
        AppHarness.await(clockMs = 100) { web.findViewById<View>(R.id.scanResultLayout).visibility == View.VISIBLE }
        AppHarness.click(web.findViewById(R.id.confirmLogin1))
        AppHarness.await(clockMs = 100) { web.isFinishing }
        val answer = s.store.byId("webLogins", qr.get("key").asString)!!
        // Confirming marks the web login confirmed and attaches a token that the store maps to
        // u1001.
        assertEquals("confirmed", answer.str("status"))
        assertEquals("u1001", s.store.userOfToken(answer.str("token")))
    }
}
