/*
 * Connects the external-contact detail screen to an injected module for three requests: fetching a
 * contact's detail, sending an application message, and validating a friend application. Each
 * method passes its arguments to the module, along with a success lambda and an error lambda. Each
 * lambda only stores its result in its own LiveData for observers. The init block injects the
 * module, so it is ready before any method runs.
 */
package com.norrarix.addressbook.viewModel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.norrarix.addressbook.inject.DaggerAddressbookComponent
import com.norrarix.addressbook.module.OrgExternalContactDetailModuel
import com.norrarix.ddbeslibrary.bean.ExternalContactDetailBean
import com.norrarix.ddbeslibrary.request.Result
import com.norrarix.ddbeslibrary.request.exception.ApiException
import com.trello.rxlifecycle3.LifecycleTransformer
import javax.inject.Inject

class OrgExternalContactDetailViewModel : ViewModel(){
    @Inject
    lateinit var module: OrgExternalContactDetailModuel
    val getExternalContactDetailSuccessObservable = MutableLiveData<ExternalContactDetailBean>()
    /**
     * Only the detail request reports errors as an ApiException. The other two requests report
     * plain strings.
     */
    val getExternalContactDetailErrorObservable = MutableLiveData<ApiException>()
    val sendApplicationMsgSuccessObservable = MutableLiveData<Any>()
    val sendApplicationMsgErrorObservable = MutableLiveData<String>()
    val verifyFriendApplicationSuccessObservable = MutableLiveData<Any>()
    val verifyFriendApplicationErrorObservable = MutableLiveData<String>()

    init {
        // Injection must happen here, before any call, because reading the lateinit module before
        // it is set throws UninitializedPropertyAccessException.
        val addressbookComponent = DaggerAddressbookComponent.builder().build()
        addressbookComponent.inject(this)
    }

    fun getExternalContactDetail(life: LifecycleTransformer<Result<ExternalContactDetailBean>>,
                                 companyId: String,userId: String,token: String){
        module.getExternalContactDetail(life,companyId,userId,token,
            {
                // Setting value through this setter is allowed only on the main thread, so the
                // module's callbacks have to run there.
                getExternalContactDetailSuccessObservable.value = it
            },
            {
                getExternalContactDetailErrorObservable.value = it
            })
    }
    fun sendApplicationMsg(life: LifecycleTransformer<Result<Any>>,companyId: String,phone: String,token: String){
        module.sendApplicationMsg(life,companyId,phone,token,
            {
                sendApplicationMsgSuccessObservable.value = it
            },
            {
                sendApplicationMsgErrorObservable.value = it
            })
    }
    fun validate(life: LifecycleTransformer<Result<Any>>,token: String, userId: String){
        module.validate(life,token,userId,
            {
                verifyFriendApplicationSuccessObservable.value = it
            },
            {
                verifyFriendApplicationErrorObservable.value = it
            })
    }
}
