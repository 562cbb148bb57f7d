// Stand-in for Flutter's PlatformViewRegistry (io.flutter.plugin.platform).
package io.flutter.plugin.platform

import android.content.Context
import android.view.View
import android.view.ViewGroup

/**
 * The view factories of one engine, by view type. createView is what the Dart side does when it
 * shows a platform view: the factory builds it and, while an activity shows the engine, it is put
 * in that activity's Flutter view.
 */
class PlatformViewRegistry internal constructor() {
    private val factories = HashMap<String, PlatformViewFactory>()
    private val views = HashMap<Int, PlatformView>()
    internal var flutterView: ViewGroup? = null
        set(value) {
            val old = field
            field = value
            views.values.forEach { view ->
                if (old != null) detach(view, old)
                if (value != null) attach(view, value)
            }
        }

    /** False when viewType already has a factory. */
    fun registerViewFactory(viewType: String, factory: PlatformViewFactory): Boolean {
        if (factories.containsKey(viewType)) return false
        factories[viewType] = factory
        return true
    }

    fun createView(context: Context, viewType: String, viewId: Int, args: Any?): PlatformView {
        val factory = factories[viewType] ?: throw IllegalStateException("No factory for view type $viewType")
        check(!views.containsKey(viewId)) { "View id $viewId is in use" }
        val codec = factory.createArgsCodec
        val decoded = if (codec != null && args != null) codec.decodeMessage(codec.encodeMessage(args)) else args
        val view = factory.create(context, viewId, decoded)
        views[viewId] = view
        flutterView?.let { attach(view, it) }
        return view
    }

    fun disposeView(viewId: Int) {
        val view = views.remove(viewId) ?: return
        flutterView?.let { detach(view, it) }
        view.dispose()
    }

    internal fun disposeAll() = views.keys.toList().forEach { disposeView(it) }

    private fun attach(view: PlatformView, parent: ViewGroup) {
        view.getView()?.let { child ->
            (child.parent as? ViewGroup)?.removeView(child)
            parent.addView(child, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        }
        view.onFlutterViewAttached(parent)
    }

    private fun detach(view: PlatformView, parent: ViewGroup) {
        view.getView()?.let { child: View -> parent.removeView(child) }
        view.onFlutterViewDetached()
    }
}
