/*
 * Submits two kinds of applications and reports each result through callbacks.
 * verifyOrgApplication sends an application to join a company through AddressbookService.
 * verfyFriendApplication sends a friend request through UserService. Each method builds a request
 * map, then runs the same chain: lifecycle transformer, ErrorTransformer, and a BaseSubscriber
 * that passes error messages to onError and the result to onSuccess.
 */
package com.norrarix.addressbook.module

import com.dalvirix.library.im.util.UserService
import com.norrarix.addressbook.constract.VerifyApplicationConstact
import com.norrarix.common.util.UserHolder
import com.norrarix.ddbeslibrary.request.Result
import com.norrarix.ddbeslibrary.request.exception.ApiException
import com.norrarix.ddbeslibrary.request.exception.BaseSubscriber
import com.norrarix.ddbeslibrary.request.exception.ErrorTransformer
import com.norrarix.ddbeslibrary.service.AddressbookService
import com.trello.rxlifecycle3.LifecycleTransformer

class VerifyApplicationModuleIp:VerifyApplicationConstact.VerifyApplicationModule {

    override fun verifyOrgApplication(life: LifecycleTransformer<Result<Int>>, token: String, companyId: String, content: String, onSuccess: (t: Int) -> Unit, onError: (msg: String) -> Unit) {
        val  map = HashMap<String,Any>()
        map["companyId"] = companyId
        map["content"] = content
        // If there is no current user, or the user has no name, userName is sent as an empty
        // string rather than being left out.
        val user = UserHolder.getCurrentUser()
        val name = user?.name?:""
        map["userName"] = name
        AddressbookService.verifyOrgApplication(token,map)
            .compose(life)
            .compose(ErrorTransformer.getInstance())
            .subscribe(object :BaseSubscriber<Int>(){
                override fun onError(ex: ApiException) {
                    onError.invoke(ex.message)
                }

                // The Int result is handed on as-is; its meaning is not interpreted here.
                override fun onNext(t: Int?) {
                    onSuccess.invoke(t!!)
                }

                override fun onComplete() {}
            })
    }

    /**
     * Unlike the organization request, this one sends no user name, and it renames userId to the
     * targetUserId field.
     */
    override fun verfyFriendApplication(life: LifecycleTransformer<Result<Any>>, token: String, userId: String, message: String, onSuccess: (t: Any) -> Unit, onError: (msg: String) -> Unit) {
        val map = HashMap<String, Any>()
        map["targetUserId"] = userId
        map["message"] = message
        UserService.verifyFriendApplication(token,map)
            .compose(life)
            .compose(ErrorTransformer.getInstance())
            .subscribe(object :BaseSubscriber<Any>(){
                override fun onError(ex: ApiException) {
                    onError.invoke(ex.message)
                }

                override fun onNext(t: Any?) {
                    onSuccess.invoke(t!!)
                }

                override fun onComplete() {}
            })
    }
}
