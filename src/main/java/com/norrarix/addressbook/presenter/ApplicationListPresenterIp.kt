/*
 * Loads a paged undo list for a company by forwarding to an injected ApplicationListModule, which
 * Dagger fills when the presenter is constructed.
 */
package com.norrarix.addressbook.presenter

import com.norrarix.addressbook.constract.ApplicationListConstract.ApplicationListModule
import com.norrarix.addressbook.constract.ApplicationListConstract.ApplicationListPresenter
import com.norrarix.addressbook.inject.DaggerAddressbookComponent
import com.norrarix.ddbeslibrary.bean.CompanyUndoBean
import com.norrarix.ddbeslibrary.request.Result
import com.trello.rxlifecycle3.LifecycleTransformer
import javax.inject.Inject

class ApplicationListPresenterIp : ApplicationListPresenter {
    init {
        DaggerAddressbookComponent.builder().build().inject(this)
    }

    @Inject
    lateinit var module: ApplicationListModule

    override fun getCompanyUndoList(
        life: LifecycleTransformer<Result<CompanyUndoBean>>,
        token: String,
        page: Int,
        size: Int,
        companyId: String,
        onSuccess: (CompanyUndoBean) -> Unit, onError: (String) -> Unit
    ) {
        // page and size go through without validation, so zero or negative values reach the module
        // as given.
        module.getCompanyUndoList(life, token, page, size, companyId, onSuccess, onError)
    }

}
