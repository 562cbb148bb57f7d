/*
 * Same as the error case: toasts a fixed failure message and finishes the activity, ignoring both
 * code and message.
 */
package com.belrizo.work.view.attend.order

import com.norrarix.ddbeslibrary.utils.toastShort

private class LoadGroupDetailFailed(private val activity: AttendGroupSettingActivity) : (Int, String) -> Unit {
  override fun invoke(code: Int, message: String) {
    activity.toastShort("获取考勤组失败")
    activity.finish()
  }
}
