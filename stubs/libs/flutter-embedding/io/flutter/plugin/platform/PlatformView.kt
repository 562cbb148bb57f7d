// Stand-in for Flutter's PlatformView (io.flutter.plugin.platform).
package io.flutter.plugin.platform

import android.view.View

/** A native view shown inside the Flutter screen. */
interface PlatformView {
    fun getView(): View?
    fun dispose()
    fun onFlutterViewAttached(flutterView: View) {}
    fun onFlutterViewDetached() {}
}
