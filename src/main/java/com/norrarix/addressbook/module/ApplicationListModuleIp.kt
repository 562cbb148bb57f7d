/*
 * Fetches one page of CompanyUndoBean data for a company through AddressbookService and hands the
 * result or the error message to the caller's callbacks. It uses the same lifecycle binding and
 * ErrorTransformer chain as the other models.
 */
package com.norrarix.addressbook.module

import com.norrarix.addressbook.constract.ApplicationListConstract
import com.norrarix.ddbeslibrary.bean.CompanyUndoBean
import com.norrarix.ddbeslibrary.request.Result
import com.norrarix.ddbeslibrary.request.exception.ApiException
import com.norrarix.ddbeslibrary.request.exception.BaseSubscriber
import com.norrarix.ddbeslibrary.request.exception.ErrorTransformer
import com.norrarix.ddbeslibrary.service.AddressbookService
import com.trello.rxlifecycle3.LifecycleTransformer

class ApplicationListModuleIp : ApplicationListConstract.ApplicationListModule {
    override fun getCompanyUndoList(
        life: LifecycleTransformer<Result<CompanyUndoBean>>,
        token: String,
        page: Int,
        size: Int,
        companyId: String,
        onSuccess: (t: CompanyUndoBean) -> Unit,
        onError: (msg: String) -> Unit
    ) {
        // page and size are forwarded as given, with no range check here, so values such as page 0
        // or size 0 reach the service unchanged. The bean the service returns is passed straight
        // to onSuccess.
        AddressbookService.getCompanyUndoList(token, page, size, companyId).compose(life)
            .compose(ErrorTransformer.getInstance())
            .subscribe(object : BaseSubscriber<CompanyUndoBean>() {
                // A null value throws instead of being passed on.
                override fun onNext(t: CompanyUndoBean?) {
                    onSuccess.invoke(t!!)
                }

                override fun onError(ex: ApiException) {
                    onError.invoke(ex.message)
                }

                override fun onComplete() {
                }
            })
    }
}
