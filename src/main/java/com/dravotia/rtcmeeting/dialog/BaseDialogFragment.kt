/*
 * Shared base for the app's dialog fragments. It opts out of the autosize adaptation through
 * CancelAdapt and routes both cancel and dismiss into disMissDialogListener. It also swallows
 * exceptions thrown by show. Subclasses that build their own window can call createCenterDialog to
 * get a centered, dimmed dialog sized as fractions of the screen.
 */
package com.dravotia.rtcmeeting.dialog

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.norrarix.ddbeslibrary.utils.ScreenUtils
import me.jessyan.autosize.internal.CancelAdapt

abstract class BaseDialogFragment : DialogFragment(), CancelAdapt {

    override fun onAttach(context: Context) {
        super.onAttach(context)
    }


    /**
     * The default dialog's dismiss listener is pointed at disMissDialogListener, the same hook
     * that onCancel calls.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.setOnDismissListener {
            disMissDialogListener()
        }
        return dialog
    }

    fun disMissDialogListener() {}

    /**
     * Any exception from show, such as committing after the host saved its state, is printed, and
     * the dialog is simply not shown.
     */
    override fun show(manager: FragmentManager, tag: String?) {
        try {
            super.show(manager, tag)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        disMissDialogListener()
    }

    /**
     * The width is the screen width times widthRadio, e.g. 1080 px × 0.6 = 648 px. A heightRadio
     * of zero or less keeps the window's own height. Dismissing the dialog dismisses the fragment
     * with state loss allowed.
     */
    fun createCenterDialog(mContext: Context, widthRadio: Float, heightRadio: Float): Dialog {
        val dialog = Dialog(requireActivity(), com.dravotia.rtcmeeting.R.style.dialog_recipe_style)
        val window = dialog.window
        val wl: WindowManager.LayoutParams
        if (null != window) {
            wl = window.attributes
            window.setGravity(Gravity.CENTER)//居中显示
            window.decorView.setPadding(0, 0, 0, 0)
            wl.width = (ScreenUtils.widthPixels(mContext) * widthRadio).toInt()
            if (heightRadio > 0) {
                wl.height = (ScreenUtils.heightPixels(mContext) * heightRadio).toInt()
            }
            wl.dimAmount = 0.7f;//设置模糊度在0.7-1.0之间
            wl.flags = wl.flags or WindowManager.LayoutParams.FLAG_DIM_BEHIND//FLAG_DIM_BEHIND：窗口背后的任何东西将变暗
            window.attributes = wl
        }
        dialog.setCancelable(true)
        dialog.setCanceledOnTouchOutside(true)
        dialog.setOnDismissListener { dismissAllowingStateLoss() }
        return dialog
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onPause() {
        super.onPause()
    }


}
