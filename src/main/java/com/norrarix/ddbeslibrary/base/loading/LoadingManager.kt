/*
 * Keeps one shared LoadingDialog and a showing flag across calls. showLoadingDialog adds the
 * fragment to the activity the first time, or shows it again if it is already added. It also sets
 * a listener that clears the flag on dismiss. dismissLoadingDialog drops the instance, so the next
 * show builds a new one.
 */
package com.norrarix.ddbeslibrary.base.loading

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

object LoadingManager {
    private var dialogFragment: LoadingDialog? = null
    private var isDlgShowing = false

    fun showLoadingDialog(context: Context?, loadingText: String = "") {
        if (context == null) return
        // Only one dialog at a time; this flag is reset by the dialog's dismiss callback or by dismissLoadingDialog.
        if (isDlgShowing) return
        // Only a FragmentActivity has the supportFragmentManager needed to host the dialog.
        if (context !is FragmentActivity || context.isFinishing) return

        // The loading text is applied only when a new instance is made; a reused dialog keeps its
        // earlier message.
        if (dialogFragment == null) {
            dialogFragment = LoadingDialog.newInstance(loadingText)
        }

        val fragment = dialogFragment as? Fragment

        (fragment as? LoadingDialog)?.onCloseListener = object : LoadingDialog.OnCloseListener {
            override fun onDisMiss() {
                isDlgShowing = false
            }
        }
        fragment?.let {
            if (!it.isAdded) {
                context.supportFragmentManager.beginTransaction()
                    .add(it, "loadingFragmentTag")
                    .commitAllowingStateLoss()
            } else {
                context.supportFragmentManager.beginTransaction()
                    .show(it)
                    .commitAllowingStateLoss()
            }
        }

        isDlgShowing = true
    }


    fun dismissLoadingDialog() {
        dialogFragment?.dismissAllowingStateLoss()
        dialogFragment = null
        isDlgShowing = false
    }
}
