/*
 * Failure callback that shows the received message as a toast, using the activity's context.
 */
package com.norrarix.login.view

import com.norrarix.ddbeslibrary.utils.ToastUtil

internal class LoginActivityShowAndVerifyImage1OnNoDoubleClick1OnAnimationEnd2(
    private val loginActivity: LoginActivity,
) : (String) -> Unit {
    override fun invoke(it: String) {
        ToastUtil.show(loginActivity.mContext!!, it)
    }
}
