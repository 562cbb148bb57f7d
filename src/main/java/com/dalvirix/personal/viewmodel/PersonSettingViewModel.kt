/*
 * Runs logout for the settings screen through the injected module and publishes the outcome as two
 * LiveData streams, one for the success string and one for the error message.
 */
package com.dalvirix.personal.viewmodel

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.dalvirix.personal.contract.PersonSettingContract.PersonSettingModule
import com.dalvirix.personal.inject.DaggerPersonComponent
import com.norrarix.ddbeslibrary.request.Result
import com.trello.rxlifecycle3.LifecycleTransformer
import javax.inject.Inject

class PersonSettingViewModel : ViewModel() {

    // 登出
    val loginOutObservable = MutableLiveData<String>()
    val loginOutErrorObservable = MutableLiveData<String>()

    @Inject
    lateinit var module: PersonSettingModule

    init {
        DaggerPersonComponent.builder().build().inject(this)
    }

    /**
     * 注销登录
     */
    fun loginOut(context: Context, life: LifecycleTransformer<Result<String>>, token: String) {
        return module.loginOut(life, token, {
            loginOutObservable.value = it
        }, {
            // Unlike the success path, the error is posted, so it can arrive from any thread and
            // reaches observers on the main thread later.
            loginOutErrorObservable.postValue(it)
        })
    }
}
