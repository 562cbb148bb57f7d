package com.norrarix.common.base

import harness.AppHarness
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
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
}
