/*
 * Declares two calls: loading the organization chart for one department as an OrgChartBean, and
 * adding a named child department under a given deptId. Both answer through callbacks.
 */
package com.norrarix.addressbook.constract

import com.norrarix.ddbeslibrary.bean.OrgChartBean
import com.norrarix.ddbeslibrary.request.Result
import com.trello.rxlifecycle3.LifecycleTransformer

interface OrgChartConstract {
    /**
     * Both calls take companyId and then deptId after the token. addChildDep appends the new
     * department's name last.
     */
    interface OrgChartModule {
        //获取组织结构图表
        fun getOrgChartDataResult(
            life:LifecycleTransformer<Result<OrgChartBean>>,
            token:String,companyId:String,deptId:String,
            onSuccess: (OrgChartBean) -> Unit,
            onError: (String) -> Unit
        )

        //修改部门结构
        fun addChildDep(
            life:LifecycleTransformer<Result<Any>>,
            token:String,companyId:String,deptId:String,name:String,
            onSuccess: (Any) -> Unit,
            onError: (String) -> Unit
        )

    }

    /**
     * Declares the same calls as the Module. Here addChildDep's onSuccess accepts Any?, so the
     * Module's Any passes through unchanged.
     */
    interface OrgChartPresenter {
        //获取组织结构图表
        fun getOrgChartDataResult(
            life:LifecycleTransformer<Result<OrgChartBean>>,
            token:String,companyId:String,deptId:String,
            onSuccess: (data: OrgChartBean) -> Unit,
            onError: (errormessage: String) -> Unit
        )
        //修改部门结构
        fun addChildDep(
            life:LifecycleTransformer<Result<Any>>,
            token:String,companyId:String,deptId:String,name:String,
            onSuccess: (t: Any?) -> Unit,
            onError: (errormessage: String) -> Unit
        )
    }

}
