/*
 * Closes the cycle dialog on cancel and leaves the activity's selection unchanged; skipped if
 * dialog is null.
 */
package com.belrizo.work.view.report

import android.view.View
import com.norrarix.ddbeslibrary.utils.OnNoDoubleClickListener

class SelectCycleCancelListener(private val holder: SelectCycleDialog): OnNoDoubleClickListener {
    override fun onNoDoubleClick(v: View) {
        holder.dialog?.dismiss()
    }
}
