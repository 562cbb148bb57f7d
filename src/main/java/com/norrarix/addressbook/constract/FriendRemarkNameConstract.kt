/*
 * Declares the call that sets a remark name on a friend, identified by targetUserId, and reports
 * back through callbacks.
 */
package com.norrarix.addressbook.constract

import com.norrarix.ddbeslibrary.request.Result
import com.trello.rxlifecycle3.LifecycleTransformer

interface FriendRemarkNameConstract {
    /**
     * Success carries only an untyped Any?.
     */
    interface FriendRemarkNameModule {
        //修改好友
        fun remarkFriend(
            life:LifecycleTransformer<Result<Any>>,
            token:String,remark:String,targetUserId:String,
            onSuccess: (Any) -> Unit,
            onError: (String) -> Unit
        )

    }

    /**
     * Its onSuccess accepts Any?, which is wider than the Module's Any, so the Module's value fits
     * unchanged.
     */
    interface FriendRemarkNamePresenter {
        //修改好友
        fun remarkFriend(
            life:LifecycleTransformer<Result<Any>>,
            token:String,remark:String,targetUserId:String,
            onSuccess: (t: Any?) -> Unit,
            onError: (errormessage: String) -> Unit
        )

    }

}
