/*
 * Wraps task requests to TaskService in callback-style methods: fetching a task's details and its
 * log list, posting a trend entry, deleting a task and claiming it. Each method builds the request
 * observable and applies the caller's lifecycle transformer first. It then applies
 * ErrorTransformer (NoDataTransformer for createTrend) and subscribes with a BaseSubscriber that
 * passes ApiException messages to onError and non-null items to onSuccess. No state is kept
 * between calls, so the methods can be called in any order, and each call starts its own
 * subscription.
 */
package com.belrizo.task.models

import com.norrarix.ddbeslibrary.bean.CreateTaskCommentUploadFileBean
import com.norrarix.ddbeslibrary.bean.TaskDetailBean
import com.norrarix.ddbeslibrary.bean.TaskLogListBean
import com.norrarix.ddbeslibrary.bean.TaskTendBean
import com.norrarix.ddbeslibrary.request.Result
import com.norrarix.ddbeslibrary.request.exception.ApiException
import com.norrarix.ddbeslibrary.request.exception.BaseSubscriber
import com.norrarix.ddbeslibrary.request.exception.ErrorTransformer
import com.norrarix.ddbeslibrary.request.exception.NoDataTransformer
import com.norrarix.ddbeslibrary.service.TaskService
import com.trello.rxlifecycle3.LifecycleTransformer

class TaskDetailModel {
    /**
     * The lifecycle transformer is typed on the raw Result wrapper because it is composed before
     * ErrorTransformer, while the subscriber receives the unwrapped TaskDetailBean.
     */
    fun getTaskDetail(life: LifecycleTransformer<Result<TaskDetailBean>>,
                      token: String, taskId:String,
                      onSuccess: (TaskDetailBean)-> Unit, onError: (String)-> Unit){
        TaskService.getTaskDetail(token, taskId)
            .compose(life).compose(ErrorTransformer.getInstance())
            .subscribe(object: BaseSubscriber<TaskDetailBean>(){
                override fun onError(ex: ApiException) {
                    onError.invoke(ex.message)
                }

                override fun onNext(t: TaskDetailBean?) {
                    // A null item is dropped, so neither onSuccess nor onError fires for that
                    // emission.
                    t?.let { onSuccess.invoke(it) }
                }

                // Completion is ignored, so callers only hear back through onSuccess or onError.
                override fun onComplete() {
                }
            })
    }
    /**
     * limit defaults to 1 and is passed unchanged as the third argument to
     * TaskService.watchLogList.
     */
    fun watchLogList(life: LifecycleTransformer<Result<List<TaskLogListBean>>>,
                     token: String,taskId: String, onSuccess: (List<TaskLogListBean>)-> Unit,
                     onError: (String)-> Unit, limit: Int = 1){
        TaskService.watchLogList(token,taskId,limit)
            .compose(life).compose(ErrorTransformer.getInstance())
            .subscribe(object:BaseSubscriber<List<TaskLogListBean>>(){
                override fun onError(ex: ApiException) {
                    onError.invoke(ex.message)
                }

                override fun onNext(t: List<TaskLogListBean>?) {
                    // The list is forwarded as received, so an empty list still reaches onSuccess;
                    // only null is skipped.
                    t?.let { onSuccess.invoke(it) }
                }

                override fun onComplete() {
                }
            })
    }
    fun createTrend(life: LifecycleTransformer<Result<Any>>,
                    token: String, taskId: String, parentCommentId: String = "",
                    content: String, urls: List<CreateTaskCommentUploadFileBean>,
                    onSuccess: (Any)-> Unit, onError: (String)-> Unit,
                    limit: Int = 3){
        // urls is copied with toMutableList into the TaskTendBean body, and NoDataTransformer
        // takes the place of the ErrorTransformer used by the other methods.
        TaskService.createTrend(token, TaskTendBean(
            parentCommentId = parentCommentId,
            taskId = taskId,
            content = content,
            urls = urls.toMutableList()
        )).compose(life).compose(NoDataTransformer)
            .subscribe(object: BaseSubscriber<Any>(){
                override fun onError(ex: ApiException) {
                    onError.invoke(ex.message)
                }

                override fun onNext(t: Any?) {
                    t?.let { onSuccess.invoke(it) }
                }

                override fun onComplete() {
                }
            })
    }
    /**
     * Deletion follows the same pattern, and onSuccess gets whatever non-null value the
     * transformer emits, typed only as Any.
     */
    fun deleteTask(life: LifecycleTransformer<Result<Any>>,
                   token: String, taskId: String,
                   onSuccess: (Any)-> Unit, onError: (String)-> Unit){
        TaskService.deleteTask(token, taskId)
            .compose(life).compose(ErrorTransformer.getInstance())
            .subscribe(object: BaseSubscriber<Any>() {
                override fun onError(ex: ApiException) {
                    onError.invoke(ex.message)
                }

                override fun onNext(t: Any?) {
                    t?.let { onSuccess.invoke(it) }
                }

                override fun onComplete() {
                }
            })
    }
    /**
     * Claiming mirrors deleteTask apart from the TaskService call, with the same callback rules
     * for null items and errors.
     */
    fun claimTask(life: LifecycleTransformer<Result<Any>>,
                  token: String, taskId: String,
                  onSuccess: (Any)-> Unit, onError: (String)-> Unit){
        TaskService.claimTask(token, taskId)
            .compose(life).compose(ErrorTransformer.getInstance())
            .subscribe(object: BaseSubscriber<Any>() {
                override fun onError(ex: ApiException) {
                    onError.invoke(ex.message)
                }

                override fun onNext(t: Any?) {
                    t?.let { onSuccess.invoke(it) }
                }

                override fun onComplete() {
                }
            })
    }
}
