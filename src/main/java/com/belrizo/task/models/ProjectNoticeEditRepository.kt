/*
 * Sends a new project notice to TaskService and reports the outcome through callbacks. The content
 * and project id go into a key/value map. The request is bound to the caller's lifecycle and
 * passed through ErrorTransformer. A BaseSubscriber then forwards either an ApiException message
 * or non-null data.
 */
package com.belrizo.task.models

import com.norrarix.ddbeslibrary.request.Result
import com.norrarix.ddbeslibrary.request.exception.ApiException
import com.norrarix.ddbeslibrary.request.exception.BaseSubscriber
import com.norrarix.ddbeslibrary.request.exception.ErrorTransformer
import com.norrarix.ddbeslibrary.service.TaskService
import com.trello.rxlifecycle3.LifecycleTransformer
import java.util.HashMap

class ProjectNoticeEditRepository {

    fun projectNoticeAdd(life: LifecycleTransformer<Result<Any>>, token: String, content: String, projectId: String, onSuccess: (Any) -> Unit, onError: (String?) -> Unit) {
        val map = HashMap<String, Any>()
        // For example, content "Room changed" and projectId "p1" produce the map {content=Room
        // changed, projectId=p1}.
        map["content"] = content
        map["projectId"] = projectId
        TaskService.projectNoticeAdd(token, map)
                .compose(life)
                .compose(ErrorTransformer.getInstance())
                .subscribe(object : BaseSubscriber<Any>() {
                    override fun onError(ex: ApiException) {
                        onError(ex.message)
                    }

                    override fun onNext(data: Any?) {
                        // A null payload triggers neither onSuccess nor onError, so the caller
                        // gets no signal in that case.
                        data?.let { onSuccess(it) }
                    }

                    override fun onComplete() {
                    }
                })
    }
}
