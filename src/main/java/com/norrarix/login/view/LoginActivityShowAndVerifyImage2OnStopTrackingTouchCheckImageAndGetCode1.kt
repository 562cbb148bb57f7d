/*
 * Success callback for the combined image check and code request. It calls dismissDialog, shows a
 * toast, and reveals the mask and success icon. After 1500 ms it dismisses the activity's dialog
 * and either starts the resend countdown or opens the first-login verify page.
 */
package com.norrarix.login.view

import android.view.View
import android.widget.ImageView
import com.norrarix.ddbeslibrary.utils.ToastUtil

internal class LoginActivityShowAndVerifyImage2OnStopTrackingTouchCheckImageAndGetCode1(
    private val loginActivity: LoginActivity,
    private val maskIng: View,
    private val verifySuccessIv: ImageView,
    private val needCode: String,
) : (Any) -> Unit {
    override fun invoke(it: Any) {
        loginActivity.dismissDialog()
        ToastUtil.show(loginActivity.mContext!!, "图片匹配成功，短信已发送")
        maskIng.visibility = View.VISIBLE
        verifySuccessIv.visibility = View.VISIBLE
        maskIng.postDelayed(
            {
                loginActivity.dialog?.dismiss()
                // needCode "1" sends msg1 to mHandler to start the countdown; any other value,
                // including empty, goes to enterFirstLoginVerifyPage.
                if (needCode == "1") {
                    loginActivity.mHandler.sendEmptyMessage(loginActivity.msg1)
                } else {
                    loginActivity.enterFirstLoginVerifyPage()
                }
            },
            1500,
        )
    }
}
