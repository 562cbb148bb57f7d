/*
 * Declares the callback contract for loading one organisation's details as a CompanyBean by token
 * and companyId, split into a module that requests it and a presenter with the same signature.
 */
package com.norrarix.addressbook.constract

import com.norrarix.ddbeslibrary.bean.CompanyBean
import com.norrarix.ddbeslibrary.request.Result
import com.trello.rxlifecycle3.LifecycleTransformer

interface OrganizationIntroConstact {
    interface OrganizationIntroMoudle {
        fun getOrganizationInfo(lifecycle: LifecycleTransformer<Result<CompanyBean>>,token:String,companyId:String,
                                block:(CompanyBean) -> Unit,error:(String) -> Unit)
    }

    interface OrganizationIntroPresenter {
        fun getOrganizationInfo(lifecycle: LifecycleTransformer<Result<CompanyBean>>,token:String,companyId:String,
                                block:(t: CompanyBean) -> Unit,error:(errormessage: String) -> Unit)
    }
}
