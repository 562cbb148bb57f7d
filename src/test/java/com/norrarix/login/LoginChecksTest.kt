/*
 * Pushes three login screens into a local check or a server refusal and reads the toast shown. It
 * then confirms, through the servers' store or the session, that nothing changed.
 */
package com.norrarix.login

import android.content.Intent
import android.widget.EditText
import android.widget.TextView
import com.norrarix.common.util.UserHolder
import com.norrarix.login.view.LoginActivity2
import com.norrarix.login.view.LoginFindPwdActivity
import com.norrarix.login.view.LoginPwdActivity
import harness.AppHarness
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import servers.Servers
import servers.api.str
import com.norrarix.ddbeslibrary.R as LibR

/** The checks the login screens make before and after asking the server. */
@RunWith(RobolectricTestRunner::class)
class LoginChecksTest {
    private lateinit var s: Servers

    @Before
    fun start() {
        s = AppHarness.startServers()
    }

    @After
    fun stop() {
        s.shutdown()
    }

    /**
     * Takes the text of the tv_content view when the toast uses the custom layout, and the toast's
     * plain text otherwise; returns null when no toast was shown.
     */
    private fun toast(): String? = ShadowToast.getLatestToast()?.let {
        @Suppress("DEPRECATION")
        it.view?.findViewById<TextView>(LibR.id.tv_content)?.text?.toString() ?: ShadowToast.getTextOfLatestToast()
    }

    @Test
    fun aMalformedPhoneNumberIsRefusedBeforeAnyRequest() {
        val login = AppHarness.open<LoginActivity2>("/login/LoginActivity")
        // Seven digits are refused on the device, and the empty puzzles table shows that no
        // picture check was ever asked for.
        login.findViewById<EditText>(R.id.login_input_phone_et).setText("1380000")
        AppHarness.click(login.findViewById(R.id.login_next_btn_tv))
        assertEquals("请输入正确的手机号码", toast())
        assertTrue(s.store.table("puzzles").isEmpty())
    }

    @Test
    fun anEmptyCodeDoesNotResetThePassword() {
        val reset = AppHarness.launch(LoginFindPwdActivity::class.java,
            Intent(AppHarness.app, LoginFindPwdActivity::class.java).putExtra("phone", "13800000001").putExtra("type", "password"))
        reset.findViewById<EditText>(R.id.find_pwd_new_pwd_et).setText("newpass99")
        reset.findViewById<EditText>(R.id.find_pwd_confirm_new_et).setText("newpass99")
        AppHarness.click(reset.findViewById(R.id.find_pwd_confirm_btn_tv))
        assertEquals("输入不能为空", toast())
        // The stored password is still the one the store began with.
        assertEquals("abc12345", s.store.byId("users", "u1001")!!.str("password"))
    }

    @Test
    fun aWrongPasswordAnswerIsShownAndNothingIsStored() {
        val pwd = AppHarness.launch(LoginPwdActivity::class.java,
            Intent(AppHarness.app, LoginPwdActivity::class.java).putExtra("phone", "13800000001"))
        pwd.findViewById<EditText>(R.id.pwd_input_et).setText("wrong1234")
        AppHarness.click(pwd.findViewById(R.id.pwd_login_btn_tv))
        // This refusal comes from the server, so the test waits for the toast; the token then
        // reads as an empty string.
        AppHarness.await(clockMs = 100) { toast() == "手机号或密码错误" }
        assertEquals("", UserHolder.getUserToken())
    }
}
