/*
 * When loading fails, shows a fixed failure toast and finishes the activity; the error text is not
 * shown.
 */
package com.belrizo.work.view.attend.order

import com.norrarix.ddbeslibrary.utils.toastShort

private class LoadGroupDetailError(private val activity: AttendGroupSettingActivity) : (String) -> Unit {
  override fun invoke(it: String) {
    activity.toastShort("获取考勤组失败")
    activity.finish()
  }
}
