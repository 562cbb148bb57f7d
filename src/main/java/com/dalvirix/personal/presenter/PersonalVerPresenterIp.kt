/*
 * Delegates two account steps to an injected module: checking a password with verifyPw, and
 * changing the mobile number with a code through upMobile. Each call passes the token, lifecycle
 * transformer and callbacks straight through. The presenter holds no state beyond the module.
 */
package com.dalvirix.personal.presenter

import com.dalvirix.personal.contract.PersonalVerContract.PersonalVerModule
import com.dalvirix.personal.contract.PersonalVerContract.PersonalVerPresenter
import com.dalvirix.personal.inject.DaggerPersonComponent
import com.norrarix.ddbeslibrary.request.Result
import com.trello.rxlifecycle3.LifecycleTransformer
import javax.inject.Inject

class PersonalVerPresenterIp: PersonalVerPresenter {
    @Inject
    lateinit var module:PersonalVerModule
    init {
        // Runs before any method, so module is set when verifyPw or upMobile reads it.
        DaggerPersonComponent.builder().build().inject(this)
    }

    override fun verifyPw(
        token: String,
        pw: String,
        life: LifecycleTransformer<Result<Any>>,
        onSuccess: (Any) -> Unit,
        onError: (String) -> Unit
    ) {
        module.verifyPw(token, pw, life, onSuccess, onError)
    }

    override fun upMobile(
        token: String,
        code: String,
        mobile: String,
        life: LifecycleTransformer<Result<Any>>,
        onSuccess: (Any) -> Unit,
        onError: (String) -> Unit
    ) {
        module.upMobile(token,code,mobile,life,onSuccess,onError)
    }
}
