/*
 * After saving, toasts a create or update confirmation depending on the activity's ateId, then
 * returns RESULT_OK and closes.
 */
package com.belrizo.work.view.attend.order

import android.app.Activity
import com.norrarix.ddbeslibrary.utils.toastShort

private class SaveGroupSuccess(private val activity: AttendGroupSettingActivity) : (Any) -> Unit {
  override fun invoke(it: Any) {
    // A null or blank ateId selects the create message; any other value selects the update
    // message.
    if (activity.ateId.isNullOrBlank()) {
      activity.toastShort("创建考勤组成功")
    } else {
      activity.toastShort("更新考勤组成功")
    }
    activity.setResult(Activity.RESULT_OK)
    activity.finish()
  }
}
