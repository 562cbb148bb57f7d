/*
 * Loads a company's list of pending undo items and submits a batch action on them through the
 * injected module. The module's lambdas write each result into a success or error LiveData. The
 * list call unwraps the response down to its data list. The batch call reports the caller's
 * dealFlag instead of the server payload.
 */
package com.norrarix.addressbook.viewModel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.norrarix.addressbook.inject.DaggerAddressbookComponent
import com.norrarix.addressbook.module.BatchProcessUndoMsgModule
import com.norrarix.ddbeslibrary.bean.BatchProcessUndoBean
import com.norrarix.ddbeslibrary.bean.CompanyUndoListBean
import com.norrarix.ddbeslibrary.request.Result
import com.trello.rxlifecycle3.LifecycleTransformer

class BatchProcessUndoMsgViewModel : ViewModel() {
    /**
     * Calling either method before injection assigns this throws
     * UninitializedPropertyAccessException.
     */
    lateinit var module: BatchProcessUndoMsgModule

    val batchProcessUndoListSuccessObservable = MutableLiveData<List<CompanyUndoListBean>>()
    val batchProcessUndoListErrorObservable = MutableLiveData<String>()

    val batchProcessUndoSuccessObservable = MutableLiveData<Int>()
    val batchProcessUndoErrorObservable = MutableLiveData<String>()

    init {
        DaggerAddressbookComponent
            .builder()
            .build()
            .inject(this)
    }

    fun batchProcessUndoMsgList(life: LifecycleTransformer<Result<BatchProcessUndoBean>>, token: String, companyId: String) {
        module.batchProcessUndoMsgList(life, token, companyId, {
            // Only the data list is published, so observers never see the rest of the response
            // object.
            batchProcessUndoListSuccessObservable.value = it.data
        }, {
            batchProcessUndoListErrorObservable.value = it
        })
    }

    fun batchProcessUndoMsg(life: LifecycleTransformer<Result<Any>>, token: String, data: Any, dealFlag: Int) {
        module.batchProcessUndoMsg(life, token, data, {
            // The response is ignored, so a call made with dealFlag 2 posts 2 here and the
            // observer can tell which choice finished.
            batchProcessUndoSuccessObservable.value = dealFlag
        }, {
            batchProcessUndoErrorObservable.value = it
        })
    }
}
