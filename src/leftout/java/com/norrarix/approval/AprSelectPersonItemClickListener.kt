/*
 * Handles a row tap by passing the position, company id and activity to the activity's
 * person-selection routine, then closing the dialog through the holder.
 */
package com.norrarix.approval

import com.norrarix.ddbeslibrary.utils.ItemClickListener

class AprSelectPersonItemClickListener(private val holder: AprSelectPersonDialog,
                                       private val companyId: String,
                                       private val activity: AprDetailActivity) : ItemClickListener {
    override fun onItemClick(position: Int) {
        AprDetailActivity.`selectApprovalPerson$selectPerson`(companyId, activity, position)
        holder.dialog?.dismiss()
    }
}
