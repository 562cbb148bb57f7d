/*
 * Same fallback as the error case: a blank message is replaced by the fixed export-failure text,
 * and the code is not used.
 */
package com.belrizo.work.view.attend.order

import com.norrarix.ddbeslibrary.utils.toastShort
import kotlin.text.isBlank

private class ExportGroupFailed(private val activity: AttendGroupSettingActivity) : (Int, String) -> Unit {
  override fun invoke(code: Int, msg: String) {
    if (msg.isBlank()) {
      activity.toastShort("导出考勤组失败")
    } else {
      activity.toastShort(msg)
    }
  }
}
