/*
 * Sends three member-management requests to AddressbookService and reports each outcome through
 * the caller's callbacks. Each method builds the same Rx chain: the service call, then the
 * caller's lifecycle transformer, then ErrorTransformer, then a BaseSubscriber. That subscriber
 * forwards an ApiException's message to onError and each emitted value to onSuccess. changeDepHead
 * first assembles a request map, then chooses between adding and changing a department head by
 * whether positionId is empty. No state is kept between calls, so the methods can be called in any
 * order.
 */
package com.norrarix.addressbook.module

import com.norrarix.addressbook.constract.SelectedMemberConstract
import com.norrarix.ddbeslibrary.request.Result
import com.norrarix.ddbeslibrary.request.exception.ApiException
import com.norrarix.ddbeslibrary.request.exception.BaseSubscriber
import com.norrarix.ddbeslibrary.request.exception.ErrorTransformer
import com.norrarix.ddbeslibrary.service.AddressbookService
import com.norrarix.ddbeslibrary.utils.StringUtils
import com.trello.rxlifecycle3.LifecycleTransformer

class SelectedMemberModuleIp :SelectedMemberConstract.SelectedMemberModule{
    /**
     * Token, users and companyId go straight to the service; nothing is checked here, so an empty
     * users list is passed along unchanged.
     */
    override fun leaveUser(life: LifecycleTransformer<Result<Any>>, token: String,
                           users: List<String>, companyId: String, onSuccess: (t: Any) -> Unit, onError: (msg: String) -> Unit) {
        AddressbookService.leaveUser(token,users,companyId)
                .compose(life)
                .compose(ErrorTransformer.getInstance())
                .subscribe(object :BaseSubscriber<Any>(){
                    override fun onError(ex: ApiException) {
                        onError.invoke(ex.message)
                    }

                    // The !! means a null emission throws NullPointerException instead of reaching
                    // onSuccess with null.
                    override fun onNext(t: Any?) {
                        onSuccess.invoke(t!!)
                    }

                    // Completion is ignored, so callers hear only through onSuccess or onError.
                    override fun onComplete() {}
                })
    }

    /**
     * Mirrors leaveUser but calls the validate endpoint, and it takes an ArrayList rather than a
     * List for the users.
     */
    override fun leaveUserValidate(life: LifecycleTransformer<Result<Any>>, token: String, users: ArrayList<String>, companyId: String, onSuccess: (t: Any) -> Unit, onError: (msg: String) -> Unit) {
        AddressbookService.leaveUserValidate(token,users,companyId)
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

    override fun changeDepHead(life: LifecycleTransformer<Result<Any>>,
                               token: String,
                               deptId: String,
                               positionId: String,
                               userId: String,
                               positionName: String,
                               type: Int, companyId: String,
                               onSuccess: (t: Any) -> Unit, onError: (msg: String) -> Unit) {
        // The keys are the request field names; type is stored as an Int, which is why the map
        // holds Any values.
        val map = HashMap<String,Any>()
        map["companyId"] = companyId
        map["deptId"] = deptId
        map["positionName"] = positionName
        map["userId"] = userId
        map["type"] = type
        // No existing position: add a new head, otherwise change the given one
        if (StringUtils.isEmpty(positionId)) {
            AddressbookService.addDepHead(token, map)
                    .compose(life)
                    .compose(ErrorTransformer.getInstance())
                    .subscribe(object : BaseSubscriber<Any>() {
                        override fun onError(ex: ApiException) {
                            onError.invoke(ex.message)
                        }

                        override fun onNext(t: Any?) {
                            onSuccess.invoke(t!!)
                        }

                        override fun onComplete() {}
                    })
        } else {
            // positionId is put into the map only in this branch, so the add request never carries
            // that key. For example, positionId "" sends five keys to addDepHead, while "p1" sends
            // six keys to changeDepHead.
            map["positionId"] = positionId
            AddressbookService.changeDepHead(token, map)
                    .compose(life)
                    .compose(ErrorTransformer.getInstance())
                    .subscribe(object : BaseSubscriber<Any>() {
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
}
