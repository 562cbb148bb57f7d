/*
 * Loads a project's task labels for a picker. taskLabelList forwards the lifecycle transformer,
 * token and project id to the injected label model. The model's success lambda stores the list in
 * taskLabelListSuccessData, and its error lambda stores the message in taskLabelListError.
 */
package com.belrizo.task.viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.norrarix.ddbeslibrary.bean.TaskLabelCreateBean
import com.norrarix.ddbeslibrary.request.Result
import com.belrizo.task.inject.DaggerProgramComponent
import com.belrizo.task.models.TaskLabelModel
import com.trello.rxlifecycle3.LifecycleTransformer
import javax.inject.Inject

class TaskLabelSelectViewModel : ViewModel() {
    @Inject
    lateinit var model: TaskLabelModel

    val taskLabelListSuccessData = MutableLiveData<List<TaskLabelCreateBean>>()
    val taskLabelListError = MutableLiveData<String>()

    init {
        DaggerProgramComponent.builder().build().inject(this)
    }

    fun taskLabelList(life: LifecycleTransformer<Result<List<TaskLabelCreateBean>>>, token: String, projectId: String) {
        // Each call overwrites the previously stored list, and an observer that attaches later
        // receives only the latest one.
        model.taskLabelList(life, token, projectId, {
            taskLabelListSuccessData.value = it
        }, {
            taskLabelListError.value = it
        })
    }

}
