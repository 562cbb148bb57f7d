/*
 * Sends add, update and delete requests for external contacts through AddressbookService and
 * reports each outcome through the caller's two lambdas. Every method follows one pipeline: the
 * service observable is bound to the caller's lifecycle by the given transformer, then passed
 * through ErrorTransformer so the subscriber sees plain values and ApiException failures. Nothing
 * is returned, so the caller learns the result only through onSuccess or onError. Neither lambda
 * fires if the stream completes without a value.
 */
package com.norrarix.addressbook.module

import com.norrarix.ddbeslibrary.request.Result
import com.norrarix.ddbeslibrary.request.exception.ApiException
import com.norrarix.ddbeslibrary.request.exception.BaseSubscriber
import com.norrarix.ddbeslibrary.request.exception.ErrorTransformer
import com.norrarix.ddbeslibrary.service.AddressbookService
import com.trello.rxlifecycle3.LifecycleTransformer

class AddOrgExternalContactModule {
    fun addExternalContact(
        life: LifecycleTransformer<Result<Any>>,
        data: Any,
        token: String,
        onSuccess: (Any) -> Unit,
        onError: (String) -> Unit
    ) {
        // The lifecycle transformer is applied before ErrorTransformer because it is typed on
        // Result<Any>, the shape the service emits before unwrapping.
        AddressbookService.addExternalContact(data, token).compose(life)
            .compose(ErrorTransformer.getInstance())
            .subscribe(object : BaseSubscriber<Any>() {
                override fun onError(ex: ApiException) {
                    onError.invoke(ex.message)
                }

                override fun onNext(t: Any?) {
                    onSuccess.invoke(t!!)
                }

                override fun onComplete() {

                }

            })
    }

    fun updateExternalContact(
        life: LifecycleTransformer<Result<Any>>,
        data: Any,
        token: String,
        onSuccess: (Any) -> Unit,
        onError: (ApiException) -> Unit
    ) {
        AddressbookService.updateExternalContact(data, token).compose(life)
            .compose(ErrorTransformer.getInstance())
            .subscribe(object : BaseSubscriber<Any>() {
                override fun onError(ex: ApiException) {
                    // Unlike the add and delete calls, failures here hand the whole ApiException
                    // to onError, so the caller can read more than its message.
                    onError.invoke(ex)
                }

                override fun onNext(t: Any?) {
                    onSuccess.invoke(t!!)
                }

                override fun onComplete() {

                }

            })
    }

    fun deleteExternalContact(
        life: LifecycleTransformer<Result<Any>>,
        companyId: String,
        userId: String,
        token: String,
        onSuccess: (Any) -> Unit,
        onError: (String) -> Unit
    ) {
        AddressbookService.deleteExternalContact(companyId, userId, token).compose(life)
            .compose(ErrorTransformer.getInstance())
            .subscribe(object : BaseSubscriber<Any>() {
                override fun onError(ex: ApiException) {
                    onError.invoke(ex.message)
                }

                override fun onNext(t: Any?) {
                    onSuccess.invoke(t!!)
                }

                override fun onComplete() {

                }

            })
    }
}
