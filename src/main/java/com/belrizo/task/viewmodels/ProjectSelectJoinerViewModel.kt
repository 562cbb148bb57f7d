/*
 * Exposes project-member actions to the screen: listing joiners by keyword, adding members,
 * changing the manager, removing a member, transferring the creator role and changing a member's
 * claim permission. Each method forwards its arguments and the caller's lifecycle transformer to
 * the injected model, along with two lambdas. Those lambdas write the outcome into the matching
 * success or error LiveData, which the screen observes. The model is injected in init when the
 * view model is constructed.
 */
package com.belrizo.task.viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.norrarix.ddbeslibrary.bean.ProjectJoinerBean
import com.norrarix.ddbeslibrary.request.Result
import com.belrizo.task.inject.DaggerProgramComponent
import com.belrizo.task.models.ProjectSelectJoinerModel
import com.trello.rxlifecycle3.LifecycleTransformer
import javax.inject.Inject

/**
 * 项目选择负责人/成员
 */
class ProjectSelectJoinerViewModel : ViewModel() {
    /**
     * Filled by the Dagger component in init. Because it is lateinit, reading it before that
     * injection would throw.
     */
    @Inject
    lateinit var module: ProjectSelectJoinerModel

    /**
     * Holds the latest joiner list. LiveData replays its last value to each new observer, so a
     * re-attached screen sees the previous result without a new request.
     */
    val projectJoinerListObservable = MutableLiveData<List<ProjectJoinerBean>>()
    val projectJoinerListErrorObservable = MutableLiveData<String>()

    //    项目成员/负责人列表
    fun getProjectJoinerList(
        life: LifecycleTransformer<Result<MutableList<ProjectJoinerBean>>>,
        token: String,
        keyword: String,
        projectId: String
    ) {
        // The lifecycle transformer is passed down so the request can be bound to the caller's
        // lifecycle. LiveData's value setter must run on the main thread.
        module.getProjectJoinerList(life, token, keyword, projectId,
            { projectJoinerListObservable.value = it },
            { projectJoinerListErrorObservable.value = it })
    }

    /**
     * 添加项目成员
     */
    val addProjectJoinerObservable = MutableLiveData<Any>()
    val addProjectJoinerErrorObservable = MutableLiveData<String>()
    fun addProjectJoiner(life: LifecycleTransformer<Result<Any>>, token: String, userIds: ArrayList<String>, projectId: String) {
        module.addProjectJoiner(life, token, userIds, projectId,
                { addProjectJoinerObservable.value = it },
                { addProjectJoinerErrorObservable.value = it })
    }

    /**
     * 修改负责人
     */
    val changeProjectManagerObservable = MutableLiveData<Any>()
    val changeProjectManagerErrorObservable = MutableLiveData<String>()

    fun changeProjectManager(life: LifecycleTransformer<Result<Any>>, token: String, managerId: String, projectId: String) {
        module.changeProjectManager(life, token, managerId, projectId,
                { changeProjectManagerObservable.value = it },
                { changeProjectManagerErrorObservable.value = it })
    }

    /**
     * 删除项目成员
     */
    val deleteProjectJoinerObservable = MutableLiveData<Any>()
    val deleteProjectJoinerErrorObservable = MutableLiveData<String>()

    fun deleteProjectJoiner(life: LifecycleTransformer<Result<Any>>, token: String, userId: String, projectId: String) {
        module.deleteProjectJoiner(life, token, userId, projectId,
                { deleteProjectJoinerObservable.value = it },
                { deleteProjectJoinerErrorObservable.value = it })
    }

    /**
     * 移交创建者
     */
    fun transferCreater(life: LifecycleTransformer<Result<Any>>, token: String, map: HashMap<String, Any>,
                        onSuccess: (Any) -> Unit, onError: (String) -> Unit) {
        // Unlike the other actions, nothing is stored in LiveData here. The caller's own callbacks
        // go straight to the model, so no result is replayed to later observers.
        module.transfer(life, token, map, onSuccess, onError)
    }

    /**
     * 更改项目数据的认领权限
     */
    val changClaimPermissionSuccess = MutableLiveData<Any>()
    val changClaimPermissionError = MutableLiveData<String>()

    fun changClaimPermission(life: LifecycleTransformer<Result<Any>>, token: String, projectId: String, userId: String, claimPermission: Int) {

        module.changClaimPermission(life, token, projectId, userId, claimPermission,
                { changClaimPermissionSuccess.value = it },
                { changClaimPermissionError.value = it })

    }

    /**
     * Builds a new component on every construction and injects into this instance. This is the
     * only place the module field is set.
     */
    init {
        DaggerProgramComponent
                .builder()
                .build()
                .inject(this)
    }

}
