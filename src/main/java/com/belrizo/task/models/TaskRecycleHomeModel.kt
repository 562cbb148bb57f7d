/*
 * Wraps the recycle-bin TaskService calls for listing, permanently deleting and restoring tasks
 * into callback-style methods. Each method composes the caller's lifecycle transformer onto the
 * service stream, then a second transformer that yields the bare payload. It subscribes with a
 * BaseSubscriber that sends ApiException messages to onError and non-null payloads to onSuccess.
 * No state is kept between calls.
 */
package com.belrizo.task.models

import com.norrarix.ddbeslibrary.bean.TaskRecycleListBean
import com.norrarix.ddbeslibrary.request.Result
import com.norrarix.ddbeslibrary.request.exception.ApiException
import com.norrarix.ddbeslibrary.request.exception.BaseSubscriber
import com.norrarix.ddbeslibrary.request.exception.ErrorTransformer
import com.norrarix.ddbeslibrary.request.exception.NoDataTransformer
import com.norrarix.ddbeslibrary.service.TaskService
import com.trello.rxlifecycle3.LifecycleTransformer

class TaskRecycleHomeModel {

    /**
     * 回收站任务列表
     */
    fun getTaskRecycleList(
        life: LifecycleTransformer<Result<TaskRecycleListBean>>,
        token: String,
        status: Int,
        projectId: String,
        page: Int,
        pageSize: Int,
        onSuccess: (TaskRecycleListBean) -> Unit,
        onError: (String) -> Unit
    ) {
        // status, projectId, page and pageSize go to the service unchanged and in this order.
        // Paging is left to the caller, which must pass the page number it wants on each call.
        TaskService.getTaskRecycleList(token, status, projectId, page, pageSize)
            .compose(life)
            .compose(ErrorTransformer.getInstance())
            .subscribe(object : BaseSubscriber<TaskRecycleListBean>() {
                override fun onError(ex: ApiException) {
                    onError(ex.message)
                }

                override fun onNext(t: TaskRecycleListBean?) {
                    // A null result page fires neither callback.
                    t?.let { onSuccess(it) }
                }

                override fun onComplete() {

                }

            })
    }

    /**
     * 回收站任务彻底删除
     * */
    fun deleteRecycleTask(
        life: LifecycleTransformer<Result<Any>>,
        token: String,
        taskId: String,
        onSuccess: (Any) -> Unit,
        onError: (String) -> Unit
    ) {
        // This is the only method here that composes NoDataTransformer rather than
        // ErrorTransformer.getInstance(). Its output still has to be a stream of Any to match the
        // subscriber below.
        TaskService.deleteRecycleTask(token, taskId)
            .compose(life)
            .compose(NoDataTransformer)
            .subscribe(object : BaseSubscriber<Any>() {

                override fun onError(ex: ApiException) {
                    onError(ex.message)
                }

                // onSuccess runs only for a non-null payload, so a delete whose response carries
                // no value produces no callback at all.
                override fun onNext(t: Any?) {
                    t?.let { onSuccess(it) }
                }

                override fun onComplete() {
                }

            })
    }

    /**
     * 回收站任务还原
     * */
    fun returnRecycleTask(
        life: LifecycleTransformer<Result<Any>>,
        token: String,
        taskId: String,
        onSuccess: (Any) -> Unit,
        onError: (String) -> Unit
    ) {
        // Restores the task identified by taskId through the same ErrorTransformer pipeline as
        // getTaskRecycleList, with the same null handling as the delete.
        TaskService.returnRecycleTask(token, taskId)
            .compose(life)
            .compose(ErrorTransformer.getInstance())
            .subscribe(object : BaseSubscriber<Any>() {

                override fun onError(ex: ApiException) {
                    onError(ex.message)
                }

                override fun onNext(t: Any?) {
                    t?.let { onSuccess(it) }
                }

                override fun onComplete() {
                }

            })
    }


}
