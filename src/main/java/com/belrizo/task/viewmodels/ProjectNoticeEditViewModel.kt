/*
 * Lets a screen add a project notice through ProjectNoticeEditRepository, which Dagger injects in
 * the init block. The repository reports the outcome through one of two callbacks, which set
 * either the success LiveData or the error-message LiveData.
 */
package com.belrizo.task.viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.norrarix.ddbeslibrary.request.Result
import com.belrizo.task.inject.DaggerProgramComponent
import com.belrizo.task.models.ProjectNoticeEditRepository
import com.trello.rxlifecycle3.LifecycleTransformer
import javax.inject.Inject

class ProjectNoticeEditViewModel : ViewModel() {

    init {
        DaggerProgramComponent.builder()
            .build()
            .inject(this)
    }

    @Inject
    lateinit var model: ProjectNoticeEditRepository

    // project notice add
    val projectNoticeAddSuccess = MutableLiveData<Any>()
    val projectNoticeAddError = MutableLiveData<String>()

    /**
     * The content and projectId are passed on unchanged, and nothing here checks for empty
     * strings.
     */
    fun projectNoticeAdd(
        life: LifecycleTransformer<Result<Any>>,
        token: String,
        content: String,
        projectId: String
    ) {
        model.projectNoticeAdd(life, token, content, projectId, {
            projectNoticeAddSuccess.value = it
        }, {
            projectNoticeAddError.value = it
        })
    }

}
