/*
 * Sends the request that starts a video conversation and passes the created conference back
 * through callbacks. The types require the lifecycle transformer to run on the Result-wrapped
 * stream before ErrorTransformer unwraps it.
 */
package com.dalvirix.lib.vc.models

import com.norrarix.ddbeslibrary.bean.ConfCreate
import com.norrarix.ddbeslibrary.request.Result
import com.norrarix.ddbeslibrary.request.exception.ApiException
import com.norrarix.ddbeslibrary.request.exception.BaseSubscriber
import com.norrarix.ddbeslibrary.request.exception.ErrorTransformer
import com.norrarix.ddbeslibrary.service.VcService
import com.trello.rxlifecycle3.LifecycleTransformer

class LaunchVideoConversationModel {
    /**
     * onSuccess receives the ConfCreate payload, and onError receives the ApiException message.
     */
    fun launchVideoConversation(life: LifecycleTransformer<Result<ConfCreate>>,
                                token: String,
                                data: Any,
                                onSuccess:(data: ConfCreate)->Unit,
                                onError:(msg: String)->Unit){
        VcService.launchVideoConversation(token, data)
            .compose(life)
            .compose(ErrorTransformer.getInstance())
            .subscribe(object : BaseSubscriber<ConfCreate>(){
                override fun onError(ex: ApiException) {
                    onError.invoke(ex.message)
                }

                // A null payload invokes neither callback, so in that case the caller gets no
                // signal.
                override fun onNext(t: ConfCreate?) {
                    if (t != null) {
                        onSuccess.invoke(t!!)
                    }
                }

                // Completion needs no handling because the result already arrived in onNext.
                override fun onComplete() {

                }
            })
    }
}
