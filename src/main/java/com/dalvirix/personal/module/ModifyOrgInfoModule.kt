/*
 * Sends a company-info change. modifyCompany passes the token and an untyped payload to
 * AddressbookService.modifyCompany, then binds the request to the caller's lifecycle before
 * ErrorTransformer unwraps it.
 */
package com.dalvirix.personal.module

import com.norrarix.ddbeslibrary.request.Result
import com.norrarix.ddbeslibrary.request.exception.ApiException
import com.norrarix.ddbeslibrary.request.exception.BaseSubscriber
import com.norrarix.ddbeslibrary.request.exception.ErrorTransformer
import com.norrarix.ddbeslibrary.service.AddressbookService
import com.trello.rxlifecycle3.LifecycleTransformer

class ModifyOrgInfoModule {

  fun modifyCompany(
    life: LifecycleTransformer<Result<Any>>,
    token: String,
    data: Any,
    onSuccess: (Any) -> Unit,
    onError: (String) -> Unit
  ) {
    AddressbookService.modifyCompany(token, data)
        .compose(life)
        .compose(ErrorTransformer.getInstance())
        .subscribe(object : BaseSubscriber<Any>() {
          override fun onError(ex: ApiException) {
            // Unlike the other modules, no error code gets custom text; the server message is
            // forwarded unchanged.
            onError.invoke(ex.message)
          }

          override fun onNext(t: Any?) {
            // A null payload throws at `!!` rather than reaching onSuccess.
            onSuccess.invoke(t!!)
          }

          override fun onComplete() {
          }
        })
  }
}
