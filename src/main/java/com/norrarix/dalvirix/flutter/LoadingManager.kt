package com.norrarix.dalvirix.flutter

import android.content.Context
import androidx.fragment.app.FragmentActivity

/**
 * Holds one loading dialog for the whole app. isDlgShowing blocks another show until that dialog
 * is dismissed.
 */
object LoadingManager {
    private var dialogFragment: LoadingDialog? = null
    var isDlgShowing = false

    fun showLoadingDialog(context: Context?, loadingText: String = "") {
        // Needs a live FragmentActivity. Any other context is a silent no-op.
        if (context == null || isDlgShowing || context !is FragmentActivity || context.isFinishing) {
            return
        }
        dialogFragment = context.let {
            if (dialogFragment == null) dialogFragment =
                    LoadingDialog.newInstance(
                        loadingText
                    ).apply { retainInstance = true }
            // The listener is reattached on every show, so the flag clears however the dialog is
            // dismissed.
            dialogFragment?.onCloseListener = object : LoadingDialog.OnCloseListener {
                override fun onDisMiss() {
                    isDlgShowing = false
                }
            }
            if (dialogFragment?.isAdded == false) {
                // Allowing state loss lets the show go through after onSaveInstanceState, though
                // the transaction may then be lost.
                it.supportFragmentManager.beginTransaction()
                    .add(dialogFragment!!, "loadingFragmentTag")
                    .commitAllowingStateLoss()
            } else {
                it.supportFragmentManager.beginTransaction().show(dialogFragment!!)
                    .commitAllowingStateLoss()
            }
            dialogFragment
        }
        isDlgShowing = true
    }

    fun dismissLoadingDialog() {
        dialogFragment?.dismissAllowingStateLoss()
        // Dropping the reference makes the next show create a fresh instance. isDlgShowing is
        // reset here as well as by the dismiss callback.
        dialogFragment = null
        isDlgShowing = false
    }
}
