/*
 * Passes a friend remark-name change through to the injected FriendRemarkNameModule. The result is
 * reported only through the onSuccess or onError callbacks it is given.
 */
package com.norrarix.addressbook.presenter

import com.norrarix.addressbook.constract.FriendRemarkNameConstract.FriendRemarkNameModule
import com.norrarix.addressbook.constract.FriendRemarkNameConstract.FriendRemarkNamePresenter
import com.norrarix.addressbook.inject.DaggerAddressbookComponent
import com.norrarix.ddbeslibrary.request.Result
import com.trello.rxlifecycle3.LifecycleTransformer
import javax.inject.Inject

class FriendRemarkNamePresenterIp : FriendRemarkNamePresenter {
    @Inject
    lateinit var module: FriendRemarkNameModule

    init {
        // Dagger fills the lateinit module here, so remarkFriend can be called as soon as the
        // constructor returns.
        DaggerAddressbookComponent.builder().build().inject(this)
    }

    override fun remarkFriend(
            life: LifecycleTransformer<Result<Any>>,
            token: String,
            remark: String,
            targetUserId: String,
            onSuccess: (t: Any?) -> Unit,
            onError: (errormessage: String) -> Unit,
    ) {
        module.remarkFriend(life,token,remark,targetUserId,onSuccess,onError)
    }
}
