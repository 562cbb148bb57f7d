/*
 * Continues the export through exportGroupDealExportNext only when the received string is exactly
 * "success"; any other value does nothing.
 */
package com.belrizo.work.view.attend.order

private class ExportGroupCheckEmail(private val activity: AttendGroupSettingActivity) : (String) -> Unit {
  override fun invoke(it: String) {
    if (it == "success") {
      exportGroupDealExportNext(activity)
    }
  }
}
