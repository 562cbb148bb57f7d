/*
 * Runs after a user-info commit request: a non-null result starts the token and profile fetch on
 * CompleteUserInfoModel, using the login details captured at construction. Both steps report
 * through the same two callbacks, so callers see one success or failure path.
 */
package com.norrarix.login.viewModel

import com.norrarix.ddbeslibrary.bean.PersonInfoBean
import com.norrarix.ddbeslibrary.request.Result
import com.norrarix.ddbeslibrary.request.exception.ApiException
import com.norrarix.ddbeslibrary.request.exception.BaseSubscriber
import com.trello.rxlifecycle3.LifecycleTransformer

class CommitUserInfoSubscriber(
        private val onErrorCallback: (String) -> Unit,
        private val viewModel: CompleteUserInfoModel,
        private val tokenLife: LifecycleTransformer<Any>,
        private val personInfoLife: LifecycleTransformer<Result<PersonInfoBean>>,
        private val client: Int,
        private val deviceMark: String?,
        private val deviceModel: String?,
        private val account: String,
        private val password: String,
        private val netType: String?,
        private val versionName: String?,
        private val onSuccessCallback: (Any) -> Unit
) : BaseSubscriber<Any>() {
    /**
     * Only the exception's message reaches the caller.
     */
    override fun onError(ex: ApiException) {
        onErrorCallback(ex.message)
    }

    override fun onNext(result: Any?) {
        // A null result ends the chain silently: neither callback fires, and onComplete does
        // nothing either.
        if (result != null){
            // Both lifecycle transformers and callbacks pass through unchanged, so this follow-up
            // call also reports failures via onErrorCallback.
            viewModel.getUserTokenAndInfo(
                    tokenLife,
                    personInfoLife,
                    client,
                    deviceMark,
                    deviceModel,
                    account,
                    password,
                    netType,
                    versionName,
                    onSuccessCallback,
                    onErrorCallback)
        }
    }

    override fun onComplete() {
    }
}
