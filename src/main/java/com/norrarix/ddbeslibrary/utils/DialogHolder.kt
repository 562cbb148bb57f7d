package com.norrarix.ddbeslibrary.utils

import android.app.Dialog
import android.content.DialogInterface
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.FragmentActivity

import com.norrarix.ddbeslibrary.R

import timber.log.Timber

/**
 * A dialog built from one layout: [initView] inflates it and hands it to [bindView], [show] puts
 * it on screen at [gravity] (bottom dialogs take the full width).
 */
abstract class DialogHolder(
    private val activity: FragmentActivity,
    private val layoutId: Int,
    private val gravity: Int = Gravity.CENTER,
    private val tag: String = "dialog_holder"
) {

    /** The dialog on screen; null until [show]. */
    @get:JvmName("dialogInstance")
    var dialog: Dialog? = null
        private set

    fun getDialog(): Dialog? = dialog

    private var dialogView: View? = null

    /** Wires the views of the inflated layout. */
    abstract fun bindView(dialogView: View)

    /** Inflates the layout and binds it; call before [show]. */
    fun initView() {
        val view = LayoutInflater.from(activity).inflate(layoutId, null)
        dialogView = view
        bindView(view)
    }

    /**
     * Shows the dialog in [style]. [outSideEnable] lets a touch outside close it, [cancelable]
     * lets the back key close it, [onCancel] hears every dismissal.
     */
    @JvmOverloads
    fun show(
        outSideEnable: Boolean = true,
        onCancel: DialogInterface.OnDismissListener? = null,
        style: Int = R.style.CenterDialog,
        cancelable: Boolean = true
    ) {
        if (activity.isFinishing || activity.isDestroyed) {
            Timber.i("$tag: not shown, the activity is closing")
            return
        }
        if (dialogView == null) {
            initView()
        }
        val view = dialogView!!
        (view.parent as? ViewGroup)?.removeView(view)
        val newDialog = Dialog(activity, style)
        newDialog.setContentView(view)
        newDialog.setCanceledOnTouchOutside(outSideEnable)
        newDialog.setCancelable(cancelable)
        newDialog.setOnDismissListener(onCancel)
        newDialog.window?.apply {
            setGravity(gravity)
            val width = if (gravity == Gravity.BOTTOM) {
                ViewGroup.LayoutParams.MATCH_PARENT
            } else {
                ViewGroup.LayoutParams.WRAP_CONTENT
            }
            setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        dialog = newDialog
        newDialog.show()
    }

    fun closeDialog() {
        dialog?.dismiss()
    }

    fun dismiss() = closeDialog()

    companion object {
        /** Binds and shows [holder] with the default settings. */
        fun show(holder: DialogHolder) {
            holder.initView()
            holder.show()
        }
    }
}
