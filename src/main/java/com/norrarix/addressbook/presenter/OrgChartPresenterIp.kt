/*
 * Relays org-chart requests to an injected OrgChartModule: loading chart data for a department
 * within a company, and the addChildDep request, which also sends a name. Arguments reach the
 * module unchanged. The presenter holds no state besides the module reference.
 */
package com.norrarix.addressbook.presenter

import com.norrarix.addressbook.constract.OrgChartConstract.OrgChartModule
import com.norrarix.addressbook.constract.OrgChartConstract.OrgChartPresenter
import com.norrarix.addressbook.inject.DaggerAddressbookComponent
import com.norrarix.ddbeslibrary.bean.OrgChartBean
import com.norrarix.ddbeslibrary.request.Result
import com.trello.rxlifecycle3.LifecycleTransformer
import javax.inject.Inject

class OrgChartPresenterIp : OrgChartPresenter {
    @Inject
    lateinit var module: OrgChartModule

    init {
        // Injection must happen in the constructor because module is lateinit. Each instance
        // builds its own component.
        DaggerAddressbookComponent.builder().build().inject(this)
    }

    override fun getOrgChartDataResult(
            life: LifecycleTransformer<Result<OrgChartBean>>,
            token: String,
            companyId: String,
            deptId: String,
            onSuccess: (data: OrgChartBean) -> Unit,
            onError: (errormessage: String) -> Unit,
    ) {
        // Typed call: the transformer and onSuccess carry OrgChartBean rather than Any.
        module.getOrgChartDataResult(life, token, companyId, deptId, onSuccess, onError)
    }

    /**
     * Unlike the chart fetch, this call is untyped: success hands back Any?, which may be null.
     */
    override fun addChildDep(
            life: LifecycleTransformer<Result<Any>>,
            token: String,
            companyId: String,
            deptId: String,
            name: String,
            onSuccess: (t: Any?) -> Unit,
            onError: (errormessage: String) -> Unit,
    ) {
        module.addChildDep(life, token, companyId, deptId, name, onSuccess, onError)
    }
}
