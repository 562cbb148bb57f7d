/*
 * Sends completed user information and, once the server accepts it, logs the user in.
 * commitUserInfo sends the data under the life transformer, and ErrorTransformer turns failures
 * into ApiException. A non-null response then leads to getUserTokenAndInfo, which asks for a login
 * token with the given account, password and device details. The token stream is then passed to
 * CommonUtils.publicLogin, along with personInfoLife and both callbacks. A failure in the submit
 * step reaches onError as the exception message.
 */
package com.norrarix.login.viewModel

import androidx.lifecycle.ViewModel
import com.norrarix.ddbeslibrary.bean.PersonInfoBean
import com.norrarix.ddbeslibrary.request.Result
import com.norrarix.ddbeslibrary.request.exception.ApiException
import com.norrarix.ddbeslibrary.request.exception.BaseSubscriber
import com.norrarix.ddbeslibrary.request.exception.ErrorTransformer
import com.norrarix.ddbeslibrary.request.exception.ErrorTransformerOnlyBean
import com.norrarix.ddbeslibrary.service.LoginService
import com.norrarix.ddbeslibrary.utils.CommonUtils
import com.trello.rxlifecycle3.LifecycleTransformer

class CompleteUserInfoModel : ViewModel() {

    fun commitUserInfo(
        life: LifecycleTransformer<Result<Any>>,
        userInfoData: Any,
        tokenLife: LifecycleTransformer<Any>,
        personInfoLife: LifecycleTransformer<Result<PersonInfoBean>>,
        client: Int,
        deviceMark: String?,
        deviceModel: String?,
        account: String,
        password: String,
        netType: String?,
        versionName: String?,
        onSuccess: (Any) -> Unit,
        onError: (String) -> Unit
    ) {
        // life binds only this request. tokenLife binds the token request and personInfoLife is
        // handed on for the user-info step.
        LoginService.completeUseInfo(userInfoData)
            .compose(life)
            .compose(ErrorTransformer.getInstance())
            .subscribe(object : BaseSubscriber<Any>() {

                // If the submit step fails, it ends here and the token request is never started.
                override fun onError(ex: ApiException) {
                    onError.invoke(ex.message)
                }

                // A null response ends the flow silently, and neither onSuccess nor onError is
                // called.
                override fun onNext(t: Any?) {
                    t?.let {
                        getUserTokenAndInfo(tokenLife,
                            personInfoLife,
                            client,
                            deviceMark,
                            deviceModel,
                            account,
                            password,
                            netType,
                            versionName,
                            onSuccess,
                            onError)
                    }
                }

                override fun onComplete() {

                }
            })
    }

    /**
     * This can also be called on its own to log in without sending user information first. The
     * token observable is bound to tokenLife and mapped by ErrorTransformerOnlyBean, and only then
     * is it passed on.
     */
    fun getUserTokenAndInfo(tokenLife: LifecycleTransformer<Any>,
                            personInfoLife: LifecycleTransformer<Result<PersonInfoBean>>,
                            client: Int,
                            deviceMark: String?,
                            deviceModel: String?,
                            account: String,
                            password: String,
                            netType: String?,
                            versionName: String?,
                            onSuccess:(Any)->Unit,
                            onError:(String)->Unit){
        LoginService.getLoginToken("Basic CLIENT_CREDENTIALS_PLACEHOLDER",
            client,
            deviceMark,
            deviceModel,
            "",
            account,
            netType,
            password,
            versionName)
            .compose(tokenLife)
            .compose(ErrorTransformerOnlyBean.getInstance())
            .let {
                // Note that onError comes before onSuccess in this call, the reverse of the order
                // in this method's own parameters.
                CommonUtils.publicLogin(it!!,
                    personInfoLife,
                    onError,
                    onSuccess)
            }
    }
}
