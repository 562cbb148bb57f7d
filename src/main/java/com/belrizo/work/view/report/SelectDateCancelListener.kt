/*
 * Closes the weekday dialog on cancel and leaves ruleCommitDateValue unchanged; skipped if dialog
 * is null.
 */
package com.belrizo.work.view.report

import android.view.View
import com.norrarix.ddbeslibrary.utils.OnNoDoubleClickListener

class SelectDateCancelListener(private val holder: SelectDateDialog): OnNoDoubleClickListener {
    override fun onNoDoubleClick(v: View) {
        holder.dialog?.dismiss()
    }
}
