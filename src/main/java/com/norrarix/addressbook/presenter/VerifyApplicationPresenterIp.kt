/*
 * Forwards two verification requests to an injected VerifyApplicationModule. One is for an
 * organization identified by companyId and reports an Int on success; the other is for a user
 * identified by userId. Results reach the caller only through the callbacks.
 */
package com.norrarix.addressbook.presenter

import com.norrarix.addressbook.constract.VerifyApplicationConstact
import com.norrarix.addressbook.inject.DaggerAddressbookComponent
import com.norrarix.ddbeslibrary.request.Result
import com.trello.rxlifecycle3.LifecycleTransformer
import javax.inject.Inject

class VerifyApplicationPresenterIp : VerifyApplicationConstact.VerifyApplicationPresenter{
     /**
      * Injection comes before the module declaration in source order. Because module is lateinit
      * with no initializer, nothing reassigns it after this runs.
      */
     init {
         DaggerAddressbookComponent.builder().build().inject(this)
     }
    @Inject
    lateinit var module: VerifyApplicationConstact.VerifyApplicationModule

    override fun verifyOrgApplication(
        life: LifecycleTransformer<Result<Int>>,
        token: String,
        companyId: String,
        content: String,
        onSuccess: (Int) -> Unit,
        onError: (String) -> Unit
    ) {
        module.verifyOrgApplication(life, token, companyId, content, onSuccess, onError)
    }

    override fun verfyFriendApplication(
        life: LifecycleTransformer<Result<Any>>,
        token: String,
        userId: String,
        message: String,
        onSuccess: (Any) -> Unit,
        onError: (String) -> Unit
    ) {
        module.verfyFriendApplication(life, token, userId, message, onSuccess, onError)
    }
}
