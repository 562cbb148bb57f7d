/*
 * Forwards an add-members request for a project to the injected ProjectSelectJoinerModel. The
 * outcome comes back through two LiveData fields: the success payload in one and the error text in
 * the other.
 */
package com.belrizo.task.viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.norrarix.ddbeslibrary.request.Result
import com.belrizo.task.inject.DaggerProgramComponent
import com.belrizo.task.models.ProjectSelectJoinerModel
import com.trello.rxlifecycle3.LifecycleTransformer
import javax.inject.Inject

class CreateProgramViewModel : ViewModel() {
    @Inject
    lateinit var module: ProjectSelectJoinerModel

    val addProjectJoinerObservable = MutableLiveData<Any>()
    val addProjectJoinerErrorObservable = MutableLiveData<String>()

    fun addProjectJoiner(
        life: LifecycleTransformer<Result<Any>>,
        token: String,
        userIds: ArrayList<String>,
        projectId: String
    ) {
        // Both callbacks set value, which LiveData allows only on the main thread, so the model
        // must deliver its results there.
        module.addProjectJoiner(life, token, userIds, projectId,
            { addProjectJoinerObservable.value = it }, { addProjectJoinerErrorObservable.value = it })
    }

    init {
        DaggerProgramComponent.builder().build().inject(this)
    }
}
