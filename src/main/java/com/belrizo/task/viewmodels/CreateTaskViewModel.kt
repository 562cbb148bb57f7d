/*
 * Wraps two injected models behind one view model: CreatTaskModel handles task creation and
 * capacity lookup, and TaskUpdateModel handles edits. Each method forwards the lifecycle
 * transformer, token and body unchanged, then routes the result into a matching pair of LiveData
 * fields. Observers read the payload from one field and the error text from its partner. Both
 * models are injected in init when the view model is constructed.
 */
package com.belrizo.task.viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.norrarix.ddbeslibrary.bean.CapacityBean
import com.norrarix.ddbeslibrary.request.Result
import com.belrizo.task.inject.DaggerProgramComponent
import com.belrizo.task.models.CreatTaskModel
import com.belrizo.task.models.TaskUpdateModel
import com.trello.rxlifecycle3.LifecycleTransformer
import javax.inject.Inject

class CreateTaskViewModel : ViewModel() {
    @Inject
    lateinit var module: CreatTaskModel

    @Inject
    lateinit var updateModule: TaskUpdateModel

    /**
     * Shared by createTask and createFreeClaimTask, so an observer cannot tell which call produced
     * a given value.
     */
    val createTaskObservable = MutableLiveData<String>()
    val createTaskErrorObservable = MutableLiveData<String>()

    val updateTaskObservable = MutableLiveData<Any>()
    val updateTaskErrorObservable = MutableLiveData<String>()

    val changTaskToNormalTypeSuccess = MutableLiveData<Any>()
    val changTaskToNormalTypeError = MutableLiveData<String>()

    val addTaskMemberSuccess = MutableLiveData<Any>()
    val addTaskMemberError = MutableLiveData<String>()

    val searchCompanyCapacitySuccess = MutableLiveData<CapacityBean>()
    val searchCompanyCapacityError = MutableLiveData<String>()

    fun createTask(
        life: LifecycleTransformer<Result<String>>,
        token: String,
        taskModel: Any
    ) {
        // Each callback overwrites its field, so an observer that is inactive while several
        // results arrive sees only the latest one.
        module.createTask(life, token, taskModel, { createTaskObservable.value = it }, {
            createTaskErrorObservable.value = it
        })
    }

    fun createFreeClaimTask(
        life: LifecycleTransformer<Result<String>>,
        token: String,
        taskModel: Any
    ) {
        module.createFreeClaimTask(life, token, taskModel, { createTaskObservable.value = it }, {
            createTaskErrorObservable.value = it
        })
    }

    fun updateTask(
        life: LifecycleTransformer<Result<Any>>,
        token: String,
        updateTaskModel: Any
    ) {
        updateModule.updateTask(life, token, updateTaskModel, { updateTaskObservable.value = it }, {
            updateTaskErrorObservable.value = it
        })
    }

    /**
     * Like addTaskMember below, this passes its body through as Any, and the view model does not
     * check its shape.
     */
    fun changTaskToNormalType(
        life: LifecycleTransformer<Result<Any>>,
        token: String,
        updateTaskModel: Any
    ) {
        updateModule.changTaskToNormalType(
            life,
            token,
            updateTaskModel,
            { changTaskToNormalTypeSuccess.value = it },
            { changTaskToNormalTypeError.value = it })
    }

    fun addTaskMember(
        life: LifecycleTransformer<Result<Any>>,
        token: String,
        updateTaskModel: Any
    ) {
        updateModule.addTaskMember(
            life,
            token,
            updateTaskModel,
            { addTaskMemberSuccess.value = it },
            { addTaskMemberError.value = it })
    }

    /**
     * Capacity lookup goes through module, the creation model, rather than through updateModule.
     */
    fun searchCompanyCapacity(
        life: LifecycleTransformer<Result<CapacityBean>>,
        token: String,
        companyId: String
    ) {
        module.searchCompanyCapacity(
            life,
            token,
            companyId,
            { searchCompanyCapacitySuccess.value = it },
            { searchCompanyCapacityError.value = it })
    }

    /**
     * Runs at construction and fills both lateinit models, so every method above can use them once
     * the object exists.
     */
    init {
        DaggerProgramComponent.builder().build().inject(this)
    }
}
