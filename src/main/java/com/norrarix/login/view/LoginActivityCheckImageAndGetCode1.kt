/*
 * Success path for the image check combined with an SMS code request: after the toast and mask it
 * waits 1500 ms, closes the verify dialog, then either starts the resend countdown or opens the
 * first-login verify page.
 */
package com.norrarix.login.view

import android.view.View
import android.widget.ImageView
import com.norrarix.ddbeslibrary.utils.ToastUtil

internal class LoginActivityCheckImageAndGetCode1(
    private val activity: LoginActivity,
    private val maskIng: View,
    private val verifySuccessIv: ImageView,
    private val needCode: String,
) : (Any) -> Unit {
    override fun invoke(p1: Any) {
        activity.dismissDialog()
        ToastUtil.show(activity.mContext!!, "图片匹配成功，短信已发送")
        maskIng.visibility = View.VISIBLE
        verifySuccessIv.visibility = View.VISIBLE
        maskIng.postDelayed({
            if (activity.dialog != null) {
                activity.dialog!!.dismiss()
            }
            // needCode "1" posts msg1 to mHandler, which runs the per-second countdown; any other
            // value goes straight to the verify page.
            if (needCode == "1") {//需要倒计时
                activity.mHandler.sendEmptyMessage(activity.msg1)
            } else {
                activity.enterFirstLoginVerifyPage()
            }
        }, 1500)
    }
}
