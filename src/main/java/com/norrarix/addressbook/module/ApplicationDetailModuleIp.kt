/*
 * Implements the application-detail model. Each method sends one request and turns the response
 * into a success or error callback: organization join decisions and the detail lookup go through
 * AddressbookService, and friend-request decisions go through UserService. All five methods share
 * the same chain of lifecycle binding and ErrorTransformer unwrapping, ending in a BaseSubscriber
 * that forwards either the value or only the error message. The class keeps no state, so the
 * methods may be called in any order, and each call opens its own subscription.
 */
package com.norrarix.addressbook.module

import com.dalvirix.library.im.util.UserService
import com.norrarix.addressbook.constract.ApplicationDetailConstract
import com.norrarix.ddbeslibrary.request.Result
import com.norrarix.ddbeslibrary.request.exception.ApiException
import com.norrarix.ddbeslibrary.request.exception.BaseSubscriber
import com.norrarix.ddbeslibrary.request.exception.ErrorTransformer
import com.norrarix.ddbeslibrary.service.AddressbookService
import com.trello.rxlifecycle3.LifecycleTransformer

class ApplicationDetailModuleIp: ApplicationDetailConstract.ApplicationDetailModule {
    override fun orgAgreeUserJoin(
        life: LifecycleTransformer<Result<Any>>,
        token: String,
        map: Any,
        onSuccess: (t: Any) -> Unit,
        onError: (msg: String) -> Unit
    ) {
        // ErrorTransformer comes after the lifecycle transformer because the latter works on the
        // raw Result<Any> stream. Failures arrive as ApiException, and only their message is
        // passed on.
        AddressbookService.orgAgreeUserJoin(token, map).compose(life)
            .compose(ErrorTransformer.getInstance())
            .subscribe(object : BaseSubscriber<Any>() {
                // A null value throws instead of reaching onSuccess.
                override fun onNext(t: Any?) {
                    onSuccess.invoke(t!!)
                }

                override fun onError(ex: ApiException) {
                    onError.invoke(ex.message)
                }

                // Completion triggers no callback, so a stream that ends without emitting calls
                // neither lambda.
                override fun onComplete() {
                }

            })
    }

    override fun rejectUserJoin(
        life: LifecycleTransformer<Result<Any>>,
        token: String,
        map: Any,
        onSuccess: (t: Any) -> Unit,
        onError: (msg: String) -> Unit
    ) {
        AddressbookService.rejectUserJoin(token, map).compose(life)
            .compose(ErrorTransformer.getInstance())
            .subscribe(object : BaseSubscriber<Any>() {
                override fun onNext(t: Any?) {
                    onSuccess.invoke(t!!)
                }

                override fun onError(ex: ApiException) {
                    onError.invoke(ex.message)
                }

                override fun onComplete() {
                }

            })
    }

    override fun agreeAddFriend(
        life: LifecycleTransformer<Result<Any>>,
        token: String,
        applyId: String,
        opt: Int,
        onSuccess: (t: Any) -> Unit,
        onError: (msg: String) -> Unit
    ) {
        // Friend requests go through UserService rather than AddressbookService, and applyId and
        // opt are passed on unchanged, in the order received.
        UserService.agreeAddFriend(token, applyId, opt).compose(life)
            .compose(ErrorTransformer.getInstance())
            .subscribe(object : BaseSubscriber<Any>() {
                override fun onNext(t: Any?) {
                    onSuccess.invoke(t!!)
                }

                override fun onError(ex: ApiException) {
                    onError.invoke(ex.message)
                }

                override fun onComplete() {
                }

            })
    }

    override fun rejectAddFriendJoin(
        life: LifecycleTransformer<Result<Any>>,
        token: String,
        applyId: String,
        opt: Int,
        onSuccess: (t: Any) -> Unit,
        onError: (msg: String) -> Unit
    ) {
        // The rejection takes the same three arguments as agreeAddFriend, and which decision is
        // sent depends only on the service method called here.
        UserService.rejectAddFriendJoin(token, applyId, opt).compose(life)
            .compose(ErrorTransformer.getInstance())
            .subscribe(object : BaseSubscriber<Any>() {
                override fun onNext(t: Any?) {
                    onSuccess.invoke(t!!)
                }

                override fun onError(ex: ApiException) {
                    onError.invoke(ex.message)
                }

                override fun onComplete() {
                }

            })
    }

    override fun getApplicationDetailData(
        life: LifecycleTransformer<Result<Any>>,
        token: String,
        paramId: String,
        status: Int,
        onSuccess: (t: Any) -> Unit,
        onError: (msg: String) -> Unit
    ) {
        // The service takes status before paramId, the reverse of this method's parameter order,
        // so the two are swapped here. For example, paramId "a1" with status 2 becomes
        // getApplicationDetailData(token, 2, "a1").
        AddressbookService.getApplicationDetailData(token, status, paramId).compose(life)
            .compose(ErrorTransformer.getInstance())
            .subscribe(object : BaseSubscriber<Any>() {
                override fun onNext(t: Any?) {
                    onSuccess.invoke(t!!)
                }

                override fun onError(ex: ApiException) {
                    onError.invoke(ex.message)
                }

                override fun onComplete() {
                }

            })
    }

}
