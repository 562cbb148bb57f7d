/*
 * Shows the save failure message as a toast; the code is not used.
 */
package com.belrizo.work.view.attend.order

import com.norrarix.ddbeslibrary.utils.toastShort

private class SaveGroupFailed(private val activity: AttendGroupSettingActivity) : (Int, String) -> Unit {
  override fun invoke(code: Int, msg: String) {
    activity.toastShort(msg)
  }
}
