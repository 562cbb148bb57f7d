/*
 * Handles a tap on a person row in the approval person dialog: passes the tapped position and the
 * stored selection settings to AprLaunchActivity.selectApprovalPersonOnSelectPerson, then closes
 * the dialog.
 */
package com.norrarix.approval

import com.norrarix.ddbeslibrary.utils.ItemClickListener

internal class SelectPersonItemClickListener(
    private val holder: SelectApprovalPersonDialog,
    private val title: String,
    private val companyId: String,
    private val singleSelect: Boolean,
    private val unSelectPerson: ArrayList<String>,
    private val activity: AprLaunchActivity,
    private val requestCode: Int
) : ItemClickListener {
    override fun onItemClick(position: Int) {
        AprLaunchActivity.selectApprovalPersonOnSelectPerson(
            title,
            companyId, singleSelect,
            unSelectPerson,
            activity,
            requestCode,
            position
        )
        // Runs after the selection call; if the holder's dialog is null, nothing is dismissed.
        holder.dialog?.dismiss()
    }
}
