/*
 * Passes a password change from the view to an injected module unchanged: old and new password,
 * token, lifecycle transformer and both callbacks. It adds no checks and keeps no state.
 */
package com.dalvirix.personal.presenter

import com.dalvirix.personal.contract.ChangePasswordContract.ChangePasswordModule
import com.dalvirix.personal.contract.ChangePasswordContract.ChangePasswordPresenter
import com.dalvirix.personal.inject.DaggerPersonComponent
import com.norrarix.ddbeslibrary.request.Result
import com.trello.rxlifecycle3.LifecycleTransformer
import javax.inject.Inject

class ChangePasswordPresenterIp : ChangePasswordPresenter {
    @Inject
    lateinit var module: ChangePasswordModule
    /**
     * Injecting in the initializer sets module before upPwd can be called, so the lateinit field
     * is filled when first read.
     */
    init {
        DaggerPersonComponent.builder().build().inject(this)
    }

    override fun upPwd(
        oldPassword: String,
        password: String,
        life: LifecycleTransformer<Result<Any>>,
        token: String,
        onSuccess: (Any) -> Unit,
        onError: (String) -> Unit
    ) {
        module.upPwd(oldPassword,password,life,token,onSuccess,onError)
    }
}
