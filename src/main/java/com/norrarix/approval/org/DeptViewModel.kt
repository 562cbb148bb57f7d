/*
 * Fetches one department of a company through AddressbookService and passes the result to the
 * caller's callbacks. The request is first bound to the caller's lifecycle, then run through the
 * shared error transformer, so failures reach onError as an ApiException message and data reaches
 * onSuccess.
 */
package com.norrarix.approval.org

import androidx.lifecycle.ViewModel
import com.norrarix.ddbeslibrary.bean.OrgImportDeptBean
import com.norrarix.ddbeslibrary.request.Result
import com.norrarix.ddbeslibrary.request.exception.ApiException
import com.norrarix.ddbeslibrary.request.exception.BaseSubscriber
import com.norrarix.ddbeslibrary.request.exception.ErrorTransformer
import com.norrarix.ddbeslibrary.service.AddressbookService
import com.trello.rxlifecycle3.LifecycleTransformer

class DeptViewModel : ViewModel() {

    fun requestDepData(life: LifecycleTransformer<Result<OrgImportDeptBean>>,
                        token:String, companyId: String, deptId: String,
                       onSuccess:(data: OrgImportDeptBean) -> Unit,
                       onError: (msg: String) -> Unit){

        AddressbookService.queryOrgDept(companyId, deptId)
            .compose(life)
            .compose(ErrorTransformer.getInstance())
            .subscribe(object : BaseSubscriber<OrgImportDeptBean>() {
                override fun onError(ex: ApiException) {
                    // Only the exception's message reaches the caller.
                    onError(ex.message)
                }

                override fun onNext(t: OrgImportDeptBean?) {
                    onSuccess(t!!)
                }

                override fun onComplete() {
                }

            })
    }
}
