/*
 * Sends task changes to the updateTask, updateTaskStatus, changTaskToNormalType and addTaskMember
 * endpoints of TaskService and reports back through callbacks. Each method passes an untyped
 * request body, binds the Observable to the supplied lifecycle, applies ErrorTransformer, and
 * subscribes with a BaseSubscriber. That subscriber sends a non-null payload to onSuccess or the
 * ApiException message to onError. The methods share no state, so they can be called in any order.
 */
package com.belrizo.task.models

import com.norrarix.ddbeslibrary.request.Result
import com.norrarix.ddbeslibrary.request.exception.ApiException
import com.norrarix.ddbeslibrary.request.exception.BaseSubscriber
import com.norrarix.ddbeslibrary.request.exception.ErrorTransformer
import com.norrarix.ddbeslibrary.service.TaskService
import com.trello.rxlifecycle3.LifecycleTransformer

class TaskUpdateModel {
    /**
     * updateTaskModel is typed Any and handed to TaskService as-is, so nothing here inspects or
     * validates it.
     */
    fun updateTask(life: LifecycleTransformer<Result<Any>>,
                   token : String,
                   updateTaskModel: Any,
                   onSuccess: (Any) -> Unit,
                   onError: (String)-> Unit) {
        // life is declared for the Result-wrapped stream, so it is composed before
        // ErrorTransformer, whose output is what the subscriber receives.
        TaskService.updateTask(token, updateTaskModel).compose(life)
            .compose(ErrorTransformer.getInstance())
            .subscribe(object :
                BaseSubscriber<Any?>() {
                override fun onError(ex: ApiException) {
                    onError(ex.message)
                }

                override fun onNext(result: Any?) {
                    // A null result is dropped silently: neither onSuccess nor onError runs, so
                    // the caller is never notified.
                    result?.let {
                        onSuccess(it)
                    }
                }

                // Completion is ignored, so results reach the caller only through onNext and
                // onError.
                override fun onComplete() {

                }
            })
    }

    fun updateTaskStatus(life: LifecycleTransformer<Result<Any>>,
                   token : String,
                   updateTaskModel: Any,
                   onSuccess: (Any) -> Unit,
                   onError: (String)-> Unit) {
        // Uses the same pipeline and null handling as updateTask and differs only in the
        // TaskService call.
        TaskService.updateTaskStatus(token, updateTaskModel).compose(life)
            .compose(ErrorTransformer.getInstance())
            .subscribe(object :
                BaseSubscriber<Any?>() {
                override fun onError(ex: ApiException) {
                    onError(ex.message)
                }

                override fun onNext(result: Any?) {
                    result?.let {
                        onSuccess(it)
                    }
                }

                override fun onComplete() {

                }
            })
    }

    fun changTaskToNormalType(life: LifecycleTransformer<Result<Any>>,
                         token : String,
                         updateTaskModel: Any,
                         onSuccess: (Any) -> Unit,
                         onError: (String)-> Unit) {
        // Uses the same pipeline as updateTask and targets the changTaskToNormalType service call.
        TaskService.changTaskToNormalType(token, updateTaskModel).compose(life)
            .compose(ErrorTransformer.getInstance())
            .subscribe(object :
                BaseSubscriber<Any?>() {
                override fun onError(ex: ApiException) {
                    onError(ex.message)
                }

                override fun onNext(result: Any?) {
                    result?.let {
                        onSuccess(it)
                    }
                }

                override fun onComplete() {

                }
            })
    }

    fun addTaskMember(life: LifecycleTransformer<Result<Any>>,
                              token : String,
                              updateTaskModel: Any,
                              onSuccess: (Any) -> Unit,
                              onError: (String)-> Unit) {
        // Uses the same pipeline as updateTask and targets the addTaskMember service call.
        TaskService.addTaskMember(token, updateTaskModel).compose(life)
            .compose(ErrorTransformer.getInstance())
            .subscribe(object :
                BaseSubscriber<Any?>() {
                override fun onError(ex: ApiException) {
                    onError(ex.message)
                }

                override fun onNext(result: Any?) {
                    result?.let {
                        onSuccess(it)
                    }
                }

                override fun onComplete() {

                }
            })
    }
}
