/*
 * Shows a text-input dialog built on DialogHolder. bindView finds the layout's views, sets the
 * title and an optional confirm label, shows the tip and input, and hides the list and two
 * dividers. Both buttons first dismiss the dialog; cancel then calls onCancel, and confirm calls
 * onConfirm with the typed text.
 */
package com.norrarix.approval.aprhistory

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.norrarix.approval.R
import com.norrarix.ddbeslibrary.utils.DialogHolder
import com.norrarix.ddbeslibrary.utils.StringUtils
import com.norrarix.ddbeslibrary.utils.XUtil

class AprInputDialog(activity: AppCompatActivity,
                     private val titleInfo: String,
                     private val onCancel: () -> Unit,
                     private val onConfirm: (String) -> Unit,
                     gravity: Int,
                     private val confirmText: String)
    : DialogHolder(activity, R.layout.dialog_bottom_edit_confirm_blue, gravity, "input_dialog") {

    /**
     * These fields are assigned only in bindView, so reading any of them before it runs throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var title: TextView
    private lateinit var tip: TextView
    private lateinit var input: EditText
    private lateinit var rvList: RecyclerView
    private lateinit var cancel: TextView
    private lateinit var confirm: TextView
    private lateinit var lineH: View
    private lateinit var lineV: View
    private lateinit var lineTop: View

    // Bind views declared with lateinit
    override fun bindView(dialogView: View) {
        title = dialogView.findViewById(R.id.tv_title)
        tip = dialogView.findViewById(R.id.tv_advice_tip)
        input = dialogView.findViewById(R.id.et_content)
        rvList = dialogView.findViewById(R.id.rv_list)
        cancel = dialogView.findViewById(R.id.cancel)
        confirm = dialogView.findViewById(R.id.confirm)
        lineH = dialogView.findViewById(R.id.line_ho)
        lineTop = dialogView.findViewById(R.id.line_top)
        lineV = dialogView.findViewById(R.id.line_v)

        // update view
        if (StringUtils.isNotBlankAndEmpty(confirmText)) confirm.text = confirmText
        // The confirm label stays at the layout default when confirmText is blank or empty. The
        // title is always replaced with titleInfo.
        title.text = titleInfo
        // show views
        XUtil.showView(tip, input)
        // hide views
        XUtil.hideView(lineV, lineTop, rvList)

        // bind listener
        cancel.setOnClickListener {
            // If getDialog() returns null, the dismiss is skipped but onCancel still runs.
            getDialog()?.dismiss()
            onCancel()
        }
        confirm.setOnClickListener {
            getDialog()?.dismiss()
            // The text is passed on as typed, including when it is empty; no trimming or
            // validation happens here.
            onConfirm.invoke(input.text.toString())
        }
    }
}
