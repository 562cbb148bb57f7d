package com.norrarix.addressbook

import android.os.Bundle
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.norrarix.addressbook.view.FriendInfoActivity
import com.norrarix.addressbook.view.SearchResultActivity
import com.norrarix.addressbook.view.VerifyApplicationActivity
import com.norrarix.common.util.UserHolder
import com.norrarix.ddbeslibrary.bean.PersonInfoBean
import com.norrarix.ddbeslibrary.bean.TokenBean
import harness.AppHarness
import harness.AppHarness.await
import harness.AppHarness.click
import harness.AppHarness.item
import harness.AppHarness.open
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import servers.Servers
import servers.api.str
import com.norrarix.ddbeslibrary.R as LibR

/** The contacts part's jobs (jobs.md 10 D), each from the screen the app opens it from, against the server replacements. */
@RunWith(RobolectricTestRunner::class)
class AddressbookJobsTest {
    private lateinit var servers: Servers
    private val store get() = servers.store

    @Before
    fun start() {
        servers = AppHarness.startServers()
    }

    @After
    fun stop() {
        servers.shutdown()
    }

    /** Signs [userId] in the way the login screens leave it: a token and the user's profile in UserHolder. */
    private fun signIn(userId: String) {
        val u = store.byId("users", userId)!!
        UserHolder.saveToken(TokenBean("bearer", store.issueToken(userId), "", "", "all", 7200, 0))
        UserHolder.onLogin(PersonInfoBean(userId, u.str("avatar") ?: "", u.str("phone") ?: "", u.str("name") ?: "",
            "1", null, null, "", null, null), false)
    }

    private fun extras(vararg pairs: Pair<String, String>) = Bundle().apply { pairs.forEach { putString(it.first, it.second) } }

    private fun search(screen: android.app.Activity, id: Int, text: String) {
        val box = screen.findViewById<EditText>(id)
        box.setText(text)
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
    }

    private fun rows(t: String) = store.table(t)

    @Test
    fun addFriendByPhone() {
        signIn("u3")
        val screen = open<SearchResultActivity>("/addressbook/SearchResultActivity", extras("type" to "phoneSearch"))
        search(screen, R.id.search, "13800000001")
        val list = screen.findViewById<RecyclerView>(R.id.searchUserList)
        await { (list.adapter?.itemCount ?: 0) == 1 }
        click(item(list, 0))
        val card = AppHarness.launch(FriendInfoActivity::class.java, AppHarness.startedIntent())
        await { card.findViewById<View>(R.id.cl_add_friend)?.visibility == View.VISIBLE }
        click(card.findViewById(R.id.cl_add_friend))
        val verify = AppHarness.launch(VerifyApplicationActivity::class.java, AppHarness.startedIntent())
        verify.findViewById<EditText>(R.id.reason).setText("我是陈静")
        click(verify.findViewById(LibR.id.tv_toolbar_right))
        await { rows("friendApplies").isNotEmpty() }
        val apply = rows("friendApplies").single()
        assertEquals("u3", apply.str("fromId"))
        assertEquals("u1", apply.str("toId"))
        assertEquals("我是陈静", apply.str("message"))
    }
}
