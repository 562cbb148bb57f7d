/*
 * Toasts the error message, or a fixed export-failure text when the message is blank, meaning
 * empty or only whitespace.
 */
package com.belrizo.work.view.attend.order

import com.norrarix.ddbeslibrary.utils.toastShort
import kotlin.text.isBlank

private class ExportGroupError(private val activity: AttendGroupSettingActivity) : (String) -> Unit {
  override fun invoke(msg: String) {
    if (msg.isBlank()) {
      activity.toastShort("导出考勤组失败")
    } else {
      activity.toastShort(msg)
    }
  }
}
