/*
 * After a shift is created, shows a toast and sets RESULT_OK before finish, so the caller gets the
 * result as the screen closes.
 */
package com.belrizo.work.view.attend.order

import android.app.Activity

import com.norrarix.ddbeslibrary.utils.toastShort

class CreateShiftSuccessListener(private val activity: AttendOrderSettingActivity) : (Any?) -> Unit {
    override fun invoke(it: Any?) {
        toastShort(activity, "创建考勤班次成功")
        activity.setResult(Activity.RESULT_OK)
        activity.finish()
    }
}
