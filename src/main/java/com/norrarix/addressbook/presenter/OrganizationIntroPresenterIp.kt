/*
 * Fetches an organization's profile by forwarding the token and companyId to the injected
 * OrganizationIntroMoudle. A CompanyBean comes back through onSuccess, or an error message through
 * onError.
 */
package com.norrarix.addressbook.presenter

import com.norrarix.addressbook.constract.OrganizationIntroConstact.OrganizationIntroMoudle
import com.norrarix.addressbook.constract.OrganizationIntroConstact.OrganizationIntroPresenter
import com.norrarix.addressbook.inject.DaggerAddressbookComponent
import com.norrarix.ddbeslibrary.bean.CompanyBean
import com.norrarix.ddbeslibrary.request.Result
import com.trello.rxlifecycle3.LifecycleTransformer
import javax.inject.Inject

class OrganizationIntroPresenterIp : OrganizationIntroPresenter {
    @Inject
    lateinit var module: OrganizationIntroMoudle

    init {
        // Populates the lateinit module through a newly built Dagger component, so
        // getOrganizationInfo is usable right after construction.
        DaggerAddressbookComponent.builder().build().inject(this)
    }

    override fun getOrganizationInfo(
            life: LifecycleTransformer<Result<CompanyBean>>,
            token: String,
            companyId: String,
            onSuccess: (t: CompanyBean) -> Unit,
            onError: (errormessage: String) -> Unit,
    ) {
        module.getOrganizationInfo(life,token,companyId,onSuccess,onError)
    }
}
