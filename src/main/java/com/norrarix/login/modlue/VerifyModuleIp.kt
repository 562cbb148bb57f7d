/*
 * Implements the verify-module contract by sending each request through LoginService, binding the
 * returned stream to the caller's lifecycle transformer, mapping failures through an error
 * transformer, and subscribing with a BaseSubscriber that forwards results to onSuccess and
 * failures to onError. The login paths, userLogin directly and wxBind once its bind request emits,
 * build a token stream and hand it to CommonUtils.publicLogin together with personInfoLife and
 * both callbacks. The class keeps no fields, so each call stands alone.
 */
package com.norrarix.login.modlue

import android.annotation.SuppressLint
import android.content.Context
import com.norrarix.ddbeslibrary.bean.CompanySampleInfoBean
import com.norrarix.ddbeslibrary.bean.PersonInfoBean
import com.norrarix.ddbeslibrary.request.Result
import com.norrarix.ddbeslibrary.request.exception.ApiException
import com.norrarix.ddbeslibrary.request.exception.BaseSubscriber
import com.norrarix.ddbeslibrary.request.exception.ErrorTransformer
import com.norrarix.ddbeslibrary.request.exception.ErrorTransformerOnlyBean
import com.norrarix.ddbeslibrary.request.exception.NoDataTransformer
import com.norrarix.ddbeslibrary.service.LoginService
import com.norrarix.ddbeslibrary.utils.CommonUtils
import com.norrarix.login.constract.VerifyConstract
import com.trello.rxlifecycle3.LifecycleTransformer

class VerifyModuleIp : VerifyConstract.VerifyModule {

    @SuppressLint("CheckResult")
    override fun register(
        life: LifecycleTransformer<Result<Any>>,
        context: Context?,
        data: Any,
        onSuccess: (Any) -> Unit,
        onError: (String) -> Unit
    ) {
        // The lifecycle transformer is applied before ErrorTransformer, so the request is tied to
        // the caller's lifecycle, and any resulting ApiException reaches onError below, which
        // passes on only its message string.
        LoginService.register(data).compose(life)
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

    override fun wxBind(
        life: LifecycleTransformer<Result<Any>>,
        tokenLife: LifecycleTransformer<Any>,
        personInfoLife: LifecycleTransformer<Result<PersonInfoBean>>,
        companyInfoLife: LifecycleTransformer<Result<CompanySampleInfoBean>>,
        permissionLife: LifecycleTransformer<Result<List<String>>>,
        context: Context?,
        data: Any,
        onSuccess: (Any) -> Unit,
        onError: (String) -> Unit
    ) {
        LoginService.wxBind(data).compose(life)
            .compose(ErrorTransformer.getInstance())
            .subscribe(object : BaseSubscriber<Any>() {
                override fun onNext(t: Any?) {
                    // The open-id token is requested only after the bind request emits, reusing
                    // the same data; tokenLife and ErrorTransformerOnlyBean wrap it before
                    // publicLogin receives it.
                    val tokenFlowable = LoginService.getOpenIdToken("Basic YXBwOmFwcA==", data)
                        .compose(tokenLife)
                        .compose(ErrorTransformerOnlyBean.getInstance())
                    // onError and onSuccess are passed on here, so the outcome of the remaining
                    // login steps is reported through publicLogin rather than through this
                    // subscriber.
                    CommonUtils.publicLogin(tokenFlowable, personInfoLife, onError, onSuccess)
                }

                override fun onError(ex: ApiException) {
                    onError.invoke(ex.message)
                }

                override fun onComplete() {}
            })
    }

    override fun verifyUserMsgIsValid(
        life: LifecycleTransformer<Result<Any>>,
        context: Context?,
        code: String,
        mobile: String,
        type: Int,
        onSuccess: (Any) -> Unit,
        onError: (String) -> Unit
    ) {
        LoginService.verifyUserMsgIsValid(code, mobile, type).compose(life)
            .compose(ErrorTransformer.getInstance())
            .subscribe(object : BaseSubscriber<Any>() {
                override fun onNext(t: Any?) {
                   // A null payload is skipped, so in that case neither onSuccess nor onError is
                   // called.
                   t?.let {
                        onSuccess.invoke(it)
                   }
                }

                override fun onError(ex: ApiException) {
                    onError.invoke(ex.message)
                }

                override fun onComplete() {}
            })
    }

    @SuppressLint("CheckResult")
    override fun userLogin(
        life: LifecycleTransformer<Any>,
        personInfoLife: LifecycleTransformer<Result<PersonInfoBean>>,
        companyInfoLife: LifecycleTransformer<Result<CompanySampleInfoBean>>,
        permissionLife: LifecycleTransformer<Result<List<String>>>,
        context: Context?,
        client: Int,
        deviceMark: String?,
        deviceModel: String?,
        extra: String,
        account: String,
        netType: String?,
        password: String,
        versionName: String?,
        onSuccess: (Any) -> Unit,
        onError: (String) -> Unit
    ) {
        // The token stream is composed but not subscribed in this method; CommonUtils.publicLogin
        // receives it along with personInfoLife and the callbacks.
        val tokenFlowable = LoginService.getLoginToken(
            "Basic YXBwOmFwcA==",
            client, deviceMark, deviceModel, extra, account, netType, password, versionName
        ).compose(life).compose(ErrorTransformerOnlyBean.getInstance())
        CommonUtils.publicLogin(tokenFlowable,personInfoLife,onError,onSuccess)
    }

    @SuppressLint("CheckResult")
    override fun sendSms(
        life: LifecycleTransformer<Result<Any>>,
        context: Context?,
        phone: String,
        type: String,
        onSuccess: (Any) -> Unit,
        onError: (ApiException) -> Unit
    ) {
        // Map the verification purpose to the server's SMS type code
        var smsType = 0
        // For example, "wx" yields 13 and "phone" yields 4, while any other string leaves the
        // default 0 and the SMS request is still sent with it.
        when (type) {
            "register" -> smsType = 1
            "wx" -> smsType = 13
            "phone" -> smsType = 4
        }

        // NoDataTransformer is used here instead of ErrorTransformer, and onError forwards the
        // whole ApiException rather than only its message, so the caller can inspect the failure.
        LoginService.sendSms(phone, smsType).compose(life)
            .compose(NoDataTransformer)
            .subscribe(object : BaseSubscriber<Any>() {
                override fun onNext(t: Any?) {
                    onSuccess.invoke(t!!)
                }

                override fun onError(ex: ApiException) {
                    onError.invoke(ex)
                }

                override fun onComplete() {}
            })
    }

}
