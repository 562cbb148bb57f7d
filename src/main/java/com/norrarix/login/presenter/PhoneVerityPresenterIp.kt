/*
 * Sends phone-verification requests for the password and WeChat flows to an injected module and
 * hands the results back to one registered PhoneVerifyActivity. The passwordPhone and wxPhone
 * callbacks dereference that screen with !!, so setView has to be called before the module
 * delivers any result. Otherwise a NullPointerException is thrown inside the callback. The
 * captcha-image methods only forward the caller's callbacks and do not depend on the screen.
 */
package com.norrarix.login.presenter

import android.content.Context
import com.norrarix.ddbeslibrary.bean.VerifyImageBean
import com.norrarix.ddbeslibrary.request.Result
import com.norrarix.login.constract.PhoneVerityConstract
import com.norrarix.login.inject.DaggerLoginInjectComponent
import com.norrarix.login.view.PhoneVerifyActivity
import com.trello.rxlifecycle3.LifecycleTransformer
import javax.inject.Inject

class PhoneVerityPresenterIp:PhoneVerityConstract.PhoneVerityPresenter{
    private var activity: PhoneVerifyActivity? = null
    init {
        DaggerLoginInjectComponent.builder().build().inject(this)
    }
    @Inject
    lateinit var module:PhoneVerityConstract.PhoneVerityModule
    override fun setView(view: PhoneVerityConstract.PhoneVerityView) {
        // An unchecked cast; any view that is not a PhoneVerifyActivity throws ClassCastException
        // here.
        activity = view as PhoneVerifyActivity
    }

    override fun passwordPhone(
        life: LifecycleTransformer<Result<Any?>>,
        context: Context?,
        phone: String,
        device: String,
        type: Int
    ) {
        // The type argument is passed through to the module unchanged, and the screen receives the
        // result via onPasswordSuccess or onPasswordError.
        module.passwordPhone(life, context, phone, device, type,
            {
                activity!!.onPasswordSuccess(it)
            },
            {
                activity!!.onPasswordError(it)
            })
    }

    override fun wxPhone(
        life: LifecycleTransformer<Result<Any?>>,
        context: Context?,
        phone: String
    ) {
        // Behaves the same as passwordPhone but has no device or type arguments, and it reports to
        // the WeChat handlers on the screen.
        module.wxPhone(life, context, phone,
            {
                activity!!.onWxSuccess(it)
            },
            {
                activity!!.onWxError(it)
            })
    }

    /**
     * The caller's callbacks are used directly, so this works even before setView has been called.
     */
    override fun getVerifyImage(
        life: LifecycleTransformer<Result<VerifyImageBean?>>,
        phone: String,
        onSuccess: (VerifyImageBean?) -> Unit,
        onError: (String) -> Unit
    ) {
        module.getVerifyImage(life,phone,onSuccess,onError);
    }

    override fun verifyImageWithMsg(
        life: LifecycleTransformer<Result<Any?>>,
        dataMap: Any,
        onSuccess: (Any?) -> Unit,
        onError: (String) -> Unit
    ) {
        module.verifyImageWithMsg(life, dataMap, onSuccess, onError)
    }
}
