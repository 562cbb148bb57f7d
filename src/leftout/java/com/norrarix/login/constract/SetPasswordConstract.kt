/*
 * Declares the password-setting contracts: the presenter takes the fields one by one and holds a
 * LoginConstract.LoginView, while the module takes one data value plus success and error lambdas.
 */
package com.norrarix.login.constract

import android.content.Context
import com.norrarix.ddbeslibrary.request.Result
import com.trello.rxlifecycle3.LifecycleTransformer

interface SetPasswordConstract {

    interface SetPasswordPresenter {
        /**
         * Reuses the login screen's view type instead of declaring one of its own.
         */
        fun setFindPwdView(view: LoginConstract.LoginView)

        fun updatePassword(
            lifecycle: LifecycleTransformer<Result<Any>>,
            context: Context,
            newPassword: String,
            mobile: String,
            mobCode: Int,
            oldPassword: String
        )
    }

    interface SetPasswordModule {
        /**
         * Takes one untyped data value in place of the presenter's four separate fields, so the
         * compiler does not check what is packed into it.
         */
        fun updatePassword(
            lifecycle: LifecycleTransformer<Result<Any>>,
            context: Context,
            data: Any,
            success: (Any) -> Unit,
            error: (String) -> Unit
        )
    }
}
