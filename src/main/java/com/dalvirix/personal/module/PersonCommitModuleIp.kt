/*
 * Sends single-field edits of the user's profile, and a cooperation company's own email, to the
 * server. Results come back only through the caller's onSuccess and onError lambdas. Each call
 * binds its Rx stream to a lifecycle and passes it through ErrorTransformer. A BaseSubscriber then
 * reduces failures to the ApiException message.
 */
package com.dalvirix.personal.module

import com.dalvirix.personal.contract.PersonCommitContract.PersonCommitModule
import com.norrarix.common.util.UserHolder
import com.norrarix.ddbeslibrary.bean.PersonInfoBean
import com.norrarix.ddbeslibrary.request.Result
import com.norrarix.ddbeslibrary.request.exception.ApiException
import com.norrarix.ddbeslibrary.request.exception.BaseSubscriber
import com.norrarix.ddbeslibrary.request.exception.ErrorTransformer
import com.norrarix.ddbeslibrary.service.AddressbookService
import com.norrarix.ddbeslibrary.service.PersonService
import com.trello.rxlifecycle3.LifecycleTransformer
import com.trello.rxlifecycle3.components.support.RxAppCompatActivity

class PersonCommitModuleIp:PersonCommitModule {

    override fun commitPersonInfo(
        activity: RxAppCompatActivity,
        name: String,
        type: String,
        onSuccess: (success: PersonInfoBean) -> Unit,
        onError: (message: String) -> Unit
    ) {
        val map=HashMap<String, String>()
        // The type picks one request key and name supplies its value; for "company" the value goes
        // under companyId, so callers pass an id here. Any other type leaves the map empty, and
        // the request is still sent.
        when(type){
            "name"->{
                map["name"] = name
            }
            "company"->{
                map["companyId"]= name
            }
            "email"->{
                map["email"]= name
            }
            "profession"->{
                map["profession"] = name
            }
            "address"->{
                map["address"]=name
            }
        }
        PersonService.commitPersonInfo(map, UserHolder.getAccessToken())
            .compose(activity.bindToLifecycle<Result<PersonInfoBean>>())
            .compose(ErrorTransformer.getInstance())
            .subscribe(object : BaseSubscriber<PersonInfoBean>() {
                override fun onError(ex: ApiException) {
                    onError.invoke(ex.message)
                }

                override fun onNext(t: PersonInfoBean?) {
                    // A null body counts as failure and gets a fixed message instead of a success
                    // callback.
                    t?.let {
                        onSuccess.invoke(t)
                    } ?: onError.invoke("修改失败")
                }

                override fun onComplete() {}
            })
    }

    override fun commitCooperationOwnEmail(
        life: LifecycleTransformer<Result<Any>>,
        email: String,
        companyId: String,
        token: String,
        onSuccess: (success:Any) -> Unit,
        onError: (message: String) -> Unit
    ) {
        AddressbookService.commitCooperationOwnEmail(companyId, email, token)
            .compose(life)
            .compose(ErrorTransformer.getInstance())
            .subscribe(object : BaseSubscriber<Any>() {
                override fun onError(ex: ApiException) {
                    onError.invoke(ex.message)
                }

                override fun onNext(t: Any) {
                    onSuccess.invoke(t)
                }

                override fun onComplete() {}
            })
    }

}
