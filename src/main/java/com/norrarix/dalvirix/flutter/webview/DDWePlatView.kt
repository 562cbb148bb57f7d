/*
 * Flutter platform view that shows a CommonWebFragment inside a FragmentContainerView it creates.
 * The constructor reads the creation arguments and builds the fragment. It then places the
 * fragment through the child fragment manager of the fragment tagged "flutter_fragment", either at
 * once if the container is attached or later through DDWePlatViewAttachListener. dispose() looks
 * up the same tagged fragment and removes whatever child sits under the container's id.
 */
package com.norrarix.dalvirix.flutter.webview

import android.content.Context
import android.content.ContextWrapper
import android.view.View
import androidx.core.view.ViewCompat
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentContainerView
import com.norrarix.ddbeslibrary.base.CommonWebFragment
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.platform.PlatformView
import timber.log.Timber
import java.util.HashMap
import java.util.Random

class DDWePlatView(context: Context, messenger: BinaryMessenger, viewId: Int, args: Map<String, Any?>) : PlatformView,
    MethodChannel.MethodCallHandler {
  private var mContext: Context? = null
  private val view: FragmentContainerView
  private var mArgs: Map<String, Any?> = HashMap()


  init {
    mContext = context
    mArgs = args
    // A missing url or orgId becomes "", and both are passed on through toString().
    val urlId = args["url"] ?: ""
    val orgId = mArgs["orgId"] ?: ""
    val isWebNavigation = mArgs["isWebNavigation"] ?: 0
    val title = mArgs["title"] ?: ""
    val isNoticeWeb = mArgs["isNoticeWeb"] ?: false
    val pageInfo = mArgs["pageInfo"] ?: ""

    Timber.i("ddwebview 原生初始化： $args")
    // isWebNavigation and title fall back to 0 and "" when they have the wrong type. pageInfo and
    // isNoticeWeb are cast directly, so a non-String or non-Boolean value throws
    // ClassCastException.
    val fragment = CommonWebFragment.newInstance(urlId.toString(),
        orgId.toString(),
        isWebNavigation as? Int ?: 0,
        title as? String ?: "",
        pageInfo as String,
        isNoticeWeb as Boolean)
    val fragmentContainerView = FragmentContainerView(mContext!!)
    // The replace transaction and dispose() both find the fragment's place by this id.
    fragmentContainerView.id = Random().nextInt()
    if(ViewCompat.isAttachedToWindow(fragmentContainerView)){
      val parentFragment = fragmentContainerView.context.getFragmentActivityOrThrow().supportFragmentManager.findFragmentByTag("flutter_fragment")
      parentFragment?.let {
        val fragmentManager = it.childFragmentManager
        fragmentManager.beginTransaction().let { trans ->
          trans.replace(fragmentContainerView.id, fragment)
          trans.commit()
        }
      }
    }else{
      // Hands the transaction to the listener, which runs it once when the container first
      // attaches to a window.
      fragmentContainerView.addOnAttachStateChangeListener(DDWePlatViewAttachListener(fragmentContainerView, this, fragment))
    }
    view = fragmentContainerView
  }


  override fun onFlutterViewAttached(flutterView: View) {
    super.onFlutterViewAttached(flutterView)
    Timber.i("onFlutterViewAttached...")
  }

  override fun onFlutterViewDetached() {
    super.onFlutterViewDetached()
    Timber.i("onFlutterViewDetached...")
  }

  override fun getView(): View {
    Timber.i("ddwebPluginView....$view")
    return view
  }

  override fun dispose() {
    Timber.i("webviewPlatform dispose...")
    // If no fragment is tagged "flutter_fragment", nothing is removed. commitAllowingStateLoss
    // lets the removal go through even after the activity's state has been saved.
    val parentFragment = view.context.getFragmentActivityOrThrow().supportFragmentManager.findFragmentByTag("flutter_fragment")
    parentFragment?.childFragmentManager?.let { fragmentManager ->
      fragmentManager.findFragmentById(view.id)?.let { child ->
        fragmentManager.beginTransaction().remove(child).commitAllowingStateLoss()
      }
    }
  }

  /** Walks up the ContextWrapper chain until a FragmentActivity is found. */
  internal fun Context.getFragmentActivityOrThrow(): FragmentActivity {
    if (this is FragmentActivity) {
      return this
    }
    var currentContext = this
    while (currentContext is ContextWrapper) {
      if (currentContext is FragmentActivity) {
        return currentContext
      }
      currentContext = currentContext.baseContext
    }
    // Reached when the chain ends at a context that is not a ContextWrapper, with no
    // FragmentActivity found on the way.
    throw IllegalStateException("Unable to find activity")
  }

  /**
   * Does nothing with incoming calls and sends no result.
   */
  override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
  }
}
