/*
 * Forwards a company edit, with the caller's token and form data, to the injected module and
 * reports the result through one LiveData for success and one for the error message.
 */
package com.dalvirix.personal.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.dalvirix.personal.inject.DaggerPersonComponent
import com.dalvirix.personal.module.ModifyOrgInfoModule
import com.norrarix.ddbeslibrary.request.Result
import com.trello.rxlifecycle3.LifecycleTransformer
import javax.inject.Inject

class ModifyOrgInfoViewModel : ViewModel() {

    //修改团队
    val modifyOrgInfoSuccessObservable = MutableLiveData<Any>()
    val modifyOrgInfoErrorObservable = MutableLiveData<String>()

    @Inject
    lateinit var module: ModifyOrgInfoModule

    init {
        DaggerPersonComponent.builder().build().inject(this)
    }

    fun modifyCompany(life: LifecycleTransformer<Result<Any>>, token: String, data: Any) {
        // Both callbacks use setValue, so the module has to call them on the main thread.
        module.modifyCompany(life, token, data, {
            modifyOrgInfoSuccessObservable.value = it
        }, {
            modifyOrgInfoErrorObservable.value = it
        })
    }

}
