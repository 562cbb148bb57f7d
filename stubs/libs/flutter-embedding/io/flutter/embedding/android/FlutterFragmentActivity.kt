// Stand-in for Flutter's FlutterFragmentActivity (io.flutter.embedding.android).
package io.flutter.embedding.android

import android.content.Context
import android.os.Bundle
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import io.flutter.FlutterInjector
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.embedding.engine.dart.DartExecutor
import io.flutter.plugin.common.MethodCall

/**
 * An activity that shows a Flutter engine: the one provideFlutterEngine gives, or else a new one
 * running the bundle's main, which is then destroyed with the activity. The content view is the
 * Flutter view, where the engine's platform views appear; ActivityAware plugins are told about
 * this activity while it lives.
 */
open class FlutterFragmentActivity : FragmentActivity() {
    var flutterEngine: FlutterEngine? = null
        private set
    private var ownsEngine = false

    lateinit var flutterView: FrameLayout
        private set

    open fun provideFlutterEngine(context: Context): FlutterEngine? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val engine = provideFlutterEngine(this) ?: FlutterEngine(this).also {
            ownsEngine = true
            it.dartExecutor.executeDartEntrypoint(
                DartExecutor.DartEntrypoint(FlutterInjector.instance().flutterLoader().findAppBundlePath(), "main"),
                intent?.getStringExtra("route")
            )
        }
        flutterEngine = engine
        flutterView = FrameLayout(this)
        setContentView(flutterView)
        engine.attachToActivity(this, flutterView)
    }

    /** Asks Dart to pop its route; with no Dart router to answer, the activity closes as usual. */
    @Deprecated("Deprecated in Android")
    override fun onBackPressed() {
        flutterEngine?.dartExecutor?.sendToDart("flutter/navigation", MethodCall("popRoute", null), null)
        @Suppress("DEPRECATION")
        super.onBackPressed()
    }

    override fun onDestroy() {
        flutterEngine?.let { engine ->
            engine.detachFromActivity()
            if (ownsEngine) engine.destroy()
        }
        flutterEngine = null
        super.onDestroy()
    }
}
