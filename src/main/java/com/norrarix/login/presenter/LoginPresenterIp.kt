/*
 * Forwards each login-related request to an injected module and routes the module's success and
 * error callbacks back to whichever login screens have been registered. Four nullable screen
 * references are filled by separate setters, and the callbacks reach them through safe calls, so
 * an unregistered screen is simply skipped. Password, code and third-party login each notify a
 * different subset of these screens. The image-captcha and first-use checks pass the caller's own
 * callbacks straight through and touch no screen reference. The module must be injected, which the
 * initializer does, before any request method runs.
 */
package com.norrarix.login.presenter

import android.content.Context
import com.norrarix.ddbeslibrary.bean.CompanySampleInfoBean
import com.norrarix.ddbeslibrary.bean.PersonInfoBean
import com.norrarix.ddbeslibrary.bean.VerifyImageBean
import com.norrarix.ddbeslibrary.request.Result
import com.norrarix.ddbeslibrary.request.exception.ApiException
import com.norrarix.login.constract.LoginConstract
import com.norrarix.login.inject.DaggerLoginInjectComponent
import com.norrarix.login.view.LoginActivity
import com.norrarix.login.view.LoginActivity2
import com.norrarix.login.view.LoginPwdActivity
import com.norrarix.login.view.LoginVerifyActivity
import com.miravia.lib.cachedweb.LogUtil
import com.trello.rxlifecycle3.LifecycleTransformer
import javax.inject.Inject

class LoginPresenterIp:LoginConstract.LoginPresenter{
    /**
     * Each screen field is written only by its own setter and is never cleared here, so a
     * registered screen keeps receiving callbacks until this presenter is discarded.
     */
    private var activity: LoginActivity? = null
    private var activity2: LoginActivity2? =null
    private var activityLoginPwd: LoginPwdActivity? = null
    private var activityLoginVerify: LoginVerifyActivity? = null
    /**
     * Runs during construction, before the property initializers below would be needed, so the
     * lateinit module is already set when the first request method is called; calling one without
     * injection would throw UninitializedPropertyAccessException.
     */
    init {
        DaggerLoginInjectComponent.builder().build().inject(this)
    }
    @Inject
    lateinit var module:LoginConstract.LoginModule

    /**
     * The unchecked cast throws ClassCastException if any view other than a LoginActivity is
     * passed; the other setters behave the same way for their own screen types.
     */
    override fun setView(view: LoginConstract.LoginView) {
        this.activity = view as LoginActivity
    }

    override fun setLogin2View(view: LoginConstract.LoginView) {
        this.activity2 = view as LoginActivity2
    }

    override fun setLoginVerifyView(view: LoginConstract.LoginView) {
        this.activityLoginVerify = view as LoginVerifyActivity
    }

    override fun setLoginPwdView(view: LoginConstract.LoginView) {
        activityLoginPwd = view as LoginPwdActivity
    }

    override fun userLogin(
        life: LifecycleTransformer<Any?>,
        personInfoLife: LifecycleTransformer<Result<PersonInfoBean?>>,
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
        versionName: String?
    ) {
        // The module receives two trailing lambdas: the first handles success and the second
        // handles failure.
        module.userLogin(life,
            personInfoLife,
            companyInfoLife,
            permissionLife,
            context,
            client,
            deviceMark,
            deviceModel,
            extra,
            account,
            netType, password, versionName,
            {
                // Success goes to both activity and activityLoginPwd; if both are registered, both
                // receive the same result, while activity2 and activityLoginVerify are not told.
                LogUtil.showLog(">>>> 登录成功回调页面")
                activity?.onSuccess(it)
                activityLoginPwd?.onSuccess(it)
            },
            {
                LogUtil.showLog(">>>> 登录失败回调页面")
                activity?.onError(it)
                activityLoginPwd?.onError(it)
            }
        )
    }

    /**
     * The result of requesting a verification code for the phone is delivered to activity and
     * activityLoginVerify, to whichever of them is set.
     */
    override fun getVerify(
        life: LifecycleTransformer<Result<Any?>>,
        context: Context?,
        phone: String
    ) {
        module.getVerify(life, context, phone,
            {
                activity?.onVerifySuccess(it)
                activityLoginVerify?.onVerifySuccess(it)
            },
            {
                activity?.onVerifyError(it)
                activityLoginVerify?.onVerifyError(it)
            })
    }

    override fun userVerifyLogin(
        life: LifecycleTransformer<Any?>,
        personInfoLife: LifecycleTransformer<Result<PersonInfoBean?>>,
        companyInfoLife: LifecycleTransformer<Result<CompanySampleInfoBean>>,
        permissionLife: LifecycleTransformer<Result<List<String>>>,
        context: Context?,
        phoneClient: Int,
        deviceMark: String?,
        deviceModel: String?,
        extra: String,
        account: String,
        netType: String?,
        verify: String,
        versionName: String?
    ) {
        // Mirrors userLogin with the verification code taking the place of the password, but it
        // notifies activityLoginVerify instead of activityLoginPwd.
        module.userVerifyLogin(life,
            personInfoLife,
            companyInfoLife,
            permissionLife,
            context,
            phoneClient,
            deviceMark,
            deviceModel,
            extra,
            account,
            netType,
            verify,
            versionName,
            {
                activity?.onSuccess(it)
                activityLoginVerify?.onSuccess(it)
            },
            {
                // Failure goes to onVerifyLoginError rather than onError, so a screen can tell a
                // rejected code apart from a failed password login.
                activity?.onVerifyLoginError(it)
                activityLoginVerify?.onVerifyLoginError(it)
            }
        )
        ;
    }

    /**
     * The caller supplies its own callbacks here, so the result never passes through the screen
     * fields.
     */
    override fun getVerifyImage(
        life: LifecycleTransformer<Result<VerifyImageBean?>>,
        phone: String,
        onSuccess: (VerifyImageBean?) -> Unit,
        onError: (String) -> Unit
    ) {
        module.getVerifyImage(life,phone,onSuccess,onError);
    }

    override fun verifyImage(
        life: LifecycleTransformer<Result<Any?>>,
        dataMap: Any,
        onSuccess: (Any?) -> Unit,
        onError: (String) -> Unit
    ) {
        module.verifyImage(life,dataMap,onSuccess,onError)
    }

    override fun wxLogin(
        life: LifecycleTransformer<Any?>,
        personInfoLife: LifecycleTransformer<Result<PersonInfoBean?>>,
        companyInfoLife: LifecycleTransformer<Result<CompanySampleInfoBean>>,
        permissionLife: LifecycleTransformer<Result<List<String>>>,
        context: Context?,
        data: Any
    ) {
        // Only one screen is notified: activity takes priority, and activity2 receives the result
        // only when activity was never set.
        module.wxLogin(life, personInfoLife, companyInfoLife, permissionLife, context, data,
            {
                if (activity != null) {
                    activity?.onWxSuccess(it)
                } else if (activity2 != null) {
                    activity2?.onWxSuccess(it)
                }
            },
            {
                if (activity != null) {
                    activity?.onWxError(it)
                } else if (activity2 != null) {
                    activity2?.onWxError(it)
                }
            }
        )
    }

    override fun verifyImageWithMsg(
        life: LifecycleTransformer<Result<Any?>>,
        dataMap: Any,
        onSuccess: (Any?) -> Unit,
        onError: (String) -> Unit
    ) {
        module.verifyImageWithMsg(life, dataMap, onSuccess, onError)
    }

    /**
     * Unlike the captcha calls, the error callback here receives an ApiException rather than a
     * message string.
     */
    override fun verifyIsFirstUse(
        life: LifecycleTransformer<Result<Any?>>,
        context: Context?,
        phone: String,
        device: String,
        type: Int,
        onSuccess: (Any?) -> Unit,
        onError: (ApiException) -> Unit
    ) {
        module.verifyIsFirstUse(life, context, phone, device, type, onSuccess,onError)
    }

}
