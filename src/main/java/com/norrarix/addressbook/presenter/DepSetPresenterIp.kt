/*
 * Handles department settings, namely renaming, deleting, checking attendance groups and
 * department-head details, by forwarding to an injected DepSetModule. Dagger injection in the
 * constructor sets module before any call. Each method passes its arguments and callbacks through
 * in the same order.
 */
package com.norrarix.addressbook.presenter

import com.norrarix.addressbook.constract.DepSetConstarct.DepSetModule
import com.norrarix.addressbook.constract.DepSetConstarct.DepSetPresenter
import com.norrarix.addressbook.inject.DaggerAddressbookComponent
import com.norrarix.ddbeslibrary.bean.OrgDepHeadBean
import com.norrarix.ddbeslibrary.bean.ValidateAttendanceBean
import com.norrarix.ddbeslibrary.request.Result
import com.trello.rxlifecycle3.LifecycleTransformer
import javax.inject.Inject

class DepSetPresenterIp : DepSetPresenter {
    init {
        // Without this injection module stays uninitialized and every method throws on first use.
        DaggerAddressbookComponent.builder().build().inject(this)
    }

    @Inject
    lateinit var module: DepSetModule

    override fun changeDepName(
        life: LifecycleTransformer<Result<Any>>, token: String, companyId: String,
        deptId: String,
        depName: String,
        onSuccess: (Any) -> Unit, onError: (String) -> Unit
    ) {
        // companyId, deptId and depName are all Strings, so a swapped order would compile and
        // silently send the wrong values.
        module.changeDepName(life, token, companyId, deptId, depName, onSuccess, onError)
    }

    override fun checkAttendGroup(
        life: LifecycleTransformer<Result<ValidateAttendanceBean>>, data: Any,
        onSuccess: (ValidateAttendanceBean) -> Unit, onError: (String) -> Unit
    ) {
        // This call takes no token; data is typed Any and reaches the module unchanged.
        module.checkAttendGroup(life, data, onSuccess, onError)
    }

    override fun deleteDep(
        life: LifecycleTransformer<Result<Any>>, token: String, companyId: String,
        deptId: String,
        onSuccess: (Any) -> Unit, onError: (String) -> Unit
    ) {
        module.deleteDep(life, token, companyId, deptId, onSuccess, onError)
    }

    override fun showDepHeadDetail(
        life: LifecycleTransformer<Result<OrgDepHeadBean>>,
        token: String, deptId: String,
        companyId: String,
        onSuccess: (OrgDepHeadBean) -> Unit, onError: (String) -> Unit
    ) {
        // Here deptId comes before companyId, the reverse of the other methods in this class, and
        // the call keeps that order.
        module.showDepHeadDetail(life, token, deptId, companyId, onSuccess, onError)
    }

    override fun deleteDepHeadPosition(
        life: LifecycleTransformer<Result<Any>>, token: String,
        positionId: String,
        onSuccess: (Any) -> Unit, onError: (String) -> Unit
    ) {
        module.deleteDepHeadPosition(life, token, positionId, onSuccess, onError)
    }

}
