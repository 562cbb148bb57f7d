/*
 * On a successful delete, whatever the payload, toasts a fixed message, sets RESULT_OK for the
 * caller and finishes the activity.
 */
package com.belrizo.work.view.attend.order

import android.app.Activity

import com.norrarix.ddbeslibrary.utils.toastShort

class DeleteShiftSuccessCallback(
    private val activity: AttendOrderSettingActivity
) : (Any) -> Unit {
    override fun invoke(it: Any) {
        toastShort(activity, "删除考勤班次成功")
        activity.setResult(Activity.RESULT_OK)
        activity.finish()
    }
}
