/*
 * Toasts the message given to getVerifyImage's second callback; a null mContext makes the !!
 * throw.
 */
package com.norrarix.login.view

import com.norrarix.ddbeslibrary.utils.ToastUtil

internal class LoginActivityAnimationEnd2(private val activity: LoginActivity) : (String) -> Unit {
    override fun invoke(p1: String) {
        ToastUtil.show(activity.mContext!!, p1)
    }
}
