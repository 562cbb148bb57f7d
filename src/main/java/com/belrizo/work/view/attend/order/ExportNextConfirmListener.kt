/*
 * Dialog right-button handler that dismisses the dialog, then asks the activity's view model to
 * export the current group using companyId, tempDetail.ateId and the two TextViews' texts as start
 * and end times.
 */
package com.belrizo.work.view.attend.order

import android.widget.TextView
import com.norrarix.ddbeslibrary.utils.MyDialog

class ExportNextConfirmListener(
    private val dialog: MyDialog,
    private val activity: AttendGroupSettingActivity,
    private val startTime: TextView,
    private val endTime: TextView
) : MyDialog.BtnRightListener {

  override fun clickRightBtn() {
    dialog.dismiss()
    // Both times are read when the button is clicked, so they reflect whatever the TextViews show
    // at that moment.
    activity.viewModel.exportAttendanceGroup(
        activity.companyId,
        activity.tempDetail.ateId,
        startTime.text.toString(),
        endTime.text.toString()
    )
  }

}
