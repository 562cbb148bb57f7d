/*
 * Forwards friend-detail actions to an injected FriendInfoModule: fetching a company member's
 * info, the leaveUser and leaveUserValidate calls on a list of users, deleting a friend, and the
 * volidate call. Each method passes its arguments through unchanged. The lifecycle transformer,
 * token and both callbacks therefore reach the module exactly as given, and results come back only
 * through onSuccess or onError. Dagger fills the module in the constructor, so it is set before
 * any method can run.
 */
package com.norrarix.addressbook.presenter

import com.norrarix.addressbook.constract.FriendInfoConstract.FriendInfoModule
import com.norrarix.addressbook.constract.FriendInfoConstract.FriendInfoPresenter
import com.norrarix.addressbook.inject.DaggerAddressbookComponent
import com.norrarix.ddbeslibrary.request.Result
import com.trello.rxlifecycle3.LifecycleTransformer
import javax.inject.Inject

class FriendInfoPresenterIp : FriendInfoPresenter {

    /**
     * Only the inject call in init sets this. Reading it before that would throw
     * UninitializedPropertyAccessException, and the constructor order rules that out.
     */
    @Inject
    lateinit var module: FriendInfoModule

    init {
        // Builds a fresh component for every presenter instance rather than sharing one.
        DaggerAddressbookComponent.builder().build().inject(this)
    }

    override fun getCompanyUserInfo(
            life: LifecycleTransformer<Result<Any>>,
            token: String,
            companyId: String,
            userId: String,
            onSuccess: (t: Any?) -> Unit,
            onError: (errormessage: String) -> Unit,
    ) {
        module.getCompanyUserInfo(life, token, companyId, userId, onSuccess, onError)
    }

    override fun leaveUser(
            life: LifecycleTransformer<Result<Any>>,
            token: String,
            users: ArrayList<String>,
            companyId: String,
            onSuccess: (t: Any?) -> Unit,
            onError: (errormessage: String) -> Unit,
    ) {
        module.leaveUser(life, token, users, companyId, onSuccess, onError)
    }

    override fun deleteFriend(
            life: LifecycleTransformer<Result<Any>>,
            token: String,
            targetUserId: String,
            onSuccess: (t: Any?) -> Unit,
            onError: (errormessage: String) -> Unit,
    ) {
        module.deleteFriend(life, token, targetUserId, onSuccess, onError)
    }

    override fun volidate(
            life: LifecycleTransformer<Result<Any>>,
            token: String,
            userId: String,
            type: Int,
            onSuccess: (t: Any?) -> Unit,
            onError: (errormessage: String) -> Unit,
    ) {
        module.volidate(life, token, userId, type, onSuccess, onError)
    }

    override fun leaveUserValidate(
            life: LifecycleTransformer<Result<Any>>,
            token: String,
            users: ArrayList<String>,
            companyId: String,
            onSuccess: (t: Any?) -> Unit,
            onError: (errormessage: String) -> Unit,
    ) {
        module.leaveUserValidate(life,token,users,companyId,onSuccess,onError)
    }
}
