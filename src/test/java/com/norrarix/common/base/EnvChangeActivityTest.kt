/*
 * Robolectric tests of the server-environment choice. Starting the local servers leaves the custom
 * environment selected with their addresses. The second test opens the environment screen, types a
 * token address into the custom entry's dialog and cancels it. The servers field carries each
 * test's servers to the After hook, which shuts them down even when an assertion has failed.
 */
package com.norrarix.common.base

import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.norrarix.ddbeslibrary.R
import harness.AppHarness
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import servers.Servers

@RunWith(RobolectricTestRunner::class)
class EnvChangeActivityTest {
    private var servers: Servers? = null

    @After
    fun stop() {
        servers?.shutdown()
    }

    @Test
    fun customEntryTakesTheSavedAddressesAndBaseUrlFollows() {
        val s = AppHarness.startServers().also { servers = it }
        assertEquals(ServerEnv.CUSTOM, version_mode)
        assertEquals(s.apiUrl, BASE_URL)
        assertEquals(s.imUrl, IM_SERVER)
        assertEquals(s.imOfflineUrl, IM_OFFLINE_SERVER)
        assertEquals(s.tokenUrl, ServerEnv.CUSTOM.tokenServer)
    }

    @Test
    fun cancellingTheCustomEditKeepsTheConfirmedAddresses() {
        val s = AppHarness.startServers().also { servers = it }
        val screen = AppHarness.open<EnvChangeActivity>("/dalvirixLib/env_change")
        AppHarness.click(AppHarness.item(screen.findViewById<RecyclerView>(R.id.rv_list), ServerEnv.CUSTOM.ordinal))
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<EditText>(R.id.content_token_et).setText("http://127.0.0.1:9/")
        AppHarness.click(dialog.findViewById(R.id.cancel))
        // Cancelling must keep the token server that the started servers confirmed, not the
        // address typed into the dialog.
        assertEquals(s.tokenUrl, version_mode.tokenServer)
    }
}
