/*
 * Success path of image verification: it dismisses the progress dialog, toasts success and shows
 * the mask and check mark. After 1500 ms it closes the verify dialog and enters the main page only
 * if CommonUtils.recordMMKVInfo returns true.
 */
package com.norrarix.login.view

import android.view.View
import android.widget.ImageView
import com.norrarix.ddbeslibrary.utils.CommonUtils
import com.norrarix.ddbeslibrary.utils.ToastUtil

internal class LoginActivityCheckImage1(
    private val activity: LoginActivity,
    private val maskIng: View,
    private val verifySuccessIv: ImageView,
) : (Any) -> Unit {
    override fun invoke(p1: Any) {
        activity.dismissDialog()
        ToastUtil.show(activity.mContext!!, "图片匹配成功")
        maskIng.visibility = View.VISIBLE
        verifySuccessIv.visibility = View.VISIBLE
        maskIng.postDelayed({
            if (activity.dialog != null) {
                activity.dialog!!.dismiss()
            }
            if (CommonUtils.recordMMKVInfo(activity.recordMap)) {
                activity.enterMainPage()
            }
        }, 1500)
    }
}
