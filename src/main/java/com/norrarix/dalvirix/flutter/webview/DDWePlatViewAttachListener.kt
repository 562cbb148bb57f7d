/*
 * One-shot listener for DDWePlatView's container. On the first attach it unregisters itself and
 * puts the web fragment into that container through the child manager of the "flutter_fragment"
 * fragment. Detach events are ignored.
 */
package com.norrarix.dalvirix.flutter.webview

import android.view.View
import com.norrarix.ddbeslibrary.base.CommonWebFragment
import android.view.View.OnAttachStateChangeListener

class DDWePlatViewAttachListener(private val targetView: View, private val platView: DDWePlatView, private val webFragment: CommonWebFragment):OnAttachStateChangeListener{

  override fun onViewAttachedToWindow(v: View) {
    // Removed first so that a later reattach does not run the transaction again.
    targetView.removeOnAttachStateChangeListener(this)
    // getFragmentActivityOrThrow is a member extension of DDWePlatView, so it can only be called
    // inside with(platView).
    val fragment = with(platView) { v.context.getFragmentActivityOrThrow() }.supportFragmentManager.findFragmentByTag("flutter_fragment")
    fragment?.let {
      val fragmentManager = it.childFragmentManager
      fragmentManager.beginTransaction().let { trans ->
        trans.replace(v.id, webFragment)
        trans.commit()
      }
    }
  }

  override fun onViewDetachedFromWindow(v: View) {
  }
}
