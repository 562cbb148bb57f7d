/*
 * Embeds the native SessionListFragment inside a Flutter platform view. The constructor creates a
 * FragmentContainerView with a random id. It puts the fragment into the child fragment manager of
 * the activity's fragment tagged "flutter_fragment", either at once if the container is attached
 * or through IMFlutterViewDoOnAttach1 when it becomes attached. dispose removes that fragment from
 * the same manager, and method channel calls are accepted but not acted on.
 */
package com.norrarix.dalvirix.flutter

import android.content.Context
import android.content.ContextWrapper
import android.view.View

import androidx.core.view.ViewCompat
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentContainerView

import com.norrarix.message.view.tcpimpages.imfragment.SessionListFragment

import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.platform.PlatformView

import java.util.Random

class IMFlutterView(
    context: Context,
    messenger: BinaryMessenger,
    viewId: Int,
    params: Map<String, Any>?
) :
    PlatformView, MethodChannel.MethodCallHandler {
    /**
     * The container returned by getView; its id is the key used both to add the session fragment
     * and later to find it again.
     */
    private val view: FragmentContainerView
    private val mContext: Context
    override fun getView(): View {
        return view
    }

    override fun dispose() {
        // Looks up the same flutter_fragment child manager used at creation; if that fragment is
        // gone, nothing is removed.
        val fragmentManager = getFragmentActivityOrThrow(view.context).supportFragmentManager
            .findFragmentByTag("flutter_fragment")?.childFragmentManager
        fragmentManager?.findFragmentById(view.id)?.let {
            // commitAllowingStateLoss lets the removal go ahead even after the activity has saved
            // its state.
            fragmentManager.beginTransaction().remove(it).commitAllowingStateLoss()
        }
    }
    override fun onMethodCall(methodCall: MethodCall, result: MethodChannel.Result) {}

    /** Gets the FragmentActivity behind the context or throws IllegalStateException. */
    fun getFragmentActivityOrThrow(context: Context): FragmentActivity {
        if (context is FragmentActivity) {
            return context
        }
        var currentContext = context
        // Unwraps ContextWrapper layers, such as a themed wrapper around the activity, until a
        // FragmentActivity appears; reaching a context that is not a wrapper ends the loop and
        // throws.
        while (currentContext is ContextWrapper) {
            if (currentContext is FragmentActivity) {
                return currentContext
            }
            currentContext = currentContext.baseContext
        }
        throw IllegalStateException("Unable to find activity")
    }

    init {
        val sessionFragment = SessionListFragment()
        mContext = context
        val container = FragmentContainerView(mContext)
        // The id must be set before any replace call, because the transaction finds the container
        // by its id.
        container.id = Random().nextInt()
        // Put the session list into the flutter fragment's child fragment manager, now or once the container is attached.
        if (ViewCompat.isAttachedToWindow(container)) {
            getFragmentActivityOrThrow(container.context).supportFragmentManager.findFragmentByTag("flutter_fragment")
                ?.run {
                    childFragmentManager.beginTransaction()
                        .replace(container.id, sessionFragment)
                        .commit()
                }
        } else {
            // The listener holds the container, this view and the fragment, and removes itself on
            // the first attach.
            container.addOnAttachStateChangeListener(IMFlutterViewDoOnAttach1(container, this, sessionFragment))
        }
        view = container
    }
}
