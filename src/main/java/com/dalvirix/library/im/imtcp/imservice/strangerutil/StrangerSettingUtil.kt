/*
 * Turns the PersonService stranger-setting requests into plain callbacks instead of Rx streams.
 * Each method passes its request through ErrorTransformer and subscribes a BaseSubscriber, which
 * hands the value to onSuccess and the ApiException message to onError. The overloads that take a
 * LifecycleTransformer apply it first, so the request stops with that lifecycle. Completion does
 * nothing, so callers hear only from onNext or onError.
 */
package com.dalvirix.library.im.imtcp.imservice.strangerutil

import com.norrarix.ddbeslibrary.bean.CheckStrangerBean
import com.norrarix.ddbeslibrary.request.Result
import com.norrarix.ddbeslibrary.request.exception.ApiException
import com.norrarix.ddbeslibrary.request.exception.BaseSubscriber
import com.norrarix.ddbeslibrary.request.exception.ErrorTransformer
import com.norrarix.ddbeslibrary.service.PersonService
import com.trello.rxlifecycle3.LifecycleTransformer

object StrangerSettingUtil {

    /**
     * life is applied before ErrorTransformer, so it works on the raw Result stream, and its type
     * must match Result<CheckStrangerBean>.
     */
    fun checkStrangerSettingByTargetId(
        life: LifecycleTransformer<Result<CheckStrangerBean>>,
        token: String, targetId: String,
        onSuccess: (CheckStrangerBean) -> Unit,
        onError: (String) -> Unit
    ) {
        PersonService.checkStrangerSetting(token, targetId)
            .compose(life)
            .compose(ErrorTransformer.getInstance())
            .subscribe(object : BaseSubscriber<CheckStrangerBean>() {
                override fun onError(ex: ApiException) {
                    onError.invoke(ex.message)
                }

                override fun onNext(t: CheckStrangerBean?) {
                    onSuccess.invoke(t!!)
                }

                override fun onComplete() {

                }

            })
    }

    /**
     * Same request without a lifecycle binding: the subscription lasts until the call succeeds or
     * fails, whatever happens to the caller's screen.
     */
    fun checkStrangerSettingByTargetId(
        token: String, targetId: String,
        onSuccess: (CheckStrangerBean) -> Unit,
        onError: (String) -> Unit
    ) {
        PersonService.checkStrangerSetting(token, targetId)
            .compose(ErrorTransformer.getInstance())
            .subscribe(object : BaseSubscriber<CheckStrangerBean>() {
                override fun onError(ex: ApiException) {
                    onError.invoke(ex.message)
                }

                override fun onNext(t: CheckStrangerBean?) {
                    onSuccess.invoke(t!!)
                }

                override fun onComplete() {

                }

            })
    }

    /** Saves the user's stranger settings (the map of fields the privacy page changes). */
    fun updateStrangerSetting(
        life: LifecycleTransformer<Result<Any>>,
        token: String, data: Any,
        onSuccess: (Any) -> Unit,
        onError: (String) -> Unit
    ) {
        // data is sent as given, and onSuccess gets the untyped value that ErrorTransformer emits.
        PersonService.updateStrangerSetting(token, data)
            .compose(life)
            .compose(ErrorTransformer.getInstance())
            .subscribe(object : BaseSubscriber<Any>() {
                override fun onError(ex: ApiException) {
                    onError.invoke(ex.message)
                }

                override fun onNext(t: Any) {
                    onSuccess.invoke(t)
                }

                override fun onComplete() {
                }
            })
    }
}
