/*
 * Exposes wxBind and wxUnBind results to observers through LiveData. The init block has Dagger
 * inject module. Each public call then forwards to it, with callbacks that write either the
 * success value or the error string into the matching LiveData.
 */
package com.dalvirix.personal.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.dalvirix.personal.contract.PersonSettingContract.PersonSettingModule
import com.dalvirix.personal.inject.DaggerPersonComponent
import com.norrarix.ddbeslibrary.request.Result
import com.trello.rxlifecycle3.LifecycleTransformer
import javax.inject.Inject

class PersonalSafeViewModel : ViewModel() {

    @Inject
    lateinit var module: PersonSettingModule
    val personalSafeWxBindSuccessObservable = MutableLiveData<Any>()
    val personalSafeWxBindErrorObservable = MutableLiveData<String>()
    val personalSafeWxUnBindSuccessObservable = MutableLiveData<Any>()
    val personalSafeWxUnBindErrorObservable = MutableLiveData<String>()

    /**
     * Injection runs during construction, so module is set before either public method can reach
     * it.
     */
    init {
        DaggerPersonComponent.builder().build().inject(this)
    }

    fun wxBind(life: LifecycleTransformer<Result<Any>>, token:String, data: Any) {
        // The callbacks assign value, which LiveData only allows on the main thread, so the module
        // must invoke them there.
        module.wxBind(life,token, data, { personalSafeWxBindSuccessObservable.value = it }, {personalSafeWxBindErrorObservable.value = it})
    }

    fun wxUnBind(life: LifecycleTransformer<Result<Any>>, token: String){
        module.wxUnBind(life, token, {personalSafeWxUnBindSuccessObservable.value = it}, {personalSafeWxUnBindErrorObservable.value = it})
    }

}
