/*
 * Shows the save error message as a short toast.
 */
package com.belrizo.work.view.attend.order

import com.norrarix.ddbeslibrary.utils.toastShort

private class SaveGroupError(private val activity: AttendGroupSettingActivity) : (String) -> Unit {
  override fun invoke(msg: String) {
    activity.toastShort(msg)
  }
}
