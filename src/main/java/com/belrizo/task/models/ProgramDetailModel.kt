/*
 * Fetches the chart data for one project through TaskService and delivers the list to a callback.
 */
package com.belrizo.task.models

import com.norrarix.ddbeslibrary.bean.TaskChartBean
import com.norrarix.ddbeslibrary.request.Result
import com.norrarix.ddbeslibrary.request.exception.ApiException
import com.norrarix.ddbeslibrary.request.exception.BaseSubscriber
import com.norrarix.ddbeslibrary.request.exception.ErrorTransformer
import com.norrarix.ddbeslibrary.service.TaskService
import com.trello.rxlifecycle3.LifecycleTransformer

class ProgramDetailModel {

    fun getTaskChart(
        token: String,
        projectId: String,
        life: LifecycleTransformer<Result<MutableList<TaskChartBean>>>,
        onSuccess: (MutableList<TaskChartBean>) -> Unit,
        onError: (String) -> Unit
    ) {
        // The lifecycle transformer runs on the Result-wrapped stream, then ErrorTransformer
        // unwraps it to the list type; a null list is dropped without calling either callback.
        TaskService.getTaskChart(token, projectId)
            .compose(life)
            .compose(ErrorTransformer.getInstance())
            .subscribe(object : BaseSubscriber<MutableList<TaskChartBean>>() {
                override fun onNext(list: MutableList<TaskChartBean>?) {
                    list?.let { onSuccess.invoke(it) }
                }

                override fun onError(ex: ApiException) {
                    onError.invoke(ex.message)
                }

                // Completion is ignored, so callers learn the outcome only from onSuccess or
                // onError.
                override fun onComplete() {

                }
            })

    }
}
