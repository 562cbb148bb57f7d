/*
 * Wraps three LoginService requests: fetching a verification image for a phone number, sending an
 * SMS of a given type, and submitting an image check built by the caller. Each request is tied to
 * the caller's lifecycle, unwrapped from its Result, and reported through success and error
 * callbacks. The first two requests replace the server's error text with one fixed local string
 * when the error code is 1104. The class keeps no state and requires no calling order between the
 * three methods.
 */
package com.norrarix.addressbook.module

import android.content.Context
import com.norrarix.ddbeslibrary.bean.VerifyImageBean
import com.norrarix.ddbeslibrary.request.Result
import com.norrarix.ddbeslibrary.request.exception.ApiException
import com.norrarix.ddbeslibrary.request.exception.BaseSubscriber
import com.norrarix.ddbeslibrary.request.exception.ErrorTransformer
import com.norrarix.ddbeslibrary.request.exception.NoDataTransformer
import com.norrarix.ddbeslibrary.service.LoginService
import com.trello.rxlifecycle3.LifecycleTransformer

class ChangeCreatorReposity {


    fun getVerifyImage(
        life: LifecycleTransformer<Result<VerifyImageBean>>, phone: String,
        onSuccess: (VerifyImageBean) -> Unit,
        onError: (String?) -> Unit
    ) {
        LoginService.getVerifyImage(phone)
            .compose(life)
            .compose(ErrorTransformer.getInstance())
            .subscribe(object : BaseSubscriber<VerifyImageBean>() {
                // When ex.code is 1104, a fixed local string is reported in place of the server
                // text, and every other code forwards ex.message unchanged.
                override fun onError(ex: ApiException) {
                    onError.invoke(
                        if (ex.code == 1104) "\u8be5\u624b\u673a\u53f7\u672a\u6ce8\u518c"
                        else ex.message
                    )
                }

                // A null payload is dropped silently, so in that case neither onSuccess nor
                // onError runs and the caller gets no callback.
                override fun onNext(t: VerifyImageBean?) {
                    t?.let {
                        onSuccess.invoke(t)
                    }
                }

                override fun onComplete() {
                }
            })
    }

    fun sendSms(
        life: LifecycleTransformer<Result<Any>>, context: Context?,
        phone: String, type: Int,
        onSuccess: (Any) -> Unit,
        onError: (String?) -> Unit
    ) {
        // Unlike the other two chains, this one composes NoDataTransformer rather than
        // ErrorTransformer.getInstance(), while the subscriber is still typed Any.
        LoginService.sendSms(phone, type)
            .compose(life)
            .compose(NoDataTransformer)
            .subscribe(object : BaseSubscriber<Any>() {
                // This uses the same 1104 substitution as getVerifyImage, so both requests show
                // identical text for that code.
                override fun onError(ex: ApiException) {
                    onError.invoke(
                        if (ex.code == 1104) "\u8be5\u624b\u673a\u53f7\u672a\u6ce8\u518c"
                        else ex.message
                    )
                }

                override fun onNext(t: Any?) {
                    onSuccess.invoke(t!!)
                }

                override fun onComplete() {
                }
            })
    }

    fun verifyImageWithMsg(
        life: LifecycleTransformer<Result<Any>>, dataMap: Any,
        onSuccess: (Any) -> Unit,
        onError: (String?) -> Unit
    ) {
        // dataMap is forwarded to the service unchanged; its keys and values are entirely the
        // caller's responsibility.
        LoginService.verifyImageWithMsg(dataMap)
            .compose(life)
            .compose(ErrorTransformer.getInstance())
            .subscribe(object : BaseSubscriber<Any>() {
                override fun onError(ex: ApiException) {
                    onError.invoke(ex.message)
                }

                // Null handling matches getVerifyImage: a null payload produces no callback at
                // all.
                override fun onNext(t: Any?) {
                    t?.let {
                        onSuccess.invoke(t)
                    }
                }

                override fun onComplete() {
                }
            })
    }
}
