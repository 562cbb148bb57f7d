/*
 * Provides the register screen's network steps: confirming a phone, fetching a verification image
 * and checking that image along with a message. Each step is a LoginService Observable turned into
 * callbacks. Each call is bound to the caller's lifecycle transformer, run through a library
 * transformer and consumed by a BaseSubscriber whose onComplete does nothing. The class holds no
 * state. Its confirm and image methods mirror PhoneVerityModuleIp step for step, so the two
 * screens behave alike only if both are edited together.
 */
package com.norrarix.login.modlue

import android.annotation.SuppressLint
import android.content.Context
import com.norrarix.ddbeslibrary.bean.VerifyImageBean
import com.norrarix.ddbeslibrary.request.Result
import com.norrarix.ddbeslibrary.request.exception.ApiException
import com.norrarix.ddbeslibrary.request.exception.BaseSubscriber
import com.norrarix.ddbeslibrary.request.exception.ErrorTransformer
import com.norrarix.ddbeslibrary.request.exception.NoDataTransformer
import com.norrarix.ddbeslibrary.service.LoginService
import com.norrarix.login.constract.RegisterConstract
import com.trello.rxlifecycle3.LifecycleTransformer

class RegisterModuleIp : RegisterConstract.RegisterModule {

    /**
     * register calls confirmPhone, not a separate registration endpoint, passing phone, device and
     * type, and hands the whole ApiException to onError.
     */
    @SuppressLint("CheckResult")
    override fun register(
        life: LifecycleTransformer<Result<Any>>,
        context: Context?,
        phone: String,
        device: String,
        type: Int,
        onSuccess: Function1<Any?, Unit>,
        onError: Function1<ApiException, Unit>
    ) {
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

    override fun getVerifyImage(
        life: LifecycleTransformer<Result<VerifyImageBean>>,
        phone: String,
        onSuccess: Function1<VerifyImageBean?, Unit>,
        onError: Function1<String?, Unit>
    ) {
        // The same image request as in PhoneVerityModuleIp; a null result never reaches onSuccess.
        LoginService.getVerifyImage(phone)
            .compose(life)
            .compose(ErrorTransformer.getInstance())
            .subscribe(object : BaseSubscriber<VerifyImageBean>() {
                override fun onError(ex: ApiException) {
                    // Only code 1104 gets the fixed text; every other failure forwards ex.message.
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
     * Unlike the PhoneVerityModuleIp version, failures arrive as the ApiException itself, so
     * callers here can branch on its code. A null result skips onSuccess.
     */
    override fun verifyImageWithMsg(
        life: LifecycleTransformer<Result<Any>>,
        dataMap: Any,
        onSuccess: Function1<Any?, Unit>,
        onError: Function1<ApiException, Unit>
    ) {
        LoginService.verifyImageWithMsg(dataMap)
            .compose(life)
            .compose(ErrorTransformer.getInstance())
            .subscribe(object : BaseSubscriber<Any>() {
                override fun onError(ex: ApiException) {
                    onError.invoke(ex)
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
