/*
 * Wraps two AddressbookService calls for the organization chart: one fetches chart data for a
 * company department, and the other creates a child department under a given department. Each call
 * is bound to the caller's lifecycle and passed through ErrorTransformer. It then reports through
 * success and error callbacks, and the success item is asserted non-null.
 */
package com.norrarix.addressbook.module

import com.norrarix.addressbook.constract.OrgChartConstract.OrgChartModule
import com.norrarix.ddbeslibrary.bean.OrgChartBean
import com.norrarix.ddbeslibrary.request.Result
import com.norrarix.ddbeslibrary.request.exception.ApiException
import com.norrarix.ddbeslibrary.request.exception.BaseSubscriber
import com.norrarix.ddbeslibrary.request.exception.ErrorTransformer
import com.norrarix.ddbeslibrary.service.AddressbookService
import com.trello.rxlifecycle3.LifecycleTransformer

class OrgChartModuleIp : OrgChartModule {
    override fun getOrgChartDataResult(
        life: LifecycleTransformer<Result<OrgChartBean>>,
        token: String,
        companyId: String,
        deptId: String,
        onSuccess: (OrgChartBean) -> Unit,
        onError: (String) -> Unit
    ) {
        // Chart data is fetched through quitChartMember using the token, the company id and the
        // department id, and the resulting OrgChartBean is handed to onSuccess.
        AddressbookService.quitChartMember(
            token,
            companyId,
            deptId
        ).compose(life)
            .compose(ErrorTransformer.getInstance())
            .subscribe(object : BaseSubscriber<OrgChartBean>() {
                override fun onNext(t: OrgChartBean?) {
                    onSuccess.invoke(t!!)
                }

                override fun onError(ex: ApiException) {
                    onError.invoke(ex.message!!)
                }

                override fun onComplete() {
                }
            })
    }

    override fun addChildDep(
        life: LifecycleTransformer<Result<Any>>,
        token: String,
        companyId: String,
        deptId: String,
        name: String,
        onSuccess: (Any) -> Unit,
        onError: (String) -> Unit
    ) {
        // The request body carries the new department's name and its company id, while the parent
        // deptId is passed to the service as a separate argument.
        val map = HashMap<String, Any>()
        map["name"] = name
        map["companyId"] = companyId
        AddressbookService.addChildDep(
            deptId,
            map
        ).compose(life)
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
