/*
 * Sends two personal verification requests through PersonService: a password check and a mobile
 * number change. Each method packs its arguments into a small map, applies the caller's lifecycle
 * transformer and then ErrorTransformer to unwrap the Result envelope. It reports back only
 * through onSuccess, or through onError with the ApiException message.
 */
package com.dalvirix.personal.module

import android.annotation.SuppressLint
import com.dalvirix.personal.contract.PersonalVerContract
import com.norrarix.ddbeslibrary.request.Result
import com.norrarix.ddbeslibrary.request.exception.ApiException
import com.norrarix.ddbeslibrary.request.exception.BaseSubscriber
import com.norrarix.ddbeslibrary.request.exception.ErrorTransformer
import com.norrarix.ddbeslibrary.service.PersonService
import com.trello.rxlifecycle3.LifecycleTransformer

class PersonalVerModuleIp : PersonalVerContract.PersonalVerModule {
    @SuppressLint("CheckResult")
    override fun verifyPw(
        token: String,
        pw: String,
        life: LifecycleTransformer<Result<Any>>,
        onSuccess: (Any) -> Unit,
        onError: (String) -> Unit
    ) {
        // The service receives a one-entry map keyed "password", so the password travels inside
        // the map rather than as its own argument.
        val map = mapOf("password" to pw)
        PersonService.verifyPersonal(map, token)
            .compose(life)
            .compose(ErrorTransformer.getInstance())
            .subscribe(object : BaseSubscriber<Any>() {
                override fun onComplete() {
                    //ignore
                }

                override fun onError(ex: ApiException) {
                    onError.invoke(ex.message)
                }

                override fun onNext(t: Any?) {
                    // A non-null payload is required here: `!!` throws on null, so onSuccess never
                    // receives null.
                    onSuccess.invoke(t!!)
                }
            })
    }

    @SuppressLint("CheckResult")
    override fun upMobile(
        token: String,
        code: String,
        mobile: String,
        life: LifecycleTransformer<Result<Any>>,
        onSuccess: (Any) -> Unit,
        onError: (String) -> Unit
    ) {
        // "version" is fixed to "v2" on every call; only code and mobile vary with the caller.
        val map = mapOf("code" to code, "mobile" to mobile, "version" to "v2")
        PersonService.upMobile(map, token)
            .compose(life)
            .compose(ErrorTransformer.getInstance())
            .subscribe(object : BaseSubscriber<Any>() {
                override fun onComplete() {
                    //ignore
                }

                override fun onError(ex: ApiException) {
                    onError.invoke(ex.message)
                }

                override fun onNext(t: Any?) {
                    // The null handling matches verifyPw, so a reply without a payload never
                    // reaches onSuccess.
                    onSuccess.invoke(t!!)
                }
            })
    }
}
