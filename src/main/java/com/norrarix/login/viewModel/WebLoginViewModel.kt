/*
 * Turns WebLoginModel callbacks into LiveData for the web login screen. Each of the two operations
 * writes its success result to one MutableLiveData and its error message to a paired error
 * LiveData, and the activity observes all four.
 */
package com.norrarix.login.viewModel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.norrarix.ddbeslibrary.request.Result
import com.norrarix.login.inject.DaggerLoginInjectComponent
import com.norrarix.login.modlue.WebLoginModel
import com.trello.rxlifecycle3.LifecycleTransformer

class WebLoginViewModel : ViewModel() {
    val scanCodeGetInfoObservable = MutableLiveData<Any>()
    val scanCodeGetInfoErrorObservable = MutableLiveData<String>()
    val dealWebLoginObservable = MutableLiveData<Any>()
    val dealWebLoginErrorObservable = MutableLiveData<String>()
    /**
     * The Dagger inject call in init is expected to set this. Reading it before it is set throws
     * UninitializedPropertyAccessException.
     */
    lateinit var module: WebLoginModel

    init {
        DaggerLoginInjectComponent.builder().build().inject(this)
    }

    fun scanCodeGetInfo(life: LifecycleTransformer<Result<Any>>, qrcode: String){
        module.scanCodeGetInfo(life,qrcode,{
            // Assigning value must happen on the main thread, so the model's callbacks have to run
            // there.
            scanCodeGetInfoObservable.value = it
        },{
            scanCodeGetInfoErrorObservable.value = it
        })
    }

    fun dealWebLogin(life: LifecycleTransformer<Result<Any>>, qrcode: String, option: Int){
        module.dealWebLogin(life,qrcode,option,{
            dealWebLoginObservable.value = it
        },{
            dealWebLoginErrorObservable.value = it
        })
    }

}
