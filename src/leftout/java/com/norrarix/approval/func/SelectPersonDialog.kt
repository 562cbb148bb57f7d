/*
 * Shows a bottom-anchored dialog listing two kinds of people and hands the tapped row to
 * SelectPersonItemClickListener, which runs the person selection on ApproveWebFragment and then
 * dismisses this dialog. The list, adapter and listener are all built inside bindView, so each
 * binding starts from a fresh two-entry list.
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
import com.norrarix.ddbeslibrary.base.MyUseBaseActivity
import com.norrarix.ddbeslibrary.utils.DialogHolder

class SelectPersonDialog(
    private val fragment: ApproveWebFragment,
    private val companyId: String,
    private val aprDetailData: ApprovalDetailData,
    activities: MyUseBaseActivity,
    layoutId: Int
) : DialogHolder(
    activities, layoutId, Gravity.BOTTOM
) {

    override fun bindView(dialogView: View) {
        dialogView.findViewById<TextView>(R.id.cancel).setOnClickListener { dialog?.dismiss() }
        val rv = dialogView.findViewById<RecyclerView>(R.id.rv_list)
        rv.layoutManager = LinearLayoutManager(fragment.mActivity)
        val dataList = ArrayList<ApprovalTypeDialogBean>()
        // List order sets the click position: team-internal members are position 0 and external
        // collaborators are position 1, and that index is passed unchanged to
        // ApproveWebFragment.selectPerson.
        dataList.add(ApprovalTypeDialogBean("团队内部人员"))
        dataList.add(ApprovalTypeDialogBean("外部协作人员"))
        val adapter =
            ApprovalTypeSelectDialogAdapter(fragment.mActivity, dataList)
        rv.adapter = adapter
        adapter.setItemClickListener(
            SelectPersonItemClickListener(this, companyId, aprDetailData, fragment)
        )
    }

}
