/*
 * Passes registration and captcha requests to an injected module without doing any work of its
 * own. Because it holds no view, every result goes back only through the callbacks the caller
 * provides. Dagger injection in the initializer sets the module before any method can use it.
 */
package com.norrarix.login.presenter

import android.content.Context
import com.norrarix.ddbeslibrary.bean.VerifyImageBean
import com.norrarix.ddbeslibrary.request.Result
import com.norrarix.ddbeslibrary.request.exception.ApiException
import com.norrarix.login.constract.RegisterConstract
import com.norrarix.login.inject.DaggerLoginInjectComponent
import com.trello.rxlifecycle3.LifecycleTransformer
import javax.inject.Inject

class RegisterPresenterIp:RegisterConstract.RegisterPresenter{
    init {
        DaggerLoginInjectComponent.builder().build().inject(this)
    }
    @Inject
    lateinit var module:RegisterConstract.RegisterModule

    /**
     * Both outcomes go to the caller unchanged: a success value that may be null, or an
     * ApiException on failure.
     */
    override fun register(
        life: LifecycleTransformer<Result<Any?>>,
        context: Context?,
        phone: String,
        device: String,
        type: Int,
        onSuccess: (Any?) -> Unit,
        onError: (ApiException) -> Unit
    ) {
        module.register(life,context,phone,device,type,onSuccess,onError)
    }

    override fun getVerifyImage(
        life: LifecycleTransformer<Result<VerifyImageBean?>>,
        phone: String,
        onSuccess: (VerifyImageBean?) -> Unit,
        onError: (String) -> Unit
    ) {
        module.getVerifyImage(life,phone,onSuccess,onError)
    }

    /**
     * Unlike the login presenters' version of this method, the error callback here receives an
     * ApiException instead of a message string.
     */
    override fun verifyImageWithMsg(
        life: LifecycleTransformer<Result<Any?>>,
        dataMap: Any,
        onSuccess: (Any?) -> Unit,
        onError: (ApiException) -> Unit
    ) {
        module.verifyImageWithMsg(life, dataMap, onSuccess, onError)
    }
}
