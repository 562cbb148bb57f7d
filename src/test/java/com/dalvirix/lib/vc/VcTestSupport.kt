package com.dalvirix.lib.vc

import android.Manifest
import android.app.Activity
import android.app.Application
import android.os.Bundle
import org.greenrobot.eventbus.EventBus
import com.google.gson.JsonParser
import com.tencent.trtc.TRTCCloud
import com.tencent.trtc.TRTCCloudDef
import harness.AppHarness
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import org.robolectric.Shadows.shadowOf
import servers.Servers
import servers.api.VC_SDK_APP_ID
import servers.api.jsonOf

/** The servers, three colleagues in the users table, and the app signed in as the first. */
class VcWorld {
    val servers: Servers = AppHarness.startServers()
    val tokens = HashMap<String, String>()
    /** screens of this test, which stay subscribed to the app's event bus unless destroyed */
    private val screens = ArrayList<Activity>()

    init {
        AppHarness.app.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) { screens.add(activity) }
            override fun onActivityStarted(activity: Activity) {}
            override fun onActivityResumed(activity: Activity) {}
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
            override fun onActivityDestroyed(activity: Activity) {}
        })
        listOf("u1" to "张三", "u2" to "李四", "u3" to "王五").forEach { (id, name) ->
            servers.store.insert("users", jsonOf("id" to id, "name" to name, "avatar" to servers.webUrl + "$id.png"))
            tokens[id] = servers.store.issueToken(id)
        }
        AppHarness.signIn(servers, "u1")
        shadowOf(AppHarness.app).grantPermissions(
            Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE
        )
    }

    /** A request another user's device sends to the API host; returns the Result's data. */
    fun api(user: String, method: String, path: String, body: String? = null): com.google.gson.JsonElement? {
        val request = Request.Builder().url(servers.apiUrl + path)
            .header("Authorization", "Bearer ${tokens[user]}")
            .method(method, (body ?: if (method == "GET") null else "{}")?.let { RequestBody.create(MediaType.parse("application/json"), it) })
            .build()
        val text = OkHttpClient().newCall(request).execute().body()!!.string()
        val result = JsonParser().parse(text).asJsonObject
        check(result.get("code").asInt == 1) { text }
        return result.get("data")
    }

    /** Another user's engine entering the room of a call or conference, as their device would. */
    fun remoteEnters(user: String, roomId: Int, withVideo: Boolean = true): TRTCCloud {
        val cloud = TRTCCloud.sharedInstance(AppHarness.app).createSubCloud()
        cloud.enterRoom(TRTCCloudDef.TRTCParams(VC_SDK_APP_ID, user, "sig-$user", roomId, "", ""), TRTCCloudDef.TRTC_APP_SCENE_VIDEOCALL)
        if (withVideo) cloud.startLocalPreview(true, com.tencent.rtmp.ui.TXCloudVideoView(AppHarness.app))
        cloud.startLocalAudio()
        AppHarness.idle()
        return cloud
    }

    /** A click as a person makes it: the app drops a repeat on the same control within 500 ms. */
    fun tap(view: android.view.View) {
        Thread.sleep(510)
        AppHarness.click(view)
    }

    /** The view [id] of the latest dialog on screen that has one. */
    fun dialogView(id: Int): android.view.View =
        org.robolectric.shadows.ShadowDialog.getShownDialogs().reversed().firstNotNullOf { it.findViewById<android.view.View>(id) }

    fun row(table: String, id: String) = servers.store.byId(table, id)!!

    fun close() {
        screens.forEach { if (EventBus.getDefault().isRegistered(it)) EventBus.getDefault().unregister(it) }
        TRTCCloud.destroySharedInstance()
        servers.shutdown()
    }
}
