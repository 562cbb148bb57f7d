/*
 * Used by IMFlutterView when its container is not yet attached. attachedView is the container the
 * listener was registered on, and flutterView supplies the activity lookup.
 */
package com.norrarix.dalvirix.flutter

import android.view.View

import com.norrarix.message.view.tcpimpages.imfragment.SessionListFragment

// Once the view is attached, places the session list fragment into the flutter fragment's child fragment manager.
class IMFlutterViewDoOnAttach1(
    private val attachedView: View,
    private val flutterView: IMFlutterView,
    private val sessionFragment: SessionListFragment
) : View.OnAttachStateChangeListener {
    override fun onViewAttachedToWindow(view: View) {
        // Removing itself first ensures the fragment is placed only once, even if the view is
        // attached again later.
        attachedView.removeOnAttachStateChangeListener(this)
        flutterView.getFragmentActivityOrThrow(view.context)
            .supportFragmentManager
            .findFragmentByTag("flutter_fragment")
            ?.run {
                // view.id is the container's random id, so the fragment is placed in that
                // container.
                childFragmentManager.beginTransaction()
                    .replace(view.id, sessionFragment)
                    .commit()
            }
    }

    /**
     * Nothing happens on detach.
     */
    override fun onViewDetachedFromWindow(view: View) {}
}
