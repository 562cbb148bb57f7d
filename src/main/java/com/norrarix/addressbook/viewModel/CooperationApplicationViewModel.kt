/*
 * Fetches one cooperation application by id and sends a decision on it, each through the injected
 * module. The module's callbacks write into a success and an error LiveData for each operation.
 * The two operations share no state, so either can be called on its own. Observers may attach
 * before or after a call, because LiveData replays the latest value.
 */
package com.norrarix.addressbook.viewModel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.norrarix.addressbook.inject.DaggerAddressbookComponent
import com.norrarix.addressbook.module.CooperationApplicationModule
import com.norrarix.ddbeslibrary.bean.CooperationApplicationDetailBean
import com.norrarix.ddbeslibrary.request.Result
import com.trello.rxlifecycle3.LifecycleTransformer

class CooperationApplicationViewModel : ViewModel() {
    /**
     * Assigned during injection in init, and using it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var module: CooperationApplicationModule

    val getDetailSuccessObservable = MutableLiveData<CooperationApplicationDetailBean>()
    val getDetailErrorObservable = MutableLiveData<String>()

    val dealCooperationApplicationSuccessObservable = MutableLiveData<Any>()
    val dealCooperationApplicationErrorObservable = MutableLiveData<String>()

    init {
        DaggerAddressbookComponent
            .builder()
            .build()
            .inject(this)
    }

    fun getCooperationApplicationDetail(
        life: LifecycleTransformer<Result<CooperationApplicationDetailBean>>,
        token: String,
        id: String
    ) {
        module.getCooperationApplicationDetail(life, token, id, {
            getDetailSuccessObservable.value = it
        }, {
            getDetailErrorObservable.value = it
        })
    }

    fun dealCooperationApplication(
        life: LifecycleTransformer<Result<Any>>,
        token: String,
        code: Int,
        id: String
    ) {
        // The code is forwarded untouched together with id, and the success observer receives the
        // callback's value rather than the code.
        module.dealCooperationApplication(life, token, code, id, {
            dealCooperationApplicationSuccessObservable.value = it
        }, {
            dealCooperationApplicationErrorObservable.value = it
        })
    }

}
