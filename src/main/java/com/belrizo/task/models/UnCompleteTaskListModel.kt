/*
 * Loads one page of uncomplete tasks for an organization and delivers the resulting bean to
 * callbacks. The TaskService Observable is bound to the caller's lifecycle, passed through
 * ErrorTransformer, and consumed by a BaseSubscriber that forwards the payload or the ApiException
 * message.
 */
package com.belrizo.task.models

import com.norrarix.ddbeslibrary.bean.UnCompleteListBean
import com.norrarix.ddbeslibrary.request.Result
import com.norrarix.ddbeslibrary.request.exception.ApiException
import com.norrarix.ddbeslibrary.request.exception.BaseSubscriber
import com.norrarix.ddbeslibrary.request.exception.ErrorTransformer
import com.norrarix.ddbeslibrary.service.TaskService
import com.trello.rxlifecycle3.LifecycleTransformer

class UnCompleteTaskListModel {
    fun getUnCompleteTask(life: LifecycleTransformer<Result<UnCompleteListBean>>,
                          token : String, organizationId: String, page: Int,
                          onSuccess: (UnCompleteListBean) -> Unit,
                          onError: (String)-> Unit) {
        // page is forwarded unchanged, so any paging bounds are left to TaskService.
        TaskService
            .getUnCompleteTask(token, organizationId, page)
            .compose(life)
            .compose(ErrorTransformer.getInstance())
            .subscribe(object : BaseSubscriber<UnCompleteListBean>() {
                override fun onError(ex: ApiException) {
                    onError(ex.message)
                }

                override fun onNext(bean: UnCompleteListBean?) {
                    // A null bean triggers no callback at all, neither success nor error.
                    bean?.let {
                        onSuccess(it)
                    }
                }

                override fun onComplete() {

                }

            })
    }
}
