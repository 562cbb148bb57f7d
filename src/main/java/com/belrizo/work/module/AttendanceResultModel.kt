/*
 * Fetches a list of attendance result picture strings from AddressbookService for a token and
 * reports the outcome through callbacks. The stream is first bound to the caller's lifecycle with
 * compose(life), then passed through ErrorTransformer. A BaseSubscriber then sends each emitted
 * list to onSuccess and an ApiException's message to onError.
 */
package com.belrizo.work.module

import com.norrarix.ddbeslibrary.request.Result
import com.norrarix.ddbeslibrary.request.exception.ApiException
import com.norrarix.ddbeslibrary.request.exception.BaseSubscriber
import com.norrarix.ddbeslibrary.request.exception.ErrorTransformer
import com.norrarix.ddbeslibrary.service.AddressbookService
import com.trello.rxlifecycle3.LifecycleTransformer

class AttendanceResultModel {
    fun getAttendanceResultPicList(
        life: LifecycleTransformer<Result<List<String>>>,
        token:String,
        onSuccess:(pic:List<String>)->Unit,
        onError:(msg:String?)->Unit,
        ) {
        AddressbookService.getAttendanceResultPicList(
            token
        ).compose(life)
            .compose(
                ErrorTransformer.getInstance<List<String?>?>()
            )
            .subscribe(object :
                BaseSubscriber<List<String?>?>() {
                override fun onNext(t: List<String?>?) {
                    // A null emission calls neither callback, so the caller receives no result in
                    // that case.
                    t?.let {
                        onSuccess(it as List<String>)
                    }
                }

                override fun onError(ex: ApiException) {
                    onError(ex.message)
                }

                override fun onComplete() {
                }
            })
    }
}
