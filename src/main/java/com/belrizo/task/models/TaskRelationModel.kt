/*
 * Fetches the tasks related to a given task from TaskService and reports the outcome through plain
 * Kotlin callbacks. The request is bound to the caller's lifecycle, passed through
 * ErrorTransformer, and consumed by a BaseSubscriber that forwards either the list or the error
 * message.
 */
package com.belrizo.task.models

import com.norrarix.ddbeslibrary.bean.MulTaskBean
import com.norrarix.ddbeslibrary.request.Result
import com.norrarix.ddbeslibrary.request.exception.ApiException
import com.norrarix.ddbeslibrary.request.exception.BaseSubscriber
import com.norrarix.ddbeslibrary.request.exception.ErrorTransformer
import com.norrarix.ddbeslibrary.service.TaskService
import com.trello.rxlifecycle3.LifecycleTransformer

class TaskRelationModel {
    fun relationTaskList(life: LifecycleTransformer<Result<List<MulTaskBean>>>,
                         token : String,
                         taskId: String,
                         type: Int,
                         onSuccess: (List<MulTaskBean>) -> Unit,
                         onError: (String)-> Unit) {
        // life is declared for the Result-wrapped stream, so it is composed before
        // ErrorTransformer, whose output is the unwrapped list the subscriber receives.
        TaskService.relationTaskList(token, taskId, type).compose(life)
            .compose(ErrorTransformer.getInstance())
            .subscribe(object :
                BaseSubscriber<List<MulTaskBean>?>() {
                override fun onError(ex: ApiException) {
                    onError(ex.message)
                }

                override fun onNext(mulTaskBeans: List<MulTaskBean>?) {
                    // A null list is dropped: neither onSuccess nor onError runs, so the caller
                    // gets no callback.
                    mulTaskBeans?.let {
                        onSuccess(it)
                    }
                }

                override fun onComplete() {

                }
            })
    }
}
