/*
 * Forwards three search requests to an injected SearchResultListModule without changing any
 * argument: a company search by content, a member search within one company, and a phone search
 * for friends. The module is injected in init from a newly built DaggerAddressbookComponent, so it
 * is set before any method can be called. The lifecycle transformer and both callbacks are passed
 * through, so the caller only gets results or error text when the module calls onSuccess or
 * onError.
 */
package com.norrarix.addressbook.presenter

import com.norrarix.addressbook.constract.SearchResultListContract
import com.norrarix.addressbook.inject.DaggerAddressbookComponent
import com.norrarix.ddbeslibrary.bean.CompanyBean
import com.norrarix.ddbeslibrary.bean.PhoneSearchFriendBean
import com.norrarix.ddbeslibrary.bean.SearchMemberBean
import com.norrarix.ddbeslibrary.request.Result
import com.trello.rxlifecycle3.LifecycleTransformer
import javax.inject.Inject

class SearchListPresenterIp : SearchResultListContract.SearchResultListPresenter{
    @Inject
    lateinit var module: SearchResultListContract.SearchResultListModule
    init {
        DaggerAddressbookComponent.builder().build().inject(this)
    }

    override fun searchResult(
        life: LifecycleTransformer<Result<List<CompanyBean>>>,
        token: String,
        content: String,
        onSuccess: (List<CompanyBean>) -> Unit,
        onError: (String) -> Unit
    ) {
        module.searchResult(life, token, content, onSuccess, onError)
    }

    override fun dealMemberResult(
        life: LifecycleTransformer<Result<List<SearchMemberBean>>>,
        token: String,
        content: String,
        companyId: String,
        onSuccess: (List<SearchMemberBean>) -> Unit,
        onError: (String) -> Unit
    ) {
        // companyId narrows the member search to one company; the other arguments match
        // searchResult.
        module.dealMemberResult(life, token, content, companyId, onSuccess, onError)
    }

    override fun searchPhoneResult(
        life: LifecycleTransformer<Result<PhoneSearchFriendBean>>,
        token: String,
        content: String,
        onSuccess: (PhoneSearchFriendBean) -> Unit,
        onError: (String) -> Unit
    ) {
        module.searchPhoneResult(life, token, content, onSuccess, onError)
    }
}
