/*
 * Declares the login screen's contracts as three nested interfaces: a view type with no members, a
 * presenter that the screen calls, and a module that exposes the same eight requests plus success
 * and error lambdas. Every request method takes RxLifecycle transformers, one for each element
 * type of the Rx streams it handles, so each stream can be tied to a lifecycle. The presenter's
 * getVerify, userLogin, userVerifyLogin and wxLogin take no callbacks. Its image-verification and
 * first-use methods take callbacks, as every module method does.
 */
package com.norrarix.login.constract

import android.content.Context
import com.norrarix.ddbeslibrary.bean.CompanySampleInfoBean
import com.norrarix.ddbeslibrary.bean.PersonInfoBean
import com.norrarix.ddbeslibrary.bean.VerifyImageBean
import com.norrarix.ddbeslibrary.request.Result
import com.norrarix.ddbeslibrary.request.exception.ApiException
import com.trello.rxlifecycle3.LifecycleTransformer

/**
 * Serves as a namespace for the three nested contracts and declares no members of its own.
 */
interface LoginConstract {

    /**
     * Has no members, so implementing it costs nothing; it is the single type accepted by setView
     * and by the three other view setters.
     */
    interface LoginView

    /**
     * None of the request methods takes a view parameter, so a view reaches the presenter only
     * through the four setters.
     */
    interface LoginPresenter {
        fun setView(view: LoginView)

        /**
         * All four setters take the same LoginView type and differ only by name, so the compiler
         * cannot catch a view passed to the wrong setter.
         */
        fun setLogin2View(view: LoginView)
        fun setLoginVerifyView(view: LoginView)
        fun setLoginPwdView(view: LoginView)

        // 获取电话a验证码
        fun getVerify(
            lifecycle: LifecycleTransformer<Result<Any>>,
            context: Context,
            map: String
        )

        /**
         * Takes one transformer for each of four element types: Any, Result<PersonInfoBean>,
         * Result<CompanySampleInfoBean> and Result<List<String?>>. Because LifecycleTransformer is
         * generic in its element type, each one can only be composed onto a stream of that exact
         * type.
         */
        fun userLogin(
                      lifecycle: LifecycleTransformer<Any>,
                      personLifecycle: LifecycleTransformer<Result<PersonInfoBean>>,
                      companyInfoLifecycle: LifecycleTransformer<Result<CompanySampleInfoBean>>,
                      qqOpenId: LifecycleTransformer<Result<List<String?>>>, context: Context,
                      client: Int,
                      deviceMark: String,
                      deviceModel: String,
                      extra: String,
                      account: String,
                      netType: String,
                      password: String,
                      qqVersionCode: String
        )

        /**
         * Has the same parameters in the same order as userLogin, except that phoneCode stands
         * where password was, so switching between the two calls changes only that argument.
         */
        fun userVerifyLogin(
                            lifecycle: LifecycleTransformer<Any>,
                            personLifecycle: LifecycleTransformer<Result<PersonInfoBean>>,
                            companyInfoLifecycle: LifecycleTransformer<Result<CompanySampleInfoBean>>,
                            qqOpenId: LifecycleTransformer<Result<List<String?>>>, context: Context,
                            client: Int,
                            deviceMark: String,
                            deviceModel: String,
                            extra: String,
                            account: String,
                            netType: String,
                            phoneCode: String,
                            qqVersionCode: String
        )

        /**
         * Shares the four transformers and the context with the other login methods but takes its
         * credentials as one untyped data value, which the compiler does not check.
         */
        fun wxLogin(
            lifecycle: LifecycleTransformer<Any>,
            personLifecycle: LifecycleTransformer<Result<PersonInfoBean>>,
            companyInfoLifecycle: LifecycleTransformer<Result<CompanySampleInfoBean>>,
            qqOpenId: LifecycleTransformer<Result<List<String?>>>, context: Context,
            data: Any
        )

        /**
         * From here on, presenter methods report back through their own lambdas; success gets a
         * VerifyImageBean and error gets only a String message.
         */
        fun getVerifyImage(
            life: LifecycleTransformer<Result<VerifyImageBean>>,
            pathString: String,
            success: (VerifyImageBean) -> Unit,
            error: (String) -> Unit
        )

        /**
         * Has exactly the same signature as verifyImage below, so only the name tells the two
         * requests apart; both take an untyped data value.
         */
        fun verifyImageWithMsg(
            life: LifecycleTransformer<Result<Any>>,
            data: Any,
            success: (Any) -> Unit,
            error: (String) -> Unit
        )

        fun verifyImage(
            life: LifecycleTransformer<Result<Any>>,
            data: Any,
            success: (Any) -> Unit,
            error: (String) -> Unit
        )

        /**
         * loginPwdOrPhoneCode carries either kind of credential. Unlike the other presenter
         * callbacks, the error lambda receives the ApiException itself rather than a message
         * string.
         */
        fun verifyIsFirstUse(
            life: LifecycleTransformer<Result<Any>>,
            context: Context,
            loginName: String,
            loginPwdOrPhoneCode: String,
            loginMode: Int,
            success: (Any) -> Unit,
            error: (ApiException) -> Unit
        )
    }


    /**
     * Repeats every presenter request under the same name, ends each with success and error
     * lambdas, and has no view setters.
     */
    interface LoginModule {

        fun getVerify(
            lifecycle: LifecycleTransformer<Result<Any>>,
            context: Context,
            map: String,
            success: (Any) -> Unit,
            error: (String) -> Unit
        )

        /**
         * The trailing String is named version here where the presenter calls it qqVersionCode;
         * the two are matched by position, not by name.
         */
        fun userLogin(
            lifecycle: LifecycleTransformer<Any>,
            personLife: LifecycleTransformer<Result<PersonInfoBean>>,
            companyLife: LifecycleTransformer<Result<CompanySampleInfoBean>>,
            stringList: LifecycleTransformer<Result<List<String>>>,
            context: Context,
            client: Int,
            deviceMark: String,
            deviceModel: String,
            extra: String,
            account: String,
            netType: String,
            password: String,
            version: String,
            success: (Any) -> Unit,
            error: (String) -> Unit)

        fun userVerifyLogin(
                            lifecycle: LifecycleTransformer<Any>,
                            personLife: LifecycleTransformer<Result<PersonInfoBean>>,
                            companyLife: LifecycleTransformer<Result<CompanySampleInfoBean>>,
                            stringList: LifecycleTransformer<Result<List<String>>>, context: Context,
            client: Int,
            deviceMark: String,
            deviceModel: String,
            extra: String,
            account: String,
            netType: String,
            phoneCode: String,
            version: String, success: (Any) -> Unit, error: (String) -> Unit)

        fun wxLogin(
            lifecycle: LifecycleTransformer<Any>,
            personLife: LifecycleTransformer<Result<PersonInfoBean>>,
            companyLife: LifecycleTransformer<Result<CompanySampleInfoBean>>,
            stringList: LifecycleTransformer<Result<List<String>>>, context: Context, data: Any,
            success: (Any) -> Unit, error: (String) -> Unit)

        fun getVerifyImage(
            life: LifecycleTransformer<Result<VerifyImageBean>>,
            pathString: String,
            success: (VerifyImageBean) -> Unit,
            error: (String) -> Unit
        )

        fun verifyImageWithMsg(
            life: LifecycleTransformer<Result<Any>>,
            data: Any,
            success: (Any) -> Unit,
            error: (String) -> Unit
        )

        fun verifyImage(
            life: LifecycleTransformer<Result<Any>>,
            data: Any,
            success: (Any) -> Unit,
            error: (String) -> Unit
        )

        /**
         * This is the only method in the module whose error lambda takes an ApiException; all the
         * others take a String.
         */
        fun verifyIsFirstUse(
            life: LifecycleTransformer<Result<Any>>,
            context: Context,
            loginName: String,
            loginPwdOrPhoneCode: String,
            loginMode: Int,
            success: (Any) -> Unit,
            error: (ApiException) -> Unit
        )
    }
}
