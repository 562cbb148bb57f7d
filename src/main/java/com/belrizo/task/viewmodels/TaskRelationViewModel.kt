/*
 * Loads the tasks related to a given task by passing the call to the injected TaskRelationModel,
 * then publishes either the returned task list or a String error through separate LiveData.
 */
package com.belrizo.task.viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.norrarix.ddbeslibrary.bean.MulTaskBean
import com.norrarix.ddbeslibrary.request.Result
import com.belrizo.task.inject.DaggerProgramComponent
import com.belrizo.task.models.TaskRelationModel
import com.trello.rxlifecycle3.LifecycleTransformer
import javax.inject.Inject

class TaskRelationViewModel : ViewModel() {
    val relationTaskListObservable = MutableLiveData<List<MulTaskBean>>()
    val relationTaskListErrorObservable = MutableLiveData<String>()

    /**
     * Field injection here fills module before relationTaskList can be called; the LiveData fields
     * declared above are already initialized by this point.
     */
    init {
        DaggerProgramComponent.builder().build().inject(this)
    }

    @Inject
    lateinit var module: TaskRelationModel

    fun relationTaskList(
        life: LifecycleTransformer<Result<List<MulTaskBean>>>,
        token: String,
        taskId: String,
        action: Int
    ) {
        module.relationTaskList(life, token, taskId, action, {
            relationTaskListObservable.value = it
        }, {
            relationTaskListErrorObservable.value = it
        })
    }
}
