/*
 * Drives the image check and the SMS step of a phone verification flow by passing each call to the
 * injected ChangeCreatorReposity. Its callbacks fill one success and one error LiveData for each
 * step. The order of the steps is left to the screen, because nothing here makes getVerifyImage
 * run before verifyImageWithMsg or sendSms. Every value is set directly, so the callbacks must
 * arrive on the main thread.
 */
package com.norrarix.addressbook.viewModel

import android.content.Context

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.norrarix.addressbook.inject.DaggerAddressbookComponent
import com.norrarix.addressbook.module.ChangeCreatorReposity
import com.norrarix.ddbeslibrary.bean.VerifyImageBean
import com.norrarix.ddbeslibrary.request.Result
import com.trello.rxlifecycle3.LifecycleTransformer

class ChangeCreatorViewModel : ViewModel() {
    /**
     * Stays unset until injection, and any access before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var module: ChangeCreatorReposity

    val getVerifyImageSuccessObservable = MutableLiveData<VerifyImageBean>()
    val getVerifyImageErrorObservable = MutableLiveData<String>()

    val verifyImageSuccessObservable = MutableLiveData<Any>()
    val verifyImageErrorObservable = MutableLiveData<String>()

    val sendSmsSuccessObservable = MutableLiveData<Any>()
    val sendSmsErrorObservable = MutableLiveData<String>()

    init {
        DaggerAddressbookComponent
            .builder()
            .build()
            .inject(this)
    }

    fun getVerifyImage(life: LifecycleTransformer<Result<VerifyImageBean>>, phone: String) {
        module.getVerifyImage(life, phone, {
            getVerifyImageSuccessObservable.value = it
        }, {
            getVerifyImageErrorObservable.value = it
        })
    }

    fun sendSms(life: LifecycleTransformer<Result<Any>>, context: Context?, phone: String, type: Int) {
        // The context may be null, and it is passed through unchanged together with the type code.
        module.sendSms(life,context, phone, type, {
            sendSmsSuccessObservable.value = it
        }, {
            sendSmsErrorObservable.value = it
        })
    }

    fun verifyImageWithMsg(life: LifecycleTransformer<Result<Any>>, dataMap: Any) {
        // dataMap is typed Any and forwarded as it is, so its shape is whatever the module
        // accepts.
        module.verifyImageWithMsg(life, dataMap, {
            verifyImageSuccessObservable.value = it
        }, {
            verifyImageErrorObservable.value = it
        })
    }

}
