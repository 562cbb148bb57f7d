/*
 * Wraps the LoginService calls that verify a phone number and turns each Observable into success
 * and error callbacks supplied by the caller. Every method follows the same chain: the service
 * call, then the caller's lifecycle transformer so the request ends with its screen, then a
 * library transformer, then a BaseSubscriber that forwards results. The class keeps no state, so
 * the methods can be called in any order. onComplete is left empty, so callers learn only of
 * values and errors.
 */
package com.norrarix.login.modlue

import android.content.Context
import com.norrarix.ddbeslibrary.bean.VerifyImageBean
import com.norrarix.ddbeslibrary.request.Result
import com.norrarix.ddbeslibrary.request.exception.ApiException
import com.norrarix.ddbeslibrary.request.exception.BaseSubscriber
import com.norrarix.ddbeslibrary.request.exception.ErrorTransformer
import com.norrarix.ddbeslibrary.request.exception.NoDataTransformer
import com.norrarix.ddbeslibrary.service.LoginService
import com.norrarix.login.constract.PhoneVerityConstract
import com.trello.rxlifecycle3.LifecycleTransformer

class PhoneVerityModuleIp : PhoneVerityConstract.PhoneVerityModule {

    /**
     * Sends phone, device and type to LoginService.confirmPhone. Unlike most methods here, it
     * composes NoDataTransformer instead of ErrorTransformer and passes the whole ApiException to
     * onError, so the caller can inspect its code.
     */
    override fun passwordPhone(
        life: LifecycleTransformer<Result<Any>>,
        context: Context?,
        phone: String,
        device: String,
        type: Int,
        onSuccess: Function1<Any?, Unit>,
        onError: Function1<ApiException, Unit>
    ) {
        // compose(life) ties the request to the caller's lifecycle; once the bound event fires,
        // the stream ends and no callback runs.
        LoginService.confirmPhone(phone, device, type)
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

    /**
     * Submits only the phone through LoginService.wxPhone. Like passwordPhone it reports failures
     * as the full ApiException, but it goes through ErrorTransformer.
     */
    override fun wxPhone(
        life: LifecycleTransformer<Result<Any>>,
        context: Context?,
        phone: String,
        onSuccess: Function1<Any?, Unit>,
        onError: Function1<ApiException, Unit>
    ) {
        LoginService.wxPhone(phone)
            .compose(life)
            .compose(ErrorTransformer.getInstance())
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

    /**
     * Requests a verification image for the phone. A null body is dropped silently, so onSuccess
     * fires only with a non-null VerifyImageBean.
     */
    override fun getVerifyImage(
        life: LifecycleTransformer<Result<VerifyImageBean>>,
        phone: String,
        onSuccess: Function1<VerifyImageBean?, Unit>,
        onError: Function1<String?, Unit>
    ) {
        LoginService.getVerifyImage(phone)
            .compose(life)
            .compose(ErrorTransformer.getInstance())
            .subscribe(object : BaseSubscriber<VerifyImageBean>() {
                override fun onError(ex: ApiException) {
                    // Error code 1104 is replaced by a fixed message text. Any other code forwards
                    // ex.message, which the callback accepts as nullable.
                    onError.invoke(if (ex.code == 1104) "该手机号未注册" else ex.message)
                }

                override fun onNext(t: VerifyImageBean?) {
                    if (t != null) {
                        onSuccess.invoke(t)
                    }
                }

                override fun onComplete() {

                }
            })
    }

    /**
     * Sends dataMap unchanged to LoginService.verifyImageWithMsg. Errors reach the caller only as
     * message text, so the code is lost, unlike the RegisterModuleIp version, which passes the
     * ApiException.
     */
    override fun verifyImageWithMsg(
        life: LifecycleTransformer<Result<Any>>,
        dataMap: Any,
        onSuccess: Function1<Any?, Unit>,
        onError: Function1<String?, Unit>
    ) {
        LoginService.verifyImageWithMsg(dataMap)
            .compose(life)
            .compose(ErrorTransformer.getInstance())
            .subscribe(object : BaseSubscriber<Any>() {
                override fun onError(ex: ApiException) {
                    onError.invoke(ex.message)
                }

                override fun onNext(t: Any?) {
                    if (t != null) {
                        onSuccess.invoke(t)
                    }
                }

                override fun onComplete() {

                }
            })
    }


}
