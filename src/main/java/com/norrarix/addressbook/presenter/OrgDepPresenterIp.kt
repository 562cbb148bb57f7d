/*
 * Hands department requests to an injected OrgDepModule: fetching department data, changing member
 * and parent departments, and validating then updating attendance groups for a set of userIds.
 * Every method forwards its arguments unchanged, and results return only through the callbacks.
 * Those callbacks are typed as OrgChartDepBean or ValidateAttendanceBean for the two typed calls,
 * and as Any? for the rest. The module, injected in the constructor, is the only state kept.
 */
package com.norrarix.addressbook.presenter

import com.norrarix.addressbook.constract.OrgDepConstract.OrgDepModule
import com.norrarix.addressbook.constract.OrgDepConstract.OrgDepPresenter
import com.norrarix.addressbook.inject.DaggerAddressbookComponent
import com.norrarix.ddbeslibrary.bean.OrgChartDepBean
import com.norrarix.ddbeslibrary.bean.ValidateAttendanceBean
import com.norrarix.ddbeslibrary.request.Result
import com.trello.rxlifecycle3.LifecycleTransformer
import javax.inject.Inject

class OrgDepPresenterIp : OrgDepPresenter {
    @Inject
    lateinit var module: OrgDepModule

    init {
        // Each presenter builds its own Dagger component here to fill the lateinit module before
        // any call.
        DaggerAddressbookComponent.builder().build().inject(this)
    }

    override fun getOrgChartDepResult(
            life: LifecycleTransformer<Result<OrgChartDepBean>>,
            token: String,
            companyId: String,
            deptId: String,
            onSuccess: (data: OrgChartDepBean) -> Unit,
            onError: (errormessage: String) -> Unit,
    ) {
        module.getOrgChartDepResult(life, token, companyId, deptId, onSuccess, onError)
    }

    override fun changeMmeberDep(
            life: LifecycleTransformer<Result<Any>>,
            token: String,
            companyId: String,
            deptId: String,
            userIds: ArrayList<String>,
            onSuccess: (t: Any?) -> Unit,
            onError: (errormessage: String) -> Unit,
    ) {
        module.changeMmeberDep(life, token, companyId, deptId, userIds, onSuccess, onError)
    }

    override fun changeAboveDep(
            life: LifecycleTransformer<Result<Any>>,
            token: String,
            companyId: String,
            deptId: String,
            targetDeptId: String,
            onSuccess: (t: Any?) -> Unit,
            onError: (errormessage: String) -> Unit,
    ) {
        module.changeAboveDep(life, token, companyId, deptId, targetDeptId, onSuccess, onError)
    }

    /**
     * The validation result is delivered as a ValidateAttendanceBean. Nothing here passes it on to
     * updateAttendanceGroup, so any link between the two calls is left to the caller.
     */
    override fun validateAttendanceGroup(
            life: LifecycleTransformer<Result<ValidateAttendanceBean>>,
            token: String,
            companyId: String,
            deptId: String,
            userIds: ArrayList<String>,
            onSuccess: (data: ValidateAttendanceBean) -> Unit,
            onError: (errormessage: String) -> Unit,
    ) {
        module.validateAttendanceGroup(life,token,companyId,deptId,userIds,onSuccess,onError)
    }

    override fun updateAttendanceGroup(
            life: LifecycleTransformer<Result<Any>>,
            token: String,
            companyId: String,
            deptId: String,
            userIds: ArrayList<String>,
            ischange: Int,
            onSuccess: (t: Any?) -> Unit,
            onError: (errormessage: String) -> Unit,
    ) {
        // ischange is forwarded as given; this presenter does not check its value.
        module.updateAttendanceGroup(life,token,companyId,deptId,userIds,ischange,onSuccess,onError)
    }
}
