/*
 * Wraps TaskService calls for project labels, a single task board's list, project notices and the
 * free-claim permission check into callback-style methods. Every method follows one pipeline. The
 * service stream first passes through the caller's lifecycle transformer and then through
 * ErrorTransformer, after which it carries the bare payload type. It is then subscribed with a
 * BaseSubscriber that passes ApiException messages to onError and payloads to onSuccess. The class
 * holds no state, so calls may come in any order and each starts its own subscription.
 */
package com.belrizo.task.models

import com.norrarix.ddbeslibrary.bean.ProjectFreeClaimPermissionBean
import com.norrarix.ddbeslibrary.bean.ProjectNoticeBean
import com.norrarix.ddbeslibrary.bean.TaskBoardListBean
import com.norrarix.ddbeslibrary.bean.TaskLabelCreateBean
import com.norrarix.ddbeslibrary.request.Result
import com.norrarix.ddbeslibrary.request.exception.ApiException
import com.norrarix.ddbeslibrary.request.exception.BaseSubscriber
import com.norrarix.ddbeslibrary.request.exception.ErrorTransformer
import com.norrarix.ddbeslibrary.service.TaskService
import com.trello.rxlifecycle3.LifecycleTransformer

class TaskLabelModel {

    /**
     * Sends the label fields in map to the server; onSuccess gets whatever payload comes back, and
     * a null payload fires neither callback.
     */
    fun addTaskLabel(
        life: LifecycleTransformer<Result<Any>>,
        token: String,
        map: HashMap<String, Any>,
        onSuccess: (Any) -> Unit,
        onError: (String) -> Unit
    ) {
        // The lifecycle transformer has to be composed before ErrorTransformer because it is typed
        // on Result<Any>, the stream's type before ErrorTransformer changes it to the bare
        // payload.
        TaskService.addTaskLabel(token, map)
            .compose(life)
            .compose(ErrorTransformer.getInstance())
            .subscribe(object : BaseSubscriber<Any>() {
                // Only the exception's message reaches the caller; the exception object itself is
                // not passed on.
                override fun onError(ex: ApiException) {
                    onError(ex.message)
                }

                override fun onNext(t: Any?) {
                    t?.let { onSuccess(it) }
                }

                // Completion is ignored, so callers learn the outcome only through onSuccess or
                // onError.
                override fun onComplete() {
                }

            })
    }

    /**
     * Same pipeline as addTaskLabel against the update call, and a null payload likewise fires no
     * callback.
     */
    fun updateTaskLabel(
        life: LifecycleTransformer<Result<Any>>,
        token: String,
        map: HashMap<String, Any>,
        onSuccess: (Any) -> Unit,
        onError: (String) -> Unit
    ) {
        TaskService.updateTaskLabel(token, map)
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

    /**
     * Removes the label identified by tagId, passing a single id rather than a field map.
     */
    fun deleteTaskLabel(
        life: LifecycleTransformer<Result<Any>>,
        token: String,
        tagId: String,
        onSuccess: (Any) -> Unit,
        onError: (String) -> Unit
    ) {
        TaskService.deleteTaskLabel(token, tagId)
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

    /**
     * Fetches the labels of the project identified by projectId.
     */
    fun taskLabelList(
        life: LifecycleTransformer<Result<List<TaskLabelCreateBean>>>,
        token: String,
        projectId: String,
        onSuccess: (List<TaskLabelCreateBean>) -> Unit,
        onError: (String) -> Unit
    ) {
        TaskService.taskLabelList(token, projectId)
            .compose(life)
            .compose(ErrorTransformer.getInstance())
            .subscribe(object : BaseSubscriber<List<TaskLabelCreateBean>>() {
                override fun onError(ex: ApiException) {
                    onError(ex.message)
                }

                override fun onNext(t: List<TaskLabelCreateBean>?) {
                    // A null payload becomes a new empty list, so whenever a value arrives
                    // onSuccess gets a non-null list. For example, a project without labels still
                    // yields an empty list that the caller can show.
                    if (t != null) onSuccess(t) else onSuccess(ArrayList<TaskLabelCreateBean>())
                }
                override fun onComplete() {
                }

            })
    }
    /**
     * 获得单个任务版列表
     */
    fun getSingleTaskListData(
        accessToken: String,
        map: HashMap<String, Any>,
        life: LifecycleTransformer<Result<TaskBoardListBean>>,
        onSuccess: (TaskBoardListBean) -> Unit,
        onError: (String) -> Unit
    ) {
            // The request parameters are taken whole from map, and the lifecycle transformer is
            // typed on Result<TaskBoardListBean> for the same ordering reason as in addTaskLabel.
            TaskService.getSingleTaskListData(accessToken,map).compose(life)
                    .compose(ErrorTransformer.getInstance())
                    .subscribe(object : BaseSubscriber<TaskBoardListBean>() {
                        override fun onError(ex: ApiException) {
                            onError(ex.message)
                        }

                        override fun onNext(t: TaskBoardListBean?) {
                            // Unlike the label methods, a null board is reported through onError
                            // with a fixed message, so each arriving value reaches exactly one
                            // callback.
                            t?.let {
                                onSuccess(t)
                            } ?: run {
                                onError("请求列表失败")
                            }
                        }

                        override fun onComplete() {

                        }

                    })


    }


    /**
     * Loads the notice of the project identified by projectId; a null notice fires neither
     * callback.
     */
    fun getProjectNotice(
        life: LifecycleTransformer<Result<ProjectNoticeBean>>,
        token: String,
        projectId: String,
        onSuccess: (ProjectNoticeBean) -> Unit,
        onError: (String) -> Unit
    ) {
        TaskService.getProjectNotice(token, projectId)
            .compose(life)
            .compose(ErrorTransformer.getInstance())
            .subscribe(object : BaseSubscriber<ProjectNoticeBean>() {

                override fun onNext(bean: ProjectNoticeBean?) {
                    bean?.let {
                        onSuccess(it)
                    }
                }

                override fun onError(ex: ApiException) {
                    onError(ex.message)
                }

                override fun onComplete() {
                }

            })
    }


    /**
     * Asks whether free claiming is allowed in the project; the answer arrives as a
     * ProjectFreeClaimPermissionBean, and a null bean fires neither callback.
     */
    fun dealIsHaveFreeClaimPermission(
        life: LifecycleTransformer<Result<ProjectFreeClaimPermissionBean>>,
        token: String,
        projectId: String,
        onSuccess: (ProjectFreeClaimPermissionBean) -> Unit,
        onError: (String) -> Unit
    ) {
        TaskService.dealIsHaveFreeClaimPermission(token, projectId)
            .compose(life)
            .compose(ErrorTransformer.getInstance())
            .subscribe(object : BaseSubscriber<ProjectFreeClaimPermissionBean>() {

                override fun onNext(bean: ProjectFreeClaimPermissionBean?) {
                    bean?.let {
                        onSuccess(it)
                    }
                }

                override fun onError(ex: ApiException) {
                    onError(ex.message)
                }

                override fun onComplete() {
                }

            })
    }
}
