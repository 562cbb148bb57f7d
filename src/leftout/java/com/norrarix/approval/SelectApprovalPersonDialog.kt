/*
 * Shows a bottom-anchored dialog offering two fixed choices, internal team members or external
 * collaborators, for picking approval people. bindView makes the cancel button dismiss the dialog
 * and fills the list. It then gives the adapter a SelectApprovalPersonItemClickListener carrying
 * this dialog and every selection setting from the constructor, so a tap both starts the selection
 * and closes the dialog.
 */
package com.norrarix.approval

import android.view.Gravity
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.norrarix.approval.adapter.ApprovalTypeSelectDialogAdapter
import com.norrarix.approval.temp.ApprovalTypeDialogBean
import com.norrarix.ddbeslibrary.utils.DialogHolder

internal class SelectApprovalPersonDialog(
    private val activity: AprLaunchActivity,
    private val title: String,
    private val companyId: String,
    private val singleSelect: Boolean,
    private val unSelectPerson: ArrayList<String>?,
    private val requestCode: Int,
    dialogLayout: Int
) : DialogHolder(activity, dialogLayout, Gravity.BOTTOM) {
    override fun bindView(dialogView: View) {
        dialogView.findViewById<TextView>(R.id.cancel)
            .setOnClickListener { dialog?.dismiss() }
        val recyclerView = dialogView.findViewById<RecyclerView>(R.id.rv_list)
        recyclerView.layoutManager = LinearLayoutManager(activity.mContext)
        val list = ArrayList<ApprovalTypeDialogBean>()
        // The insertion order fixes the meaning of the tapped position passed on by the listener:
        // 0 is internal team members, 1 is external collaborators.
        list.add(ApprovalTypeDialogBean("团队内部人员"))
        list.add(ApprovalTypeDialogBean("外部协作人员"))
        // The `!!` throws if the activity's mContext is null when the view is bound.
        val adapter = ApprovalTypeSelectDialogAdapter(activity.mContext!!,list)
        recyclerView.adapter = adapter

        adapter.setItemClickListener(
            SelectApprovalPersonItemClickListener(
                this,
                title,
                companyId,
                singleSelect,
                unSelectPerson,
                activity,
                requestCode
            )
        )
    }
}
