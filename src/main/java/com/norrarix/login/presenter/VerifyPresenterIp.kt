/*
 * Drives the verification screen by forwarding each call to an injected VerifyModule: SMS codes,
 * registration, code checks, login and wx binding. Dagger injects the module in init. setView must
 * run before sendSms, register or wxBind, because their callbacks dereference the screen with !!.
 * verifyUserMsgIsValid and userLogin pass the caller's own callbacks straight through, so they do
 * not need a view. wxBind is the only method that builds its request map here; register takes a
 * ready map.
 */
package com.norrarix.login.presenter

import android.content.Context
import com.norrarix.ddbeslibrary.bean.CompanySampleInfoBean
import com.norrarix.ddbeslibrary.bean.PersonInfoBean
import com.norrarix.ddbeslibrary.request.Result
import com.norrarix.ddbeslibrary.request.exception.ApiException
import com.norrarix.ddbeslibrary.utils.Loggerr
import com.norrarix.login.constract.VerifyConstract.VerifyModule
import com.norrarix.login.constract.VerifyConstract.VerifyPresenter
import com.norrarix.login.constract.VerifyConstract.VerifyView
import com.norrarix.login.inject.DaggerLoginInjectComponent
import com.norrarix.login.view.VerifyActivity
import com.trello.rxlifecycle3.LifecycleTransformer
import javax.inject.Inject

class VerifyPresenterIp : VerifyPresenter {
    /**
     * Set only by setView through a cast to VerifyActivity; any other VerifyView implementation
     * fails there with ClassCastException.
     */
    private var activity: VerifyActivity? = null

    @Inject
    lateinit var module: VerifyModule

    init {
        DaggerLoginInjectComponent.builder().build().inject(this)
    }

    override fun setView(view: VerifyView) {
        this.activity = view as VerifyActivity
    }

    override fun sendSms(
        life: LifecycleTransformer<Result<Any>>,
        context: Context?,
        phone: String,
        type: String
    ) {
        Loggerr.i("发送验证码", "===验证码页发送了一个短信==执行=")
        // The screen is reached only inside the module's callbacks. If setView was never called,
        // activity!! throws NullPointerException when a result arrives, not when sendSms is
        // called.
        module.sendSms(life,context, phone, type, {
            activity!!.onSmsSuccess(it)
        }, { it: ApiException ->
            activity!!.onSmsError(it)
        })
    }

    override fun register(
        life: LifecycleTransformer<Result<Any>>,
        context: Context?,
        data: Map<String, Any>
    ) {
        module.register(life,context,data, {
            activity!!.onSuccess(it)
        }, {
            activity!!.onError(it)
        })
    }

    override fun verifyUserMsgIsValid(
        life: LifecycleTransformer<Result<Any>>,
        context: Context?,
        code: String,
        mobile: String,
        type: Int,
        onSuccess: (msg: Any) -> Unit,
        onError: (msg: String?) -> Unit
    ) {
        module.verifyUserMsgIsValid(life,context,code,mobile,type,onSuccess,onError)
    }

    /**
     * All arguments go to the module unchanged and in the same order, including the four lifecycle
     * transformers. The result goes to the caller's callbacks, not to activity.
     */
    override fun userLogin(
        life: LifecycleTransformer<Any>,
        personInfoLife: LifecycleTransformer<Result<PersonInfoBean>>,
        companyInfoLife: LifecycleTransformer<Result<CompanySampleInfoBean>>,
        permissionLife: LifecycleTransformer<Result<MutableList<String>>>,
        context: Context?,
        client: Int,
        deviceMark: String?,
        deviceModel: String?,
        extra: String,
        account: String,
        netType: String?,
        password: String,
        versionName: String?,
        onSuccess: (msg: Any) -> Unit,
        onError: (msg: String?) -> Unit
    ) {
        module.userLogin(life,personInfoLife,companyInfoLife,permissionLife,context,client,deviceMark,deviceModel,extra,account,netType,password,versionName,onSuccess,onError)
    }

    override fun wxBind(
        life: LifecycleTransformer<Result<Any>>,
        tokenLife: LifecycleTransformer<Any>,
        personInfoLife: LifecycleTransformer<Result<PersonInfoBean>>,
        companyInfoLife: LifecycleTransformer<Result<CompanySampleInfoBean>>,
        permissionLife: LifecycleTransformer<Result<MutableList<String>>>,
        context: Context?,
        code: String,
        phone: String,
        wxAuthId: String,
        wxOppenId: String,
        version: String,
        wxName: String
    ) {
        // The open id is sent under wxOpenId although the parameter is spelled wxOppenId, and
        // wxName is sent as nickName.
        var map= HashMap<String, Any>()
        map["version"] = version
        map["code"] = code
        map["phone"] = phone
        map["wxAuthId"] = wxAuthId
        map["wxOpenId"] = wxOppenId
        map["nickName"] = wxName
        // Every bind request from this method carries type 1; no argument changes it.
        map["type"] = 1
       // The module gets the built map plus all lifecycle transformers. The outcome reaches the
       // screen only through onWxSuccess or onWxError.
       module.wxBind(life,tokenLife,personInfoLife,companyInfoLife,permissionLife,context,map, {
           activity!!.onWxSuccess(it)
       }, {
           activity!!.onWxError(it)
       })
    }

}
