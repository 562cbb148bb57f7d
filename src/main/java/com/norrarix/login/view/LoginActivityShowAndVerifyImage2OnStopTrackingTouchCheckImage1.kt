/*
 * Success callback for an image check. It calls dismissDialog, shows a success toast, and reveals
 * the mask and success icon. After 1500 ms it dismisses the activity's dialog and calls
 * enterMainPage, but only if CommonUtils.recordMMKVInfo returns true for the activity's recordMap.
 */
package com.norrarix.login.view

import android.view.View
import android.widget.ImageView
import com.norrarix.ddbeslibrary.utils.CommonUtils
import com.norrarix.ddbeslibrary.utils.ToastUtil

internal class LoginActivityShowAndVerifyImage2OnStopTrackingTouchCheckImage1(
    private val loginActivity: LoginActivity,
    private val maskIng: View,
    private val verifySuccessIv: ImageView,
) : (Any) -> Unit {
    override fun invoke(it: Any) {
        loginActivity.dismissDialog()
        ToastUtil.show(loginActivity.mContext!!, "图片匹配成功")
        maskIng.visibility = View.VISIBLE
        verifySuccessIv.visibility = View.VISIBLE
        maskIng.postDelayed(
            {
                loginActivity.dialog?.dismiss()
                if (CommonUtils.recordMMKVInfo(loginActivity.recordMap)) {
                    loginActivity.enterMainPage()
                }
            },
            1500,
        )
    }
}
