/*
 * Sends a friend remark update for one target user through UserService and reports the outcome
 * through two callbacks: the first gets the response item and the second gets an error message.
 */
package com.norrarix.addressbook.module

import com.dalvirix.library.im.util.UserService
import com.norrarix.addressbook.constract.FriendRemarkNameConstract.FriendRemarkNameModule
import com.norrarix.ddbeslibrary.request.Result
import com.norrarix.ddbeslibrary.request.exception.ApiException
import com.norrarix.ddbeslibrary.request.exception.BaseSubscriber
import com.norrarix.ddbeslibrary.request.exception.ErrorTransformer
import com.trello.rxlifecycle3.LifecycleTransformer

class FriendRemarkNameModuleIp : FriendRemarkNameModule {
    override fun remarkFriend(
        life: LifecycleTransformer<Result<Any>>,
        token: String,
        remark: String,
        targetUserId: String,
        onSuccess: (Any) -> Unit,
        onError: (String) -> Unit
    ) {
        // The lifecycle transformer is applied before the error transformer, so the request is
        // tied to the caller's lifecycle and failures reach the subscriber's onError as an
        // ApiException.
        UserService.remarkFriend(token, remark, targetUserId).compose(life)
            .compose(ErrorTransformer.getInstance())
            .subscribe(object : BaseSubscriber<Any>() {
                override fun onNext(t: Any?) {
                    onSuccess.invoke(t!!)
                }

                override fun onError(ex: ApiException) {
                    onError.invoke(ex.message!!)
                }

                override fun onComplete() {
                }
            })
    }
}
