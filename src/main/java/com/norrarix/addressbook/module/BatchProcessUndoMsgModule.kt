/*
 * Wraps two AddressbookService requests for batch-processed undo messages. One request fetches a
 * list for a company. The other submits a caller-supplied payload. Each request is bound to the
 * caller's lifecycle, and ErrorTransformer unwraps its Result. The outcome goes to plain success
 * and error callbacks, so callers never see the Rx stream. The class holds no state, so the two
 * methods can be called independently and in any order.
 */
package com.norrarix.addressbook.module

import com.norrarix.ddbeslibrary.bean.BatchProcessUndoBean
import com.norrarix.ddbeslibrary.request.Result
import com.norrarix.ddbeslibrary.request.exception.ApiException
import com.norrarix.ddbeslibrary.request.exception.BaseSubscriber
import com.norrarix.ddbeslibrary.request.exception.ErrorTransformer
import com.norrarix.ddbeslibrary.service.AddressbookService
import com.trello.rxlifecycle3.LifecycleTransformer

class BatchProcessUndoMsgModule {

    fun batchProcessUndoMsgList(
        life: LifecycleTransformer<Result<BatchProcessUndoBean>>,
        token: String,
        companyId: String,
        onSuccess: (BatchProcessUndoBean) -> Unit,
        onError: (String?) -> Unit
    ) {
        // life is typed on Result<BatchProcessUndoBean>, so it must be composed before
        // ErrorTransformer. ErrorTransformer turns the stream into the bare bean that
        // BaseSubscriber<BatchProcessUndoBean> expects, so swapping the two compose calls would
        // not type-check.
        AddressbookService.batchProcessUndoMsgList(token, companyId)
            .compose(life)
            .compose(ErrorTransformer.getInstance())
            .subscribe(object : BaseSubscriber<BatchProcessUndoBean>() {
                // Failures reach this subscriber as ApiException, and only its message, which may
                // be null, is handed to the caller.
                override fun onError(ex: ApiException) {
                    onError.invoke(ex.message)
                }

                override fun onNext(t: BatchProcessUndoBean?) {
                    onSuccess.invoke(t!!)
                }

                override fun onComplete() {

                }

            })
    }

    fun batchProcessUndoMsg(
        life: LifecycleTransformer<Result<Any>>,
        token: String,
        data: Any,
        onSuccess: (Any) -> Unit,
        onError: (String?) -> Unit
    ) {
        // data goes to the service exactly as given; this module neither builds nor checks its
        // shape.
        AddressbookService.batchProcessUndoMsg(token, data)
            .compose(life)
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
