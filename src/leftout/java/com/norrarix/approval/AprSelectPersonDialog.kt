/*
 * Builds a list dialog anchored to the bottom of the screen that offers two kinds of person to
 * pick. Tapping a row hands the row's position to AprSelectPersonItemClickListener. That listener
 * starts the activity's person selection and then dismisses this dialog through its holder
 * reference.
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

class AprSelectPersonDialog(private val activity: AprDetailActivity, private val companyId: String, i: Int) : DialogHolder(activity, i, Gravity.BOTTOM) {
    override fun bindView(dialogView: View) {
        dialogView.findViewById<TextView>(R.id.cancel).setOnClickListener {
            dialog?.dismiss()
        }
        val view = dialogView.findViewById<RecyclerView>(R.id.rv_list)
        view.layoutManager = LinearLayoutManager(activity.mContext)
        // Row order is the contract: index 0 is the first label and index 1 the second, and the
        // click listener forwards that index unchanged.
        val list = ArrayList<ApprovalTypeDialogBean>()
        list.add(ApprovalTypeDialogBean("团队内部人员"))
        list.add(ApprovalTypeDialogBean("外部协作人员"))
        val adapter = ApprovalTypeSelectDialogAdapter(activity.mContext!!, list)
        view.adapter = adapter
        adapter.setItemClickListener(AprSelectPersonItemClickListener(this, companyId, activity))
    }
}
