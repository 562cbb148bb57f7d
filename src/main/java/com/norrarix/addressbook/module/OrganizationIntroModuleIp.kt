/*
 * Looks up one company by token and id, and reports either the unwrapped CompanyBean or an error
 * message through the two callbacks.
 */
package com.norrarix.addressbook.module

import com.norrarix.addressbook.constract.OrganizationIntroConstact.OrganizationIntroMoudle
import com.norrarix.ddbeslibrary.bean.CompanyBean
import com.norrarix.ddbeslibrary.request.Result
import com.norrarix.ddbeslibrary.request.exception.ApiException
import com.norrarix.ddbeslibrary.request.exception.BaseSubscriber
import com.norrarix.ddbeslibrary.request.exception.ErrorTransformer
import com.norrarix.ddbeslibrary.service.AddressbookService
import com.trello.rxlifecycle3.LifecycleTransformer

class OrganizationIntroModuleIp : OrganizationIntroMoudle {
    override fun getOrganizationInfo(
        life: LifecycleTransformer<Result<CompanyBean>>,
        token: String,
        companyId: String,
        onSuccess: (CompanyBean) -> Unit,
        onError: (String) -> Unit
    ) {
        AddressbookService.queryCompanyById(token, companyId)
            .compose(life)
            .compose(ErrorTransformer.getInstance())
            .subscribe(object : BaseSubscriber<CompanyBean?>() {
                //成功回调
                override fun onNext(t: CompanyBean?) {
                    // The payload is asserted non-null, so a null value throws here instead of
                    // reaching onSuccess.
                    onSuccess(t!!)
                }
                //错误回调
                override fun onError(ex: ApiException) {
                    onError(ex.message)
                }
                override fun onComplete() {

                }
            })
    }
}
