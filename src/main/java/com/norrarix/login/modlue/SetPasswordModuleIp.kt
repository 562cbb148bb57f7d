/*
 * Wraps the two LoginService calls of the set-password flow, sending an SMS code and submitting
 * the new password, in callback form. Both bind to the caller's lifecycle transformer before a
 * library transformer and a BaseSubscriber. Neither keeps state, and the order of the calls is
 * left to the caller.
 */
package com.norrarix.login.modlue

import android.content.Context
import com.norrarix.ddbeslibrary.request.Result
import com.norrarix.ddbeslibrary.request.exception.BaseSubscriber
import com.norrarix.ddbeslibrary.request.exception.ApiException
import com.norrarix.ddbeslibrary.request.exception.ErrorTransformer
import com.norrarix.ddbeslibrary.request.exception.NoDataTransformer
import com.norrarix.ddbeslibrary.service.LoginService
import com.norrarix.login.constract.SetPasswordConstract
import com.trello.rxlifecycle3.LifecycleTransformer

class SetPasswordModuleIp : SetPasswordConstract.SetPasswordModule {

    /**
     * data goes to LoginService.updatePassword as given, and failures are reduced to their message
     * text before reaching onError.
     */
    override fun updatePassword(
        life: LifecycleTransformer<Result<Any>>,
        context: Context?,
        data: Any,
        onSuccess: Function1<Any?, Unit>,
        onError: Function1<String?, Unit>
    ) {
        LoginService.updatePassword(data)
            .compose(life)
            .compose(ErrorTransformer.getInstance())
            .subscribe(object : BaseSubscriber<Any>() {
                override fun onError(ex: ApiException) {
                    onError.invoke(ex.message)
                }

                override fun onNext(t: Any?) {
                    onSuccess.invoke(t!!)
                }

                override fun onComplete() {

                }

            })
    }

    /**
     * sendSms composes NoDataTransformer and passes the full ApiException, so callers can read the
     * error code. Its onSuccess takes a non-null Any, which the !! on the result matches.
     */
    override fun sendSms(
        life: LifecycleTransformer<Result<Any>>,
        context: Context?,
        phone: String,
        type: Int,
        onSuccess: Function1<Any, Unit>,
        onError: Function1<ApiException, Unit>
    ) {
        LoginService.sendSms(phone, type)
            .compose(life)
            .compose(NoDataTransformer)
            .subscribe(object : BaseSubscriber<Any>() {
                override fun onError(ex: ApiException) {
                    onError.invoke(ex)
                }

                override fun onNext(t: Any?) {
                    onSuccess.invoke(t!!)
                }

                override fun onComplete() {

                }
            })
    }
}
