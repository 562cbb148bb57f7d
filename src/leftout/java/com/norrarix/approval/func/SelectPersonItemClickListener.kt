/*
 * Connects a row tap in SelectPersonDialog to ApproveWebFragment.selectPerson.
 */
package com.norrarix.approval.func

import com.norrarix.approval.data.ApprovalDetailData
import com.norrarix.ddbeslibrary.utils.ItemClickListener

class SelectPersonItemClickListener(
    private val selectDialog: SelectPersonDialog,
    private val companyId: String,
    private val aprDetailData: ApprovalDetailData,
    private val fragment: ApproveWebFragment) : ItemClickListener {

    override fun onItemClick(position: Int) {
        // The raw row index is passed through, so its meaning depends on the dialog's list order;
        // the dialog is dismissed after this call returns.
        ApproveWebFragment.selectPerson(companyId, aprDetailData, fragment, position)
        selectDialog.dialog?.dismiss()
    }

}
