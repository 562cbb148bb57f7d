/*
 * Wraps two AddressbookService requests about a single cooperation application identified by id.
 * One loads its detail, and the other sends a decision code for it. Both requests bind the stream
 * to the caller's lifecycle before ErrorTransformer unwraps the Result. The payload then goes to
 * onSuccess, or the ApiException message goes to onError. No state is kept, so the methods may be
 * repeated or called in any order.
 */
package com.norrarix.addressbook.module

import com.norrarix.ddbeslibrary.bean.CooperationApplicationDetailBean
import com.norrarix.ddbeslibrary.request.Result
import com.norrarix.ddbeslibrary.request.exception.ApiException
import com.norrarix.ddbeslibrary.request.exception.BaseSubscriber
import com.norrarix.ddbeslibrary.request.exception.ErrorTransformer
import com.norrarix.ddbeslibrary.service.AddressbookService
import com.trello.rxlifecycle3.LifecycleTransformer

class CooperationApplicationModule {

    fun getCooperationApplicationDetail(
        life: LifecycleTransformer<Result<CooperationApplicationDetailBean>>,
        token: String,
        id: String,
        onSuccess: (CooperationApplicationDetailBean) -> Unit,
        onError: (String?) -> Unit
    ) {
        // life is typed on the Result wrapper, which is why it is composed ahead of
        // ErrorTransformer, whose output is the bare detail bean.
        AddressbookService.getCooperationApplicationDetail(token, id)
            .compose(life)
            .compose(ErrorTransformer.getInstance())
            .subscribe(object : BaseSubscriber<CooperationApplicationDetailBean>() {
                // ex.message can be null, which is why onError takes String? and callers must
                // handle a missing message.
                override fun onError(ex: ApiException) {
                    onError.invoke(ex.message)
                }

                override fun onNext(t: CooperationApplicationDetailBean?) {
                    onSuccess.invoke(t!!)

                }

                override fun onComplete() {
                }

            })

    }

    /**
     * code is an Int passed straight through to the service, and this method applies no range or
     * value check to it.
     */
    fun dealCooperationApplication(
        life: LifecycleTransformer<Result<Any>>,
        token: String,
        code: Int,
        id: String,
        onSuccess: (Any) -> Unit,
        onError: (String?) -> Unit
    ) {
        // The argument order here differs from this method's signature: the caller supplies code
        // before id, but the service receives id first and code second.
        AddressbookService.dealCooperationApplication(token, id, code)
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
