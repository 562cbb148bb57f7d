/*
 * Forwards join-request and friend-request decisions, plus detail loading, to an injected
 * ApplicationDetailModule. The constructor runs Dagger injection so module is set first, and each
 * method passes its lifecycle transformer, arguments and callbacks through unchanged.
 */
package com.norrarix.addressbook.presenter

import com.norrarix.addressbook.constract.ApplicationDetailConstract.ApplicationDetailModule
import com.norrarix.addressbook.constract.ApplicationDetailConstract.ApplicationDetailPresenter
import com.norrarix.addressbook.inject.DaggerAddressbookComponent
import com.norrarix.ddbeslibrary.request.Result
import com.trello.rxlifecycle3.LifecycleTransformer
import javax.inject.Inject

class ApplicationDetailPresenterIp : ApplicationDetailPresenter {
    init {
        // Each presenter builds its own component; skipping this leaves module uninitialized.
        DaggerAddressbookComponent.builder().build().inject(this)
    }

    @Inject
    lateinit var module: ApplicationDetailModule

    /**
     * map is typed Any and forwarded as is, so no shape is enforced here.
     */
    override fun orgAgreeUserJoin(
        life: LifecycleTransformer<Result<Any>>, token: String, map: Any,
        onSuccess: (Any) -> Unit, onError: (String) -> Unit
    ) {
        module.orgAgreeUserJoin(life, token, map, onSuccess, onError)
    }

    override fun rejectUserJoin(
        life: LifecycleTransformer<Result<Any>>, token: String, map: Any,
        onSuccess: (Any) -> Unit, onError: (String) -> Unit
    ) {
        module.rejectUserJoin(life, token, map, onSuccess, onError)
    }

    /**
     * opt is an Int passed through without any range check.
     */
    override fun agreeAddFriend(
        life: LifecycleTransformer<Result<Any>>, token: String, applyId: String,
        opt: Int, onSuccess: (Any) -> Unit, onError: (String) -> Unit
    ) {
        module.agreeAddFriend(life, token, applyId, opt, onSuccess, onError)
    }

    override fun rejectAddFriendJoin(
        life: LifecycleTransformer<Result<Any>>, token: String, applyId: String,
        opt: Int, onSuccess: (Any) -> Unit, onError: (String) -> Unit
    ) {
        module.rejectAddFriendJoin(life, token, applyId, opt, onSuccess, onError)
    }

    /**
     * type is forwarded untouched; the presenter does not branch on it, and the result stays typed
     * Any.
     */
    override fun getApplicationDetailData(
        life: LifecycleTransformer<Result<Any>>, token: String, paramId: String,
        type: Int,
        onSuccess: (Any) -> Unit, onError: (String) -> Unit
    ) {
        module.getApplicationDetailData(life, token, paramId, type, onSuccess, onError)
    }

}
