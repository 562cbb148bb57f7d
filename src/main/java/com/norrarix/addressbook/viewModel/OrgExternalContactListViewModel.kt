/*
 * Loads a company's external contact list through an injected module and publishes the outcome to
 * observers. The request method passes its filters and token to the module unchanged. Its two
 * lambdas store either the list or an error message in the matching LiveData.
 */
package com.norrarix.addressbook.viewModel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.norrarix.addressbook.inject.DaggerAddressbookComponent
import com.norrarix.addressbook.module.OrgExternalContactListModuel
import com.norrarix.ddbeslibrary.bean.ExternalContactListBean
import com.norrarix.ddbeslibrary.request.Result
import com.trello.rxlifecycle3.LifecycleTransformer
import javax.inject.Inject

class OrgExternalContactListViewModel : ViewModel(){
    @Inject
    lateinit var module: OrgExternalContactListModuel
    val getExternalContactListSuccessObservable = MutableLiveData<List<ExternalContactListBean>>()
    val getExternalContactListErrorObservable = MutableLiveData<String>()
    init {
        val addressbookComponent = DaggerAddressbookComponent.builder().build()
        // This fills the lateinit module at construction, so getExternalContactList can use it
        // without a null check.
        addressbookComponent.inject(this)
    }

    fun getExternalContactList(life: LifecycleTransformer<Result<List<ExternalContactListBean>>>,
                               companyId: String,
                               keyword: String,
                               level: String,
                               type: String,
                               token: String){
        module.getExternalContactList(life,companyId,keyword,level,type,token,
            {
                // Each reply replaces the previously published list rather than adding to it, and
                // observers receive the whole new list.
                getExternalContactListSuccessObservable.value = it
            },
            {
                getExternalContactListErrorObservable.value = it
            }
            )
    }
}
