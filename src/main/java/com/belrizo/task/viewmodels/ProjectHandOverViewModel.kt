/*
 * Connects a member-dismissal flow to ProgramModel. Each network method passes its arguments and
 * two callbacks to the model: the success result goes into one LiveData and the error message into
 * the paired error LiveData. Dagger fills the lateinit model in the init block, before any method
 * can use it. completeProject builds up a local, de-duplicated list of hand-over entries without
 * any network call.
 */
package com.belrizo.task.viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.norrarix.ddbeslibrary.bean.ProgramBean
import com.norrarix.ddbeslibrary.request.Result
import com.belrizo.task.inject.DaggerProgramComponent
import com.belrizo.task.models.ProgramModel
import com.belrizo.task.models.bean.HandOverProjectBean
import com.trello.rxlifecycle3.LifecycleTransformer
import javax.inject.Inject

class ProjectHandOverViewModel : ViewModel() {

    init {
        DaggerProgramComponent.builder()
            .build()
            .inject(this)
    }

    @Inject
    lateinit var model: ProgramModel

    // dismiss member
    val dismissMemberObservable = MutableLiveData<Any>()
    val dismissMemberErrorObservable = MutableLiveData<String>()

    // get create program list
    val projectListObservable = MutableLiveData<List<ProgramBean>>()
    val projectListErrorObservable = MutableLiveData<String>()

    // complete program when dismiss the member
    val completeProjectListObservable = MutableLiveData<ArrayList<HandOverProjectBean>>()

    // handover the program of the member who will be dismissed.
    val handOverProgramListObservable = MutableLiveData<Any>()
    val handOverProgramListErrorObservable = MutableLiveData<String>()

    fun dismissMember(
        life: LifecycleTransformer<Result<Any>>,
        token: String,
        users: List<String>,
        companyId: String
    ) {
        // Observers cannot tell which dismissal a value belongs to, because a later call
        // overwrites the same LiveData.
        model.leaveUser(life, token, users, companyId, {
            dismissMemberObservable.value = it
        }, {
            dismissMemberErrorObservable.value = it
        })
    }

    fun getOrgCreateProgramList(
        token: String,
        userId: String,
        companyId: String,
        life: LifecycleTransformer<Result<MutableList<ProgramBean>>>
    ) {
        // A successful result replaces the whole list in projectListObservable, and a failure
        // leaves the previous list in place.
        model.getOrgCreateProgramList(token, userId, companyId, life, {
            projectListObservable.value = it
        }, {
            projectListErrorObservable.value = it
        })
    }

    fun completeProject(bean: HandOverProjectBean) {
        // If no entry has been added yet, the value is null, so a new list is created here.
        var list = completeProjectListObservable.value
        if (list == null) {
            list = ArrayList()
        }
        // contains uses the bean's equals, so adding an equal bean twice leaves a single entry.
        if (!list.contains(bean)) {
            list.add(bean)
        }

        // The same list instance is assigned back, and LiveData's setValue still notifies
        // observers of the change.
        completeProjectListObservable.value = list
    }

    /**
     * The list comes in as an argument, so this method does not read completeProjectListObservable
     * itself.
     */
    fun handOverProgramList(
        token: String,
        list: ArrayList<HandOverProjectBean>,
        life: LifecycleTransformer<Result<Any>>
    ) {
        model.handOverProgramList(token, list, life, {
            handOverProgramListObservable.value = it
        }, {
            handOverProgramListErrorObservable.value = it
        })
    }

}
