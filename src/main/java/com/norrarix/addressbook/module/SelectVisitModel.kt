/*
 * Requests a short URL for the given link from AddressbookService, scoped by token, company and
 * user, and returns the resulting string through callbacks.
 */
package com.norrarix.addressbook.module

import com.norrarix.ddbeslibrary.request.Result
import com.norrarix.ddbeslibrary.request.exception.ApiException
import com.norrarix.ddbeslibrary.request.exception.BaseSubscriber
import com.norrarix.ddbeslibrary.request.exception.ErrorTransformer
import com.norrarix.ddbeslibrary.service.AddressbookService
import com.trello.rxlifecycle3.LifecycleTransformer

class SelectVisitModel {
    fun getMsgShortUrl(
        life: LifecycleTransformer<Result<String>>,
        token: String,
        companyId: String,
        userId: String,
        url: String,
        onSuccess: (String) -> Unit,
        onError: (String) -> Unit
    ) {
        // The lifecycle binding comes first because that transformer works on Result<String>;
        // ErrorTransformer then unwraps it, so onNext receives the plain short URL string.
        AddressbookService.getMsgShortUrl(token,companyId,userId,url)
            .compose(life)
            .compose(ErrorTransformer.getInstance())
            .subscribe(object : BaseSubscriber<String?>() {
                //错误回调
                override fun onError(ex: ApiException) {
                    onError(ex.message)
                }

                override fun onNext(t: String?) {
                    // A null string fails the assertion and never reaches onSuccess.
                    onSuccess(t!!)
                }

                override fun onComplete() {

                }
            })
    }
}
