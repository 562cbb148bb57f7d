/*
 * Fetches one page of an organization's unfinished tasks through an injected
 * UnCompleteTaskListModel. It exposes the outcome as two LiveData values, one for the returned
 * bean and one for the error message.
 */
package com.belrizo.task.viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.norrarix.ddbeslibrary.bean.UnCompleteListBean
import com.norrarix.ddbeslibrary.request.Result
import com.belrizo.task.inject.DaggerProgramComponent
import com.belrizo.task.models.UnCompleteTaskListModel
import com.trello.rxlifecycle3.LifecycleTransformer
import javax.inject.Inject

class UnCompleteTaskListViewModel : ViewModel() {

    init {
        // Injection in init fills module before getUnCompleteTask can read it. The lateinit
        // declaration below has no initializer, so it is not reset afterwards.
        DaggerProgramComponent.builder().build().inject(this)
    }

    @Inject
    lateinit var module: UnCompleteTaskListModel

    val getUnCompleteTaskObservable = MutableLiveData<UnCompleteListBean>()

    val getUnCompleteTaskErrorObservable = MutableLiveData<String>()

    fun getUnCompleteTask(
        life: LifecycleTransformer<Result<UnCompleteListBean>>,
        token: String,
        organizationId: String,
        page: Int
    ){
        // page is passed through unchanged. Each result replaces the previous value, so observers
        // see only the latest page.
        module.getUnCompleteTask(
            life,
            token,
            organizationId,
            page,
            {
                getUnCompleteTaskObservable.value = it
            },
            {
                getUnCompleteTaskErrorObservable.value = it
            }
        )
    }

}
