// Stand-in for Flutter's FlutterLoader (io.flutter.embedding.engine.loader).
package io.flutter.embedding.engine.loader

/** Knows where the app's Dart bundle lies among its assets. */
class FlutterLoader internal constructor() {
    fun findAppBundlePath(): String = "flutter_assets"
}
