/*
 * Flutter activity used for push routing. onCreate attaches the engine bindings and, if the
 * launching intent carries a non-empty "push_msg" string, forwards it through
 * PushUtil.invokeMethod as "offline_push_route". onDestroy detaches the bindings.
 */
package com.norrarix.dalvirix.factory_push.test

import android.content.Intent
import android.os.Bundle
import android.util.Log
import com.norrarix.dalvirix.factory_push.PushUtil
import io.flutter.embedding.android.FlutterFragmentActivity

class PushRoutActivity: FlutterFragmentActivity() {
    /**
     * Built lazily on first use in onCreate; its engine runs with the application context and is
     * destroyed in onDestroy.
     */
    private val bindings by lazy {
        EngineBindings(this, "/splash-page")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Touching bindings here builds the lazy EngineBindings, which runs
        // PushUtil.initFactoryPush before invokeMethod below.
        bindings.attach()
        val pushMsg = intent.getStringExtra("push_msg") ?: ""
        Log.d("test", "========pushMsg===$pushMsg========")
        if (pushMsg.isNotEmpty()) {
            PushUtil.invokeMethod("offline_push_route", pushMsg)
        }
    }

    /**
     * Only onCreate reads push_msg; an intent delivered to a running instance is just logged.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        Log.d("test", "========onNewIntent========")
    }

    override fun onDestroy() {
        super.onDestroy()
        bindings.detach()
    }
}
