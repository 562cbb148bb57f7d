/*
 * Shows a fixed export-success toast; the payload is not used.
 */
package com.belrizo.work.view.attend.order

import com.norrarix.ddbeslibrary.utils.toastShort

private class ExportGroupSuccess(private val activity: AttendGroupSettingActivity) : (Any) -> Unit {
  override fun invoke(it: Any) {
    activity.toastShort("导出考勤组成功")
  }
}
