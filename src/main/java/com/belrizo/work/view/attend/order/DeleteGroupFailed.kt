/*
 * Shows the received message as a short toast; the numeric code is not used.
 */
package com.belrizo.work.view.attend.order

import com.norrarix.ddbeslibrary.utils.toastShort

private class DeleteGroupFailed(private val activity: AttendGroupSettingActivity) : (Int, String) -> Unit {
  override fun invoke(code: Int, msg: String) {
    activity.toastShort(msg)
  }
}
