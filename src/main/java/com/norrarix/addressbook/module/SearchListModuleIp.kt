/*
 * Runs three searches for the search-result contract: members of one company by keyword, companies
 * by free text, and a user by phone number. Each method chains the service call through the
 * caller's lifecycle transformer and then ErrorTransformer, so the subscriber sees the unwrapped
 * payload, and any failure reaches it as an ApiException whose message is forwarded. Only the
 * phone search inspects the payload before it reports success.
 */
package com.norrarix.addressbook.module

import com.dalvirix.library.im.util.UserService
import com.norrarix.addressbook.constract.SearchResultListContract.SearchResultListModule
import com.norrarix.ddbeslibrary.bean.CompanyBean
import com.norrarix.ddbeslibrary.bean.PhoneSearchFriendBean
import com.norrarix.ddbeslibrary.bean.SearchMemberBean
import com.norrarix.ddbeslibrary.request.Result
import com.norrarix.ddbeslibrary.request.exception.ApiException
import com.norrarix.ddbeslibrary.request.exception.BaseSubscriber
import com.norrarix.ddbeslibrary.request.exception.ErrorTransformer
import com.norrarix.ddbeslibrary.service.AddressbookService
import com.miravia.lib.cachedweb.LogUtil
import com.trello.rxlifecycle3.LifecycleTransformer

class SearchListModuleIp : SearchResultListModule {
    override fun dealMemberResult(
        life: LifecycleTransformer<Result<List<SearchMemberBean>>>,
        token: String,
        keyword: String,
        companyId: String,
        onSuccess: (List<SearchMemberBean>) -> Unit,
        onError: (String) -> Unit
    ) {
        // Matching members come back as a flat list of SearchMemberBean and are handed over
        // unchanged.
        AddressbookService.searchDepMember(companyId, keyword)
            .compose(life)
            .compose(ErrorTransformer.getInstance())
            .subscribe(object : BaseSubscriber<List<SearchMemberBean>?>() {
                override fun onNext(t: List<SearchMemberBean>?) {
                    onSuccess(t!!)
                }
                override fun onError(ex: ApiException) {
                    onError(ex.message)
                }
                override fun onComplete() {

                }
            })
    }

    override fun searchResult(
        life: LifecycleTransformer<Result<List<CompanyBean>>>,
        token: String,
        content: String,
        onSuccess: (List<CompanyBean>) -> Unit,
        onError: (String) -> Unit
    ) {
        // Company search sends the token with the raw content text, and an empty result list still
        // counts as success.
        AddressbookService.searchResult(token,content)
            .compose(life)
            .compose(ErrorTransformer.getInstance())
            .subscribe(object : BaseSubscriber<List<CompanyBean>?>() {
                override fun onNext(t: List<CompanyBean>?) {
                    onSuccess(t!!)
                }
                override fun onError(ex: ApiException) {
                    onError(ex.message)
                }
                override fun onComplete() {
                }
            })
    }

    override fun searchPhoneResult(
        life: LifecycleTransformer<Result<PhoneSearchFriendBean>>,
        token: String,
        content: String,
        onSuccess: (PhoneSearchFriendBean) -> Unit,
        onError: (String) -> Unit
    ) {
        UserService.searchPhone(token,content)
            .compose(life)
            .compose(ErrorTransformer.getInstance())
            .subscribe(object : BaseSubscriber<PhoneSearchFriendBean?>() {
                //成功回调
                override fun onNext(t: PhoneSearchFriendBean?) {
                    // A bean whose userId is empty is treated as a failure: onError gets a fixed
                    // message and onSuccess is not called. As a result, callers only ever receive
                    // beans with a non-empty userId.
                    if (t!!.userId.isNotEmpty()) {
                        onSuccess(t)
                    } else {
                        onError("未注册使用担当")
                    }
                }

                //错误回调
                override fun onError(ex: ApiException) {
                    onError(ex.message)
                }

                override fun onComplete() {
                    // Completion only writes a log line and calls neither callback.
                    LogUtil.showLog("网络请求完成")
                }
            })
    }
}
