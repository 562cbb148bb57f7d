/*
 * Builds and shows an AlertDialog in the my_dialog style around a view the caller supplies. The
 * dialog is placed by gravity, sized as a fraction of the screen and shown over a dimmed
 * background. It is shown before the content and window attributes are set, so the instance
 * returned is already visible.
 */
package com.norrarix.ddbeslibrary.utils

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager

import androidx.appcompat.app.AlertDialog

import com.norrarix.ddbeslibrary.R

object BottomDialogUtil {
    private var isShowing: Boolean = false

    fun setShowing(showing: Boolean) {
        isShowing = showing
    }

    fun showBottomDialog(
        mContext: Context,
        view: View,
        gravity: Int,
        outSide: Boolean = true,
        alpha: Float = 0.5f,
        widthRadio: Float = 0f,
        heightRadio: Float = 0f,
        softController: Boolean = false
    ): AlertDialog {
        val mDialog = AlertDialog.Builder(mContext, R.style.my_dialog).create()
        val window = mDialog.window!!
        window.setGravity(gravity)
        // outSide controls both touch-outside and back-key cancellation.
        mDialog.setCanceledOnTouchOutside(outSide)
        mDialog.setCancelable(outSide)
        mDialog.show()
        if (softController) {
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE or WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        }
        window.setContentView(view)
        val attributes = window.attributes
        attributes.width = ViewGroup.LayoutParams.MATCH_PARENT
        // For example, widthRadio 0.8 on a screen 1080 pixels wide gives 864; a value of zero or
        // less keeps MATCH_PARENT.
        if (widthRadio > 0) {
            attributes.width = (ScreenUtils.widthPixels(mContext) * widthRadio).toInt()
        } else {
            attributes.width = ViewGroup.LayoutParams.MATCH_PARENT
        }
        // Height follows the same rule and falls back to WRAP_CONTENT.
        if (heightRadio > 0) {
            attributes.height = (ScreenUtils.heightPixels(mContext) * heightRadio).toInt()
        } else {
            attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT
        }
        // This assignment replaces every other window flag with FLAG_DIM_BEHIND alone; dimAmount
        // then sets how dark the backdrop is, from 0 for clear to 1 for opaque.
        attributes.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND
        attributes.dimAmount = alpha
        window.attributes = attributes
        return mDialog
    }

    /**
     * As [showBottomDialog], for a dialog that should not span the screen: it takes 80 % of the
     * screen width (used for centred confirm dialogs).
     */
    fun showBottomDialog2(mContext: Context, view: View, gravity: Int, outSide: Boolean = true): AlertDialog {
        return showBottomDialog(mContext, view, gravity, outSide, widthRadio = 0.8f)
    }
}
