/*
 * Wraps task-service calls for creating a task, creating a free-claim task and looking up a
 * company's capacity, turning each Rx stream into plain success and error callbacks. Every method
 * applies the caller's lifecycle transformer to the raw Result stream first, then
 * ErrorTransformer, which yields the payload type the BaseSubscriber consumes. Failures reach
 * onError only as the exception message. The class holds no state, so calls can be made in any
 * order.
 */
package com.belrizo.task.models

import com.norrarix.ddbeslibrary.bean.CapacityBean
import com.norrarix.ddbeslibrary.request.Result
import com.norrarix.ddbeslibrary.request.exception.ApiException
import com.norrarix.ddbeslibrary.request.exception.BaseSubscriber
import com.norrarix.ddbeslibrary.request.exception.ErrorTransformer
import com.norrarix.ddbeslibrary.service.TaskService
import com.trello.rxlifecycle3.LifecycleTransformer

class CreatTaskModel {
    /**
     * Posts taskModel with the token and passes the String the server returns to onSuccess; a null
     * payload calls neither callback.
     */
    fun createTask(
        life: LifecycleTransformer<Result<String>>,
        token: String,
        taskModel: Any,
        onSuccess: (String) -> Unit,
        onError: (String) -> Unit
    ) {
        // life must be composed before ErrorTransformer because its type is fixed to
        // Result<String>, which is the stream's shape before it is unwrapped.
        TaskService.createTask(token, taskModel)
            .compose(life)
            .compose(ErrorTransformer.getInstance())
            .subscribe(object : BaseSubscriber<String>() {
                override fun onError(ex: ApiException) {
                    onError.invoke(ex.message)
                }

                override fun onNext(s: String?) {
                    s?.let { onSuccess.invoke(it) }
                }

                override fun onComplete() {

                }
            })
    }

    /**
     * Same flow as createTask, against the free-claim endpoint.
     */
    fun createFreeClaimTask(
        life: LifecycleTransformer<Result<String>>,
        token: String,
        taskModel: Any,
        onSuccess: (String) -> Unit,
        onError: (String) -> Unit
    ) {
        TaskService.createFreeClaimTask(token, taskModel)
            .compose(life)
            .compose(ErrorTransformer.getInstance())
            .subscribe(object : BaseSubscriber<String>() {
                override fun onError(ex: ApiException) {
                    onError.invoke(ex.message)
                }

                override fun onNext(s: String?) {
                    s?.let { onSuccess.invoke(it) }
                }

                override fun onComplete() {

                }
            })
    }

    fun searchCompanyCapacity(
        life: LifecycleTransformer<Result<CapacityBean>>,
        token: String, companyId: String,
        onSuccess: (CapacityBean) -> Unit,
        onError: (String) -> Unit
    ) {
        TaskService.searchCompanyCapacity(token, companyId).compose(life)
            .compose(ErrorTransformer.getInstance())
            .subscribe(object : BaseSubscriber<CapacityBean>() {
                override fun onError(ex: ApiException) {
                    onError.invoke(ex.message)
                }

                override fun onNext(bean: CapacityBean?) {
                    bean?.let { onSuccess(it) }
                }

                override fun onComplete() {
                }
            })
    }
}
