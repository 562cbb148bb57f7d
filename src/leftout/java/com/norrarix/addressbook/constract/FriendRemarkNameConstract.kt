package com.norrarix.addressbook.constract

import com.norrarix.ddbeslibrary.request.Result
import com.trello.rxlifecycle3.LifecycleTransformer

/**
 * Sets a friend's remark name.
 */
interface FriendRemarkNameConstract {
    /**
     * remark and targetUserId may both be null. Success carries only an untyped Any?.
     */
    interface FriendRemarkNameModule {
        //修改好友
        fun remarkFriend(
            life:LifecycleTransformer<Result<Any?>>,
            token:String?,remark:String?,targetUserId:String?,
            onSuccess: (data: Any?) -> Unit,
            onError: (msg: String?) -> Unit
        )

    }

    /**
     * Same signature as the Module method.
     */
    interface FriendRemarkNamePresenter {
        //修改好友
        fun remarkFriend(
            life:LifecycleTransformer<Result<Any?>>,
            token:String?,remark:String?,targetUserId:String?,
            onSuccess: (data: Any?) -> Unit,
            onError: (msg: String?) -> Unit
        )

    }

}
