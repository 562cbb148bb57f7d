/*
 * Loads a project's detail and sends a returnRecycleProject request with a type code through
 * TaskService, each as a one-shot call answered through callbacks. Both methods use the same
 * chain. The lifecycle transformer is applied to the raw Result stream, then ErrorTransformer
 * yields the payload type that the BaseSubscriber receives. The subscriber routes an ApiException
 * message, which may be null, or non-null data back to the caller.
 */
package com.belrizo.task.models

import com.norrarix.ddbeslibrary.bean.ProgramBean
import com.norrarix.ddbeslibrary.request.Result
import com.norrarix.ddbeslibrary.request.exception.ApiException
import com.norrarix.ddbeslibrary.request.exception.BaseSubscriber
import com.norrarix.ddbeslibrary.request.exception.ErrorTransformer
import com.norrarix.ddbeslibrary.service.TaskService
import com.trello.rxlifecycle3.LifecycleTransformer

class ProjectRecycleDetailModel {

    /**
     * life is typed on Result<ProgramBean> rather than ProgramBean because it is composed before
     * ErrorTransformer, which is what turns the stream into the payload type.
     */
    fun projectDetail(life: LifecycleTransformer<Result<ProgramBean>>, token: String, projectId: String, onSuccess: (ProgramBean) -> Unit, onError: (String?) -> Unit) {
        TaskService.projectDetail(token, projectId)
                .compose(life)
                .compose(ErrorTransformer.getInstance())
                .subscribe(object : BaseSubscriber<ProgramBean>() {
                    override fun onError(ex: ApiException) {
                        onError(ex.message)
                    }

                    override fun onNext(data: ProgramBean?) {
                        // A null ProgramBean reaches neither callback.
                        data?.let { onSuccess(it) }
                    }

                    override fun onComplete() {
                    }
                })
    }

    /**
     * type is forwarded unchanged to TaskService.returnRecycleProject, and nothing here checks its
     * range.
     */
    fun returnRecycleProject(life: LifecycleTransformer<Result<Any>>, token: String, projectId: String, type: Int, onSuccess: (Any) -> Unit, onError: (String?) -> Unit) {
        TaskService.returnRecycleProject(token, projectId, type)
                .compose(life)
                .compose(ErrorTransformer.getInstance())
                .subscribe(object : BaseSubscriber<Any>(){
                    override fun onError(ex: ApiException) {
                        onError(ex.message)
                    }

                    override fun onNext(data: Any?) {
                        data?.let { onSuccess(it) }
                    }

                    override fun onComplete() {
                    }
                })
    }
}
