/*
 * Forwards member-management requests to an injected SelectedMemberModule: removing a list of
 * users from a company, a validation call that takes the same users and company, and changing a
 * department head. Nothing is checked or changed here, so any ordering between validation and
 * removal is up to the caller. The module is injected in init from a newly built
 * DaggerAddressbookComponent.
 */
package com.norrarix.addressbook.presenter

import com.norrarix.addressbook.constract.SelectedMemberConstract
import com.norrarix.addressbook.inject.DaggerAddressbookComponent
import com.norrarix.ddbeslibrary.request.Result
import com.trello.rxlifecycle3.LifecycleTransformer
import javax.inject.Inject

class SelectedMemberPresenterIp : SelectedMemberConstract.SelectedMemberPresenter{
    @Inject
    lateinit var module: SelectedMemberConstract.SelectedMemberModule
    init {
        DaggerAddressbookComponent.builder().build().inject(this)
    }

    override fun leaveUser(
        life: LifecycleTransformer<Result<Any>>,
        token: String,
        users: ArrayList<String>,
        companyId: String,
        onSuccess: (Any) -> Unit,
        onError: (String) -> Unit
    ) {
        module.leaveUser(life, token, users, companyId, onSuccess, onError)
    }

    override fun changeDepHead(
        life: LifecycleTransformer<Result<Any>>,
        token: String,
        deptId: String,
        positionId: String,
        userId: String,
        positionName: String,
        type: Int,
        companyId: String,
        onSuccess: (Any) -> Unit,
        onError: (String) -> Unit
    ) {
        // All eight request values are passed on in their declared order. type is an Int that this
        // class never interprets.
        module.changeDepHead(life, token, deptId, positionId, userId, positionName, type, companyId, onSuccess, onError)
    }

    override fun leaveUserValidate(
        life: LifecycleTransformer<Result<Any>>,
        token: String,
        users: ArrayList<String>,
        companyId: String,
        onSuccess: (Any) -> Unit,
        onError: (String) -> Unit
    ) {
        module.leaveUserValidate(life, token, users, companyId, onSuccess, onError)
    }
}
