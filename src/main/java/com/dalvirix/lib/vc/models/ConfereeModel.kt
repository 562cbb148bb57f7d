/*
 * Wraps two conferee requests from VcService in RxJava chains and reports the outcome through
 * plain Kotlin callbacks. Each chain first applies the caller's lifecycle transformer, which works
 * on the Result-wrapped stream. ErrorTransformer runs next, and after it the subscriber sees the
 * bare payload. Swapping the two compose calls would not type-check. Failures reach onError as the
 * ApiException message.
 */
package com.dalvirix.lib.vc.models

import com.norrarix.ddbeslibrary.bean.MeetingMember
import com.norrarix.ddbeslibrary.request.Result
import com.norrarix.ddbeslibrary.request.exception.ApiException
import com.norrarix.ddbeslibrary.request.exception.BaseSubscriber
import com.norrarix.ddbeslibrary.request.exception.ErrorTransformer
import com.norrarix.ddbeslibrary.service.VcService
import com.trello.rxlifecycle3.LifecycleTransformer

class ConfereeModel {
    /**
     * data goes to the service untyped and unchecked; onSuccess receives the response string
     * unchanged.
     */
    fun inviteJoinConversation(life: LifecycleTransformer<Result<String>>,
                               token: String,
                               data: Any,
                               onSuccess:(msg: String)->Unit,
                               onError:(msg: String)->Unit){
        VcService.inviteJoinConversation(token, data)
            .compose(life)
            .compose(ErrorTransformer.getInstance())
            .subscribe(object : BaseSubscriber<String>(){
                override fun onError(ex: ApiException) {
                    onError.invoke(ex.message)
                }

                // A null payload is dropped, so in that case neither onSuccess nor onError is
                // called.
                override fun onNext(t: String?) {
                    if (t != null) {
                        onSuccess.invoke(t)
                    }
                }

                // Completion needs no action because results are delivered in onNext.
                override fun onComplete() {

                }
            })
    }

    /**
     * Fetches the conferee members for mettingId, filtered by status. A non-null empty list still
     * reaches onSuccess.
     */
    fun queryJoinConversationPerson(life: LifecycleTransformer<Result<List<MeetingMember>>>,
                               token: String,
                               mettingId: String,
                               status: String,
                               onSuccess:(data: List<MeetingMember>)->Unit,
                               onError:(msg: String)->Unit){
        VcService.queryJoinConversationPerson(token, mettingId, status)
            .compose(life)
            .compose(ErrorTransformer.getInstance())
            .subscribe(object : BaseSubscriber<List<MeetingMember>>(){
                override fun onError(ex: ApiException) {
                    onError.invoke(ex.message)
                }

                // As above, a null list invokes neither callback.
                override fun onNext(t: List<MeetingMember>?) {
                    if (t != null) {
                        onSuccess.invoke(t!!)
                    }
                }

                override fun onComplete() {

                }
            })
    }
}
