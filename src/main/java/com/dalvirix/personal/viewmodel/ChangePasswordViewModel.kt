/*
 * Backs the image verification steps of changing a password: fetching a verification image for a
 * phone number and submitting the answer. Each call goes to the injected repository, and its
 * outcome lands in a success or error LiveData pair. The screen therefore observes four streams
 * and tells results apart by which one fires.
 */
package com.dalvirix.personal.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.dalvirix.personal.inject.DaggerPersonComponent
import com.dalvirix.personal.module.ChangePasswordRepository
import com.norrarix.ddbeslibrary.bean.VerifyImageBean
import com.norrarix.ddbeslibrary.request.Result
import com.trello.rxlifecycle3.LifecycleTransformer
import javax.inject.Inject

class ChangePasswordViewModel : ViewModel() {

    // 获取验证图片
    val getVerifyImageSuccessObservable = MutableLiveData<VerifyImageBean>()
    val getVerifyImageErrorObservable = MutableLiveData<String>()

    // 获取验证通过
    val verifyImageSuccessObservable = MutableLiveData<Any>()
    val verifyImageErrorObservable = MutableLiveData<String>()

    @Inject
    lateinit var module: ChangePasswordRepository

    init {
        // The repository field is filled here, so it is ready before either request method can be
        // called.
        DaggerPersonComponent.builder().build().inject(this)
    }

    fun getVerifyImage(life: LifecycleTransformer<Result<VerifyImageBean>>, phone: String) {
        return module.getVerifyImage(life, phone, {
            getVerifyImageSuccessObservable.value = it
        }, {
            getVerifyImageErrorObservable.value = it
        })
    }

    fun verifyImage(life: LifecycleTransformer<Result<Any>>, dataMap: Any) {
        return module.verifyImage(life, dataMap, {
            verifyImageSuccessObservable.value = it
        }, {
            verifyImageErrorObservable.value = it
        })
    }

}
