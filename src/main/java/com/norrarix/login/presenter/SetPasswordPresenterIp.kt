/*
 * Builds the password-reset request, forwards it to an injected module and passes the outcome to
 * whichever screen is attached. Dagger fills the module during construction. setView and
 * setFindPwdView each fill their own field. updatePassword reports to every screen that is set, so
 * a result is dropped if neither was set. sendSms ignores the screens and uses the caller's
 * callbacks.
 */
package com.norrarix.login.presenter

import android.content.Context
import com.norrarix.ddbeslibrary.request.Result
import com.norrarix.ddbeslibrary.request.exception.ApiException
import com.norrarix.login.constract.LoginConstract.LoginView
import com.norrarix.login.constract.SetPasswordConstract.SetPasswordModule
import com.norrarix.login.constract.SetPasswordConstract.SetPasswordPresenter
import com.norrarix.login.inject.DaggerLoginInjectComponent
import com.norrarix.login.view.LoginFindPwdActivity
import com.norrarix.login.view.SetPasswordActivity
import com.trello.rxlifecycle3.LifecycleTransformer
import javax.inject.Inject

class SetPasswordPresenterIp : SetPasswordPresenter {
    /**
     * Null until setView runs; the cast there throws ClassCastException for any other LoginView
     * type.
     */
    private var activity: SetPasswordActivity?=null
    private var activityFindPwd: LoginFindPwdActivity?=null

    @Inject
    lateinit var module: SetPasswordModule

    init {
        // Injection runs in init, so module is set before any method reads it.
        DaggerLoginInjectComponent.builder().build().inject(this)
    }

    override fun setView(view: LoginView) {
        this.activity = view as SetPasswordActivity
    }

    override fun setFindPwdView(view: LoginView) {
        this.activityFindPwd = view as LoginFindPwdActivity
    }

    override fun updatePassword(
        life: LifecycleTransformer<Result<Any>>,
        context: Context?,
        phone: String,
        password: String,
        code: Int,
        version: String
    ) {
        // Carries the four arguments under these keys, with code kept as an Int rather than a
        // String.
        val map: HashMap<String, Any> = HashMap()
        map["mobile"] = phone
        map["password"] = password
        map["code"] = code
        map["version"] = version
        module.updatePassword(life,context, map, {
            activity?.onSuccess(it)
            activityFindPwd?.onSuccess(it)
        }, {
            activity?.onError(it)
            activityFindPwd?.onError(it)
        })
    }

    /**
     * Sends the SMS code again; the screen gets the result through its own callbacks.
     */
    override fun sendSms(
        life: LifecycleTransformer<Result<Any>>,
        context: Context?,
        phone: String,
        type: Int,
        onSuccess: (Any) -> Unit,
        onError: (ApiException) -> Unit
    ) {
        module.sendSms(life, context, phone, type, onSuccess, onError)
    }
}
