/*
 * Fetches the members of one department for an import screen and publishes either the department
 * data or an error message through LiveData. The module is injected at construction. No request is
 * made when the caller has no token.
 */
package com.norrarix.addressbook.viewModel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.norrarix.addressbook.constract.AddressbookConstract
import com.norrarix.addressbook.inject.DaggerAddressbookComponent
import com.norrarix.ddbeslibrary.bean.OrgImportDeptBean
import com.norrarix.ddbeslibrary.request.Result
import com.trello.rxlifecycle3.LifecycleTransformer
import javax.inject.Inject

class OrgImportPersonViewModel : ViewModel(){
    @Inject
    lateinit var module: AddressbookConstract.AddressbookModule
    val queryMmebersNewSuccessObservable = MutableLiveData<OrgImportDeptBean>()
    val queryMmebersNewErrorObservable = MutableLiveData<String>()
    init {
        val addressbookComponent = DaggerAddressbookComponent.builder().build()
        addressbookComponent.inject(this)
    }
    fun queryMembersNew(token: String?, companyId: String,deptId: String,life: LifecycleTransformer<Result<OrgImportDeptBean>>){
        // A null token ends the call silently. Neither LiveData is updated, so observers receive
        // no result and no error for this call.
        if (token == null) {
            return
        } else {
            // Token is smart-cast to non-null here. Results arrive through the named onSuccess and
            // onError callbacks.
            module.queryMmebersNew(token,companyId,deptId,life,
                onSuccess = {
                    queryMmebersNewSuccessObservable.value = it
                },
                onError = {
                    queryMmebersNewErrorObservable.value = it
                })
        }
    }
}
