/*
 * Sends a project's quantization parameter to TaskService and reports the result through
 * callbacks. It uses the same lifecycle-bound, ErrorTransformer-wrapped BaseSubscriber chain as
 * the other models.
 */
package com.belrizo.task.models

import com.norrarix.ddbeslibrary.request.Result
import com.norrarix.ddbeslibrary.request.exception.ApiException
import com.norrarix.ddbeslibrary.request.exception.BaseSubscriber
import com.norrarix.ddbeslibrary.request.exception.ErrorTransformer
import com.norrarix.ddbeslibrary.service.TaskService
import com.trello.rxlifecycle3.LifecycleTransformer

class ProjectSettingRepository {

    /**
     * This method takes value before projectId, but TaskService.setProjectQuantizationParam
     * receives projectId first. value is forwarded with no range check.
     */
    fun setProjectQuantizationParam(life: LifecycleTransformer<Result<Any>>,
                                    token: String,
                                    value: Int,
                                    projectId: String,
                                    onSuccess: (Any) -> Unit,
                                    onError: (String?) -> Unit) {
        TaskService.setProjectQuantizationParam(token, projectId, value)
                .compose(life)
                .compose(ErrorTransformer.getInstance())
                .subscribe(object : BaseSubscriber<Any>(){
                    override fun onError(ex: ApiException) {
                        onError(ex.message)
                    }

                    override fun onNext(data: Any?) {
                        // A null payload reaches neither callback, so the caller hears nothing in
                        // that case.
                        data?.let { onSuccess(it) }
                    }

                    override fun onComplete() {
                    }
                })
    }
}
