/*
 * Center dialog built on DialogHolder: bindView first lets the caller fill the inflated layout,
 * then wires its cancel and confirm TextViews so each one dismisses the dialog before running its
 * callback.
 */
package com.norrarix.ddbeslibrary.utils

import android.view.View
import android.widget.TextView

import androidx.fragment.app.FragmentActivity

import com.norrarix.ddbeslibrary.R

//封装一个公共弹窗
class BaseCenterDialogHelper(activity: FragmentActivity, layoutId: Int = R.layout.dialog_apr_base, private val onBindView: (View) -> Unit, private val onConfirm: () -> Unit, private val onCancel: () -> Unit) : DialogHolder(activity, layoutId) {
    override fun bindView(dialogView: View) {
        onBindView.invoke(dialogView)
        cancel = dialogView.findViewById(R.id.cancel)
        confirm = dialogView.findViewById(R.id.confirm)
        cancel.setOnClickListener {
            dialog?.dismiss()
            onCancel.invoke()
        }
        confirm.setOnClickListener {
            dialog?.dismiss()
            onConfirm.invoke()
        }
    }

    /**
     * Assigned only inside bindView; reading either field before bindView runs throws.
     */
    lateinit var cancel: TextView
    lateinit var confirm: TextView
}
