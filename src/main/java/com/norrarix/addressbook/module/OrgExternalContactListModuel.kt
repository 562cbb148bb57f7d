/*
 * Fetches a company's external-contact list, filtered by keyword, level and type, and hands the
 * list to onSuccess or the error message to onError. The lifecycle transformer is applied before
 * ErrorTransformer because it is typed on the wrapped Result, while the subscriber sees the plain
 * list. The class keeps no state.
 */
package com.norrarix.addressbook.module

import com.norrarix.ddbeslibrary.bean.ExternalContactListBean
import com.norrarix.ddbeslibrary.request.Result
import com.norrarix.ddbeslibrary.request.exception.ApiException
import com.norrarix.ddbeslibrary.request.exception.BaseSubscriber
import com.norrarix.ddbeslibrary.request.exception.ErrorTransformer
import com.norrarix.ddbeslibrary.service.AddressbookService
import com.trello.rxlifecycle3.LifecycleTransformer

class OrgExternalContactListModuel {

    /**
     * All four filter strings and the token go to AddressbookService unchanged, with token last
     * and no local defaults or trimming, so any filtering happens only on the server side.
     */
    fun getExternalContactList(life:LifecycleTransformer<Result<List<ExternalContactListBean>>>,
                               companyId:String,
                               keyword:String,
                               level:String,
                               type:String,
                               token:String,
                               onSuccess: (data: List<ExternalContactListBean>) -> Unit,
                               onError: (msg: String) -> Unit){
        AddressbookService.getExternalContactList(companyId,keyword,level,type,token)
                .compose(life)
                .compose(ErrorTransformer.getInstance<List<ExternalContactListBean>>())
                .subscribe(object : BaseSubscriber<List<ExternalContactListBean>>() {
                    override fun onError(ex: ApiException) {
                        onError.invoke(ex.message)
                    }

                    override fun onNext(t: List<ExternalContactListBean>) {
                        onSuccess.invoke(t)
                    }

                    override fun onComplete() {
                    }
                })

    }


}
