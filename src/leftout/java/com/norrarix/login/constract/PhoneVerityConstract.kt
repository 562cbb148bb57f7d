/*
 * Declares the phone-verification contracts: an empty view type, plus a presenter and a module
 * that share four requests. Those are fetching an image code, checking it, wxPhone and
 * passwordPhone. The image-code methods take the same success and error lambdas at both layers.
 * The presenter's wxPhone and passwordPhone take no callbacks, while the module's versions report
 * failures as ApiException.
 */
package com.norrarix.login.constract

import android.content.Context
import com.norrarix.ddbeslibrary.bean.VerifyImageBean
import com.norrarix.ddbeslibrary.request.Result
import com.norrarix.ddbeslibrary.request.exception.ApiException
import com.trello.rxlifecycle3.LifecycleTransformer

interface PhoneVerityConstract {

    /**
     * Declares no members and is only the type that setView accepts.
     */
    interface PhoneVerityView

    interface PhoneVerityPresenter {
        fun setView(view: PhoneVerityView)

        //获取图形验证码
        fun getVerifyImage(
            life: LifecycleTransformer<Result<VerifyImageBean>>,
            mobile: String,
            success: (VerifyImageBean) -> Unit,
            error: (String) -> Unit
        )

        //验证图形验证码
        fun verifyImageWithMsg(
            life: LifecycleTransformer<Result<Any>>,
            data: Any,
            success: (Any) -> Unit,
            error: (String) -> Unit
        )

        /**
         * Takes no callbacks, unlike the module's wxPhone, which adds a success lambda and an
         * ApiException error lambda.
         */
        fun wxPhone(
            life: LifecycleTransformer<Result<Any>>,
            context: Context,
            data: String
        )

        //手机号找回密码
        fun passwordPhone(
            life: LifecycleTransformer<Result<Any>>,
            context: Context,
            id: String,
            name: String,
            type: Int
        )
    }

    /**
     * Every method here ends with success and error lambdas; the error type is String for the two
     * image-code calls and ApiException for the other two.
     */
    interface PhoneVerityModule {
        //获取图形验证码
        fun getVerifyImage(
            life: LifecycleTransformer<Result<VerifyImageBean>>,
            mobile: String,
            success: (VerifyImageBean) -> Unit,
            error: (String) -> Unit
        )

        //验证图形验证码
        fun verifyImageWithMsg(
            life: LifecycleTransformer<Result<Any>>,
            data: Any,
            success: (Any) -> Unit,
            error: (String) -> Unit
        )

        //微信验证码
        fun wxPhone(
            life: LifecycleTransformer<Result<Any>>,
            context: Context,
            data: String,
            success: (Any) -> Unit,
            error: (ApiException) -> Unit
        )

        //手机找密码
        fun passwordPhone(
            life: LifecycleTransformer<Result<Any>>,
            context: Context,
            id: String,
            name: String,
            type: Int,
            success: (Any) -> Unit,
            error: (ApiException) -> Unit
        )
    }
}
