/*
 * After a successful delete, shows a fixed confirmation toast, reports RESULT_OK to the caller and
 * closes the activity.
 */
package com.belrizo.work.view.attend.order

import android.app.Activity
import com.norrarix.ddbeslibrary.utils.toastShort

private class DeleteGroupSuccess(private val activity: AttendGroupSettingActivity) : (Any) -> Unit {
  override fun invoke(it: Any) {
    activity.toastShort("删除成功")
    // The result is set before finish so that it is delivered when the activity closes.
    activity.setResult(Activity.RESULT_OK)
    activity.finish()
  }
}
