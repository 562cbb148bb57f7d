/*
 * Declares the registration contracts: a presenter and a module with identical signatures for
 * fetching an image code, checking it and registering. Each request reports back through success
 * and error lambdas. There is no view type and no setView, so these lambdas are the only result
 * path the signatures define.
 */
package com.norrarix.login.constract

import android.content.Context
import com.norrarix.ddbeslibrary.bean.VerifyImageBean
import com.norrarix.ddbeslibrary.request.Result
import com.norrarix.ddbeslibrary.request.exception.ApiException
import com.trello.rxlifecycle3.LifecycleTransformer

interface RegisterConstract {

    interface RegisterPresenter {
        fun getVerifyImage(
            life: LifecycleTransformer<Result<VerifyImageBean>>,
            mobile: String,
            success: (VerifyImageBean) -> Unit,
            error: (String) -> Unit
        )

        /**
         * Its error lambda receives an ApiException, while getVerifyImage above passes only a
         * String.
         */
        fun verifyImageWithMsg(
            life: LifecycleTransformer<Result<Any>>,
            data: Any,
            success: (Any) -> Unit,
            error: (ApiException) -> Unit
        )

        /**
         * type is a plain Int whose allowed values this contract does not define.
         */
        fun register(
            life: LifecycleTransformer<Result<Any>>,
            context: Context,
            id: String,
            name: String,
            type: Int, success: (Any) -> Unit, error: (ApiException) -> Unit
        )
    }

    /**
     * Repeats the presenter's three signatures exactly, so each call's arguments and lambdas can
     * be forwarded unchanged.
     */
    interface RegisterModule {
        fun getVerifyImage(
            life: LifecycleTransformer<Result<VerifyImageBean>>,
            mobile: String,
            success: (VerifyImageBean) -> Unit,
            error: (String) -> Unit
        )

        fun verifyImageWithMsg(
            life: LifecycleTransformer<Result<Any>>,
            data: Any,
            success: (Any) -> Unit,
            error: (ApiException) -> Unit
        )

        fun register(
            life: LifecycleTransformer<Result<Any>>,
            context: Context,
            id: String,
            name: String,
            type: Int, success: (Any) -> Unit, error: (ApiException) -> Unit
        )
    }

}
