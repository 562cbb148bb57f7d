/*
 * Declares contracts for SMS-code work: a view type with no members, a presenter and a module.
 * They share five requests: register, sendSms, verifyUserMsgIsValid, userLogin and wxBind. The
 * presenter's register, sendSms and wxBind take no callbacks, while its other two do, as every
 * module method does. The login and bind methods take four or five RxLifecycle transformers, one
 * per stream element type, and here the open-id transformer is typed on MutableList<String?>
 * rather than List.
 */
package com.norrarix.login.constract

import android.content.Context
import com.norrarix.ddbeslibrary.bean.CompanySampleInfoBean
import com.norrarix.ddbeslibrary.bean.PersonInfoBean
import com.norrarix.ddbeslibrary.request.Result
import com.norrarix.ddbeslibrary.request.exception.ApiException
import com.trello.rxlifecycle3.LifecycleTransformer

/**
 * 短信验证码页面
 */
interface VerifyConstract {

    /**
     * Declares no members and is only the type that setView accepts.
     */
    interface VerifyView

    interface VerifyPresenter {
        fun setView(view: VerifyView)

        /**
         * data is a Map<String, Any> here, and the module's register takes Any, so the map can be
         * passed through unchanged.
         */
        fun register(lifecycle: LifecycleTransformer<Result<Any>>,
                     context: Context, data: Map<String, Any>)

        /**
         * Takes no callbacks here, while the module's sendSms reports errors as ApiException.
         */
        fun sendSms(lifecycle: LifecycleTransformer<Result<Any>>,
                    context: Context, mobile: String, code: String)

        /**
         * mobileCode is an Int while code and mobile are Strings; the caller supplies both result
         * lambdas.
         */
        fun verifyUserMsgIsValid(lifecycle: LifecycleTransformer<Result<Any>>,
                                 context: Context, code: String, mobile: String, mobileCode: Int,
                                 success: (Any) -> Unit, error: (String) -> Unit)


        /**
         * Follows LoginConstract's userVerifyLogin parameter for parameter, ending with phoneCode
         * and qqVersionCode. It also adds success and error lambdas and types the open-id
         * transformer on MutableList<String?>.
         */
        fun userLogin(
                      lifecycle: LifecycleTransformer<Any>,
                      personLifecycle: LifecycleTransformer<Result<PersonInfoBean>>,
                      companyInfoLifecycle: LifecycleTransformer<Result<CompanySampleInfoBean>>,
                      qqOpenId: LifecycleTransformer<Result<MutableList<String?>>>, context: Context,
                      client: Int,
                      deviceMark: String,
                      deviceModel: String,
                      extra: String,
                      account: String,
                      netType: String,
                      phoneCode: String, qqVersionCode: String,
                      success: (Any) -> Unit, error: (String) -> Unit)

        /**
         * Takes six separate Strings, from verifyCode through mobCode, while the module's wxBind
         * takes one verifyCode of type Any. It needs both a Result<Any> transformer and an Any
         * transformer alongside the person, company and open-id ones.
         */
        fun wxBind(
            lifecycle: LifecycleTransformer<Result<Any>>,
            objectLife: LifecycleTransformer<Any>,
            personLifecycle: LifecycleTransformer<Result<PersonInfoBean>>,
            companyInfoLifecycle: LifecycleTransformer<Result<CompanySampleInfoBean>>,
            qqOpenId: LifecycleTransformer<Result<MutableList<String?>>>, context: Context,
            verifyCode: String,
            phone: String, qqOpenName: String, qqOpenId1: String, qqVersionCode: String, mobCode: String
        )
    }

    /**
     * Each method ends with success and error lambdas; sendSms is the only one whose error type is
     * ApiException, and the rest use String.
     */
    interface VerifyModule {
        fun register(
            lifecycle: LifecycleTransformer<Result<Any>>,
            context: Context, data: Any, success: (Any) -> Unit, error: (String) -> Unit
        )

        fun sendSms(
            lifecycle: LifecycleTransformer<Result<Any>>,
            context: Context, mobile: String, code: String, success: (Any) -> Unit, error:(ApiException)->Unit
        )

        fun verifyUserMsgIsValid(
            lifecycle: LifecycleTransformer<Result<Any>>,
            context: Context, code: String, mobile: String, mobileCode: Int, success: (Any) -> Unit, error: (String) -> Unit
        )

        fun userLogin(
            lifecycle: LifecycleTransformer<Any>,
            personLifecycle: LifecycleTransformer<Result<PersonInfoBean>>,
            companyInfoLifecycle: LifecycleTransformer<Result<CompanySampleInfoBean>>,
            qqOpenId: LifecycleTransformer<Result<MutableList<String?>>>, context: Context,
            client: Int,
            deviceMark: String,
            deviceModel: String,
            extra: String,
            account: String,
            netType: String,
            phoneCode: String,
            qqVersionCode: String, success: (Any) -> Unit, error: (String) -> Unit
        )

        /**
         * verifyCode is typed Any, so the compiler does not check what is passed in, unlike the
         * presenter's six String fields.
         */
        fun wxBind(
            lifecycle: LifecycleTransformer<Result<Any>>,
            objectLife: LifecycleTransformer<Any>,
            personLifecycle: LifecycleTransformer<Result<PersonInfoBean>>,
            companyInfoLifecycle: LifecycleTransformer<Result<CompanySampleInfoBean>>,
            qqOpenId: LifecycleTransformer<Result<MutableList<String?>>>, context: Context,
            verifyCode: Any,
            success: (Any) -> Unit, error: (String) -> Unit
        )

    }
}
