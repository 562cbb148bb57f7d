/*
 * Fetches one page of the undo list for a given status and hands the resulting UndoBean to the
 * caller. The request passes through the caller's lifecycle transformer and then ErrorTransformer.
 * A BaseSubscriber routes an ApiException's message to onError and the bean to onSuccess.
 */
package com.norrarix.addressbook.module

import com.norrarix.addressbook.constract.UndoListConstract
import com.norrarix.ddbeslibrary.bean.UndoBean
import com.norrarix.ddbeslibrary.request.Result
import com.norrarix.ddbeslibrary.request.exception.ApiException
import com.norrarix.ddbeslibrary.request.exception.BaseSubscriber
import com.norrarix.ddbeslibrary.request.exception.ErrorTransformer
import com.norrarix.ddbeslibrary.service.AddressbookService
import com.trello.rxlifecycle3.LifecycleTransformer

class UndoListModuleIp: UndoListConstract.UndoListModule {
    /**
     * Status, page and size reach the service unchanged, with no range checks here, so page
     * numbering follows whatever the service expects.
     */
    override fun getUndoList(life: LifecycleTransformer<Result<UndoBean>>, status: Int, page: Int, size: Int, onSuccess: (t: UndoBean) -> Unit, onError: (msg: String) -> Unit) {
        AddressbookService.getUndoList(status,page,size)
                .compose(life)
                .compose(ErrorTransformer.getInstance())
                .subscribe(object :BaseSubscriber<UndoBean>(){
                    override fun onError(ex: ApiException) {
                        onError.invoke(ex.message)
                    }

                    override fun onNext(t: UndoBean?) {
                        onSuccess.invoke(t!!)
                    }

                    override fun onComplete() {}
                })
    }

}
