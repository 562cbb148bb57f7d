/*
 * Creates, edits and deletes task labels by forwarding each request to the injected label model.
 * Each of the three operations has its own success and error LiveData, so the screen can tell
 * which one finished. Add and update take a field map built by the caller, while delete needs only
 * the tag id.
 */
package com.belrizo.task.viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.norrarix.ddbeslibrary.request.Result
import com.belrizo.task.inject.DaggerProgramComponent
import com.belrizo.task.models.TaskLabelModel
import com.trello.rxlifecycle3.LifecycleTransformer
import javax.inject.Inject

class TaskCreateNewLabelViewModel : ViewModel() {
    @Inject
    lateinit var model: TaskLabelModel

    fun addTaskLabel(
        life: LifecycleTransformer<Result<Any>>,
        token: String,
        map: HashMap<String, Any>
    ) {
        // The map is forwarded without any checks, so the caller decides every field sent for the
        // new label.
        model.addTaskLabel(life, token, map,
            { addSuccessData.value = it },
            { addError.value = it })
    }

    val addSuccessData = MutableLiveData<Any>()
    val addError = MutableLiveData<String>()

    fun updateTaskLabel(
        life: LifecycleTransformer<Result<Any>>,
        token: String,
        map: HashMap<String, Any>
    ) {
        model.updateTaskLabel(life, token, map,
            { updateSuccessData.value = it },
            { updateError.value = it })
    }

    val updateSuccessData = MutableLiveData<Any>()
    val updateError = MutableLiveData<String>()

    fun deleteTaskLabel(
        life: LifecycleTransformer<Result<Any>>,
        token: String,
        tagId: String
    ) {
        // Deletion is keyed only by tagId. Its outcome goes to deleteSuccessData or deleteError,
        // kept separate from the add and update pairs.
        model.deleteTaskLabel(life, token, tagId,
            { deleteSuccessData.value = it },
            { deleteError.value = it })
    }

    val deleteSuccessData = MutableLiveData<Any>()
    val deleteError = MutableLiveData<String>()

    init {
        DaggerProgramComponent
            .builder()
            .build()
            .inject(this)
    }
}
