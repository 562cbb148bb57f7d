// Stand-in for Flutter's FlutterEngineGroup (io.flutter.embedding.engine).
package io.flutter.embedding.engine

import android.content.Context
import io.flutter.FlutterInjector
import io.flutter.embedding.engine.dart.DartExecutor

/** Makes engines that each run a Dart entrypoint. */
class FlutterEngineGroup(context: Context) {
    private val appContext: Context = context.applicationContext ?: context

    /** A new engine running dartEntrypoint (or the bundle's main) with initialRoute as its first route. */
    @JvmOverloads
    fun createAndRunEngine(context: Context, dartEntrypoint: DartExecutor.DartEntrypoint?, initialRoute: String? = null): FlutterEngine {
        val engine = FlutterEngine(context.applicationContext ?: appContext)
        val entrypoint = dartEntrypoint
            ?: DartExecutor.DartEntrypoint(FlutterInjector.instance().flutterLoader().findAppBundlePath(), "main")
        engine.dartExecutor.executeDartEntrypoint(entrypoint, initialRoute)
        return engine
    }
}
