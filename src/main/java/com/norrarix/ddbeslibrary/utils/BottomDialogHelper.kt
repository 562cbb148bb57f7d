/*
 * Bottom-anchored DialogHolder whose bindView hands the inflated view to the caller, then hooks
 * optional confirm and cancel views so that each dismisses the dialog and runs its callback.
 */
package com.norrarix.ddbeslibrary.utils

import android.view.Gravity
import android.view.View

import androidx.appcompat.app.AppCompatActivity

import com.norrarix.ddbeslibrary.R

class BottomDialogHelper(activity: AppCompatActivity, layoutId: Int, private val onBindView: (View) -> Unit, private val onConfirm: () -> Unit, private val onCancel: () -> Unit) : DialogHolder(activity, layoutId, Gravity.BOTTOM) {

    override fun bindView(dialogView: View) {
        onBindView.invoke(dialogView).apply {
            // Both buttons are looked up as nullable, so a layout that lacks either id simply gets
            // no listener for it.
            val confirmButton: View? = dialogView.findViewById(R.id.confirm)
            confirmButton?.setOnClickListener {
                dialog?.dismiss()
                onConfirm.invoke()
            }

            val cancelButton: View? = dialogView.findViewById(R.id.cancel)
            cancelButton?.setOnClickListener {
                dialog?.dismiss()
                onCancel.invoke()
            }
        }
    }

}
