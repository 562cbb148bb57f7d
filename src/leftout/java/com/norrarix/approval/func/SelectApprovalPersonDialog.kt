/*
 * Bottom dialog that lets the user pick one of two person categories for an approval and passes
 * the chosen row position to selectPerson with the company id, approval detail and fragment.
 * bindView wires the cancel button and the list. Picking an item or cancelling dismisses the
 * dialog.
 */
package com.norrarix.approval.func

import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.norrarix.approval.R
import com.norrarix.approval.adapter.ApprovalTypeSelectDialogAdapter
import com.norrarix.approval.data.ApprovalDetailData
import com.norrarix.approval.temp.ApprovalTypeDialogBean
import com.norrarix.ddbeslibrary.base.MyUseBindingActivity
import com.norrarix.ddbeslibrary.utils.DialogHolder
import com.norrarix.ddbeslibrary.utils.ItemClickListener

class SelectApprovalPersonDialog(
    private val fragment: ApproveWebFragment,
    private val companyId: String,
    private val aprDetailData: ApprovalDetailData,
    activity: MyUseBindingActivity<*>, layout: Int,
) : DialogHolder(activity, layout, Gravity.BOTTOM) {
    override fun bindView(dialogView: View) {
        dialogView.findViewById<TextView>(R.id.cancel).setOnClickListener {
            dialog?.dismiss()
        }
        val rv = dialogView.findViewById<RecyclerView>(R.id.rv_list)
        rv.layoutManager = LinearLayoutManager(fragment.mActivity)
        // The order of the list matters. Position 0 is the team-internal option and position 1 is
        // the external-collaborator option, and that index is what selectPerson receives.
        val list = ArrayList<ApprovalTypeDialogBean>()
        list.add(ApprovalTypeDialogBean("团队内部人员"))
        list.add(ApprovalTypeDialogBean("外部协作人员"))
        val adapter = ApprovalTypeSelectDialogAdapter(fragment.mActivity, list)
        rv.adapter = adapter
        adapter.setItemClickListener(object :ItemClickListener{
            override fun onItemClick(position: Int) {
                selectPerson(companyId, aprDetailData, fragment, position)
                dialog?.dismiss()
            }
        })
    }
}
