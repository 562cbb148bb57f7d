/*
 * Sends two QR-code web-login requests: scanCodeGetInfo looks up information for a scanned code,
 * and dealWebLogin submits an integer option for that code. Both bind the LoginService stream to
 * the caller's lifecycle transformer, map failures through ErrorTransformer, and report through
 * callbacks, with errors reduced to their message string. The class keeps no state.
 */
package com.norrarix.login.modlue

import com.norrarix.ddbeslibrary.request.Result
import com.norrarix.ddbeslibrary.request.exception.ApiException
import com.norrarix.ddbeslibrary.request.exception.BaseSubscriber
import com.norrarix.ddbeslibrary.request.exception.ErrorTransformer
import com.norrarix.ddbeslibrary.service.LoginService
import com.trello.rxlifecycle3.LifecycleTransformer

class WebLoginModel {

    fun scanCodeGetInfo(
        life: LifecycleTransformer<Result<Any>>,
        qrcode: String,
        onSuccess: (Any) -> Unit,
        onError: (String) -> Unit
    ) {
        // The lifecycle transformer is composed before ErrorTransformer, so the request is tied to
        // the caller's lifecycle and failures arrive as ApiException in onError.
        LoginService.scanCodeGetInfo(qrcode).compose(life)
            .compose(ErrorTransformer.getInstance())
            .subscribe(object : BaseSubscriber<Any>() {
                override fun onNext(t: Any?) {
                    onSuccess.invoke(t!!)
                }

                override fun onError(ex: ApiException) {
                    onError.invoke(ex.message)
                }

                override fun onComplete() {}
            })
    }

    fun dealWebLogin(
        life: LifecycleTransformer<Result<Any>>,
        qrcode: String,
        option: Int,
        onSuccess: (Any) -> Unit,
        onError: (String) -> Unit
    ) {
        // option is forwarded unchanged; this class neither checks its range nor maps it to
        // another value.
        LoginService.dealWebLogin(qrcode, option).compose(life)
            .compose(ErrorTransformer.getInstance())
            .subscribe(object : BaseSubscriber<Any>() {
                override fun onNext(t: Any?) {
                    onSuccess.invoke(t!!)
                }

                override fun onError(ex: ApiException) {
                    onError.invoke(ex.message)
                }

                override fun onComplete() {}
            })
    }
}
