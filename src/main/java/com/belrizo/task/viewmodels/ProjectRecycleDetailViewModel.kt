/*
 * Loads a project's detail and returns a project from the recycle bin, both through the injected
 * ProjectRecycleDetailModel. Each call sends its result through callbacks into a success LiveData
 * holding the ProgramBean or raw result. Failures go into a matching error-string LiveData, so
 * observers must watch both of the pair.
 */
package com.belrizo.task.viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.norrarix.ddbeslibrary.bean.ProgramBean
import com.norrarix.ddbeslibrary.request.Result
import com.belrizo.task.inject.DaggerProgramComponent
import com.belrizo.task.models.ProjectRecycleDetailModel
import com.trello.rxlifecycle3.LifecycleTransformer
import javax.inject.Inject

class ProjectRecycleDetailViewModel : ViewModel() {

    init {
        DaggerProgramComponent.builder()
            .build()
            .inject(this)
    }

    @Inject
    lateinit var module: ProjectRecycleDetailModel

    // project detail.
    val projectDetailObservable = MutableLiveData<ProgramBean>()
    val projectDetailErrorObservable = MutableLiveData<String>()

    // return project from recycle.
    val returnRecycleProjectObservable = MutableLiveData<Any>()
    val returnRecycleProjectErrorObservable = MutableLiveData<String>()

    /**
     * A newer detail result overwrites the previous ProgramBean, and an error leaves the last good
     * detail in place.
     */
    fun projectDetail(
        life: LifecycleTransformer<Result<ProgramBean>>,
        token: String,
        projectId: String
    ) {
        module.projectDetail(life, token, projectId, {
            projectDetailObservable.value = it
        }, {
            projectDetailErrorObservable.value = it
        })
    }

    /**
     * The change value is passed to the model unchanged, and this class puts no limit on its
     * range.
     */
    fun returnRecycleProject(
        life: LifecycleTransformer<Result<Any>>,
        token: String,
        projectId: String,
        change: Int
    ) {
        module.returnRecycleProject(life, token, projectId, change, {
            returnRecycleProjectObservable.value = it
        }, {
            returnRecycleProjectErrorObservable.value = it
        })
    }

}
