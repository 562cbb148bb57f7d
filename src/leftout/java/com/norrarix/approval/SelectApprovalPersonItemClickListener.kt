/*
 * Turns a tap in the approval-person dialog into a call to selectApprovalPersonOnSelectPerson. It
 * passes the stored settings and the tapped position, which tells the internal choice (0) from the
 * external one (1), and then closes the owning dialog.
 */
package com.norrarix.approval

import com.norrarix.ddbeslibrary.utils.ItemClickListener

internal class SelectApprovalPersonItemClickListener(
    private val dialogHolder: SelectApprovalPersonDialog,
    private val title: String,
    private val companyId: String,
    private val singleSelect: Boolean,
    private val unSelectPerson: ArrayList<String>?,
    private val activity: AprLaunchActivity,
    private val requestCode: Int
) : ItemClickListener {
    override fun onItemClick(position: Int) {
        selectApprovalPersonOnSelectPerson(
            title,
            companyId,
            singleSelect,
            unSelectPerson,
            activity,
            requestCode,
            position
        )
        // The dismiss runs after the selection call returns; the safe call skips it if the holder
        // has no dialog.
        dialogHolder.dialog?.dismiss()
    }
}
