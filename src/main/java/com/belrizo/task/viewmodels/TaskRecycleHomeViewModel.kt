/*
 * Exposes the task recycle bin to the UI: fetching a paged list, deleting a task and returning a
 * task each pass their arguments to the injected TaskRecycleHomeModel and publish the outcome
 * through LiveData. Each operation has a success and an error LiveData. The model's first callback
 * fills the success one, and its second callback fills the String error one. The module is
 * injected in init, so it is set before any method can be called.
 */
package com.belrizo.task.viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.norrarix.ddbeslibrary.bean.TaskRecycleListBean
import com.norrarix.ddbeslibrary.request.Result
import com.belrizo.task.inject.DaggerProgramComponent
import com.belrizo.task.models.TaskRecycleHomeModel
import com.trello.rxlifecycle3.LifecycleTransformer
import javax.inject.Inject

class TaskRecycleHomeViewModel : ViewModel() {
    /**
     * Injection runs here, ahead of the property initializers below; module is lateinit with no
     * initializer, so nothing after this resets it.
     */
    init {
        DaggerProgramComponent.builder().build().inject(this)
    }
    @Inject
    lateinit var module: TaskRecycleHomeModel
    val taskRecycleListObservable = MutableLiveData<TaskRecycleListBean>()
    val taskRecycleListErrorObservable = MutableLiveData<String>()
    val deleteRecycleTaskObservable = MutableLiveData<Any>()
    val deleteRecycleTaskErrorObservable = MutableLiveData<String>()
    val returnRecycleTaskObservable = MutableLiveData<Any>()
    val returnRecycleTaskErrorObservable = MutableLiveData<String>()

    fun getTaskRecycleList(
        life: LifecycleTransformer<Result<TaskRecycleListBean>>,
        token: String,
        page: Int,
        pageSize: Int,
        projectId: String,
        action: Int
    ) {
        // Results are written with value, which LiveData allows only on the main thread, and
        // observers receive just the most recently delivered page.
        module.getTaskRecycleList(life, token, pageSize, projectId, page,action
            , { taskRecycleListObservable.value = it }, {
                taskRecycleListErrorObservable.value = it
            })
    }

    fun deleteRecycleTask(life: LifecycleTransformer<Result<Any>>,token: String, taskId: String) {
        module.deleteRecycleTask(life,token, taskId, {deleteRecycleTaskObservable.value=it},{
            deleteRecycleTaskErrorObservable.value=it
        })
    }

    fun returnRecycleTask(life: LifecycleTransformer<Result<Any>>,token: String, taskId: String) {
        module.returnRecycleTask(life,token, taskId, {returnRecycleTaskObservable.value=it},{
            returnRecycleTaskErrorObservable.value=it
        })
    }
}
