/*
 * Shows the given message as a toast on the application context, then clears the activity's
 * loading indicator.
 */
package com.norrarix.dalvirix

import com.norrarix.ddbeslibrary.base.BaseApplication
import com.norrarix.ddbeslibrary.utils.ToastUtil

class SignatureResultHandler2(private val activity: HomeActivity) :
    (String) -> Unit {
    override fun invoke(message: String) {
        ToastUtil.show(BaseApplication.norraRixContext, message)
        activity.hideLoading()
    }
}
