// Stand-in for Flutter's FlutterInjector (io.flutter).
package io.flutter

import io.flutter.embedding.engine.loader.FlutterLoader

/** Hands out the process-wide Flutter services. */
class FlutterInjector private constructor() {
    private val loader = FlutterLoader()

    fun flutterLoader(): FlutterLoader = loader

    companion object {
        private val instance = FlutterInjector()

        @JvmStatic
        fun instance(): FlutterInjector = instance
    }
}
