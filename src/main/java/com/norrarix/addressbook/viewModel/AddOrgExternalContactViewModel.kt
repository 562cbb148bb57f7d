/*
 * Wraps three remote operations on organisation external contacts (add, update and delete) for a
 * screen. Each method hands its arguments and two lambdas to the injected module, and those
 * lambdas store the outcome in that operation's own success or error MutableLiveData. The update
 * error carries an ApiException, while the add and delete errors carry a String. LiveData keeps
 * its latest value, so an observer that attaches later still receives the last outcome.
 */
package com.norrarix.addressbook.viewModel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.norrarix.addressbook.inject.DaggerAddressbookComponent
import com.norrarix.addressbook.module.AddOrgExternalContactModule
import com.norrarix.ddbeslibrary.request.Result
import com.norrarix.ddbeslibrary.request.exception.ApiException
import com.trello.rxlifecycle3.LifecycleTransformer

class AddOrgExternalContactViewModel : ViewModel() {
    /**
     * Stays unset until injection, and any method called before it is assigned throws
     * UninitializedPropertyAccessException.
     */
    lateinit var module: AddOrgExternalContactModule

    val addOrgExternalContactSuccessObservable = MutableLiveData<Any>()
    val addOrgExternalContactErrorObservable = MutableLiveData<String>()

    val updateOrgExternalContactSuccessObservable = MutableLiveData<Any>()
    val updateOrgExternalContactErrorObservable = MutableLiveData<ApiException>()

    val deleteOrgExternalContactSuccessObservable = MutableLiveData<Any>()
    val deleteOrgExternalContactErrorObservable = MutableLiveData<String>()

    /**
     * Builds a new component for every ViewModel instance and injects into this one during
     * construction, before any caller can reach the methods.
     */
    init {
        DaggerAddressbookComponent
            .builder()
            .build()
            .inject(this)
    }

    fun addExternalContact(life: LifecycleTransformer<Result<Any>>, data: Any, token: String) {
        // The first lambda receives the success value and the second the error; because they
        // assign value directly, both must run on the main thread.
        module.addExternalContact(life, data, token, {
            addOrgExternalContactSuccessObservable.value = it
        }, {
            addOrgExternalContactErrorObservable.value = it
        })
    }

    fun updateExternalContact(life: LifecycleTransformer<Result<Any>>, data: Any, token: String) {
        module.updateExternalContact(life, data, token, {
            updateOrgExternalContactSuccessObservable.value = it
        }, {
            // Unlike the add and delete paths, observers here get the whole exception rather than
            // a message string.
            updateOrgExternalContactErrorObservable.value = it
        })
    }

    fun deleteExternalContact(life: LifecycleTransformer<Result<Any>>, companyId: String, userId: String, token: String) {
        module.deleteExternalContact(life, companyId, userId, token, {
            deleteOrgExternalContactSuccessObservable.value = it
        }, {
            deleteOrgExternalContactErrorObservable.value = it
        })
    }

}
