/*
 * Requests a short URL for a message link through an injected module and publishes the returned
 * string, or an error message, through LiveData.
 */
package com.norrarix.addressbook.viewModel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.norrarix.addressbook.inject.DaggerAddressbookComponent
import com.norrarix.addressbook.module.SelectVisitModel
import com.norrarix.ddbeslibrary.request.Result
import com.trello.rxlifecycle3.LifecycleTransformer
import javax.inject.Inject

class SelectVisitViewModel : ViewModel(){
    @Inject
    lateinit var module: SelectVisitModel
    /**
     * Receives the string the module delivers when getMsgShortUrl succeeds.
     */
    val selectVisitObservable = MutableLiveData<String>()
    val selectVisitErrorObservable = MutableLiveData<String>()
    init {
        val addressbookComponent = DaggerAddressbookComponent.builder().build()
        addressbookComponent.inject(this)
    }
    fun getMsgShortUrl(life: LifecycleTransformer<Result<String>>,
                       token: String,
                       companyId: String,
                       userId: String,
                       url: String){
        // Each LiveData keeps only its latest value, so an observer that subscribes later sees
        // only the most recent URL or error.
        module.getMsgShortUrl(life,token,companyId,userId,url,
            {
                selectVisitObservable.value = it
            }, {
                selectVisitErrorObservable.value = it
            })
    }
}
