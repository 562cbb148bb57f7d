/*
 * Implements the settings model by turning each call into one network request. A PersonService or
 * LoginService method builds the request, the caller's lifecycle transformer is applied, and then
 * ErrorTransformer unwraps the Result envelope so the subscriber sees the bare payload. Results
 * leave only through the two callbacks: onSuccess gets the payload and onError gets the
 * ApiException message, so callers never handle the stream themselves. No state is kept between
 * calls, so the methods need no particular call order.
 */
package com.dalvirix.personal.module

import com.dalvirix.personal.contract.PersonSettingContract
import com.norrarix.ddbeslibrary.bean.AppVersionBean
import com.norrarix.ddbeslibrary.bean.PersonSettingBean
import com.norrarix.ddbeslibrary.request.Result
import com.norrarix.ddbeslibrary.request.exception.ApiException
import com.norrarix.ddbeslibrary.request.exception.BaseSubscriber
import com.norrarix.ddbeslibrary.request.exception.ErrorTransformer
import com.norrarix.ddbeslibrary.service.LoginService
import com.norrarix.ddbeslibrary.service.PersonService
import com.trello.rxlifecycle3.LifecycleTransformer

class PersonSettingModuleIp : PersonSettingContract.PersonSettingModule {
    override fun watchSettingData(
        life: LifecycleTransformer<Result<PersonSettingBean>>,
        token: String,
        onSuccess: (PersonSettingBean) -> Unit,
        onError: (String) -> Unit
    ) {
        // The lifecycle transformer must come before ErrorTransformer because it is typed on
        // Result<PersonSettingBean>. After ErrorTransformer the stream carries PersonSettingBean,
        // which is what BaseSubscriber<PersonSettingBean> expects.
        PersonService.getPersonSettingData(token)
            .compose(life)
            .compose(ErrorTransformer.getInstance())
            .subscribe(object : BaseSubscriber<PersonSettingBean>() {
                // Completion carries no data, so callers learn the outcome only from onNext or
                // onError.
                override fun onComplete() {
                    //ignore
                }

                override fun onError(ex: ApiException) {
                    onError.invoke(ex.message)
                }

                override fun onNext(t: PersonSettingBean?) {
                    // A null payload is not accepted here: `!!` throws on null, so onSuccess is
                    // only ever called with a non-null bean.
                    onSuccess.invoke(t!!)
                }

            })
    }

    override fun updateSettingData(
        life: LifecycleTransformer<Result<Any>>,
        token: String,
        data: Map<String, Any>,
        onSuccess: (Any) -> Unit,
        onError: (String) -> Unit
    ) {
        // The envelope handling matches watchSettingData, and data is passed unchanged to the
        // service as the update content.
        PersonService.updatePersonSetting(token, data)
            .compose(life)
            .compose(ErrorTransformer.getInstance())
            .subscribe(object : BaseSubscriber<Any>() {
                override fun onComplete() {
                    //ignore
                }

                override fun onError(ex: ApiException) {
                    onError.invoke(ex.message)
                }

                override fun onNext(t: Any?) {
                    onSuccess.invoke(t!!)
                }
            })
    }

    override fun loginOut(
        life: LifecycleTransformer<Result<String>>,
        token: String,
        onSuccess: (String) -> Unit,
        onError: (String) -> Unit
    ) {
        LoginService.loginOut(token)
            .compose(life)
            .compose(ErrorTransformer.getInstance())
            .subscribe(object : BaseSubscriber<String>() {
                override fun onComplete() {
                    //ignore
                }

                override fun onError(ex: ApiException) {
                    onError.invoke(ex.message)
                }

                override fun onNext(t: String?) {
                    // Unlike the other handlers, a null payload still counts as success here. The
                    // caller receives a fixed message instead, so a logout reply with no body
                    // still reaches onSuccess.
                    if (t != null) onSuccess.invoke(t)
                    else onSuccess.invoke("退出成功")
                }
            })
    }

    override fun validateVersion(
        life: LifecycleTransformer<Result<AppVersionBean>>,
        client: String,
        version: String,
        versionCode: Int,
        onSuccess: (AppVersionBean) -> Unit,
        onError: (String) -> Unit
    ) {
        // client, version and versionCode go to the service unchanged, and the returned
        // AppVersionBean is handed on as is.
        PersonService.validateVersion(client, version, versionCode)
            .compose(life)
            .compose(ErrorTransformer.getInstance())
            .subscribe(object : BaseSubscriber<AppVersionBean>() {
                override fun onComplete() {
                    //ignore
                }

                override fun onError(ex: ApiException) {
                    onError.invoke(ex.message)
                }

                override fun onNext(t: AppVersionBean?) {
                    onSuccess.invoke(t!!)
                }
            })
    }

    override fun wxBind(
        life: LifecycleTransformer<Result<Any>>,
        token: String,
        data: Any,
        onSuccess: (Any) -> Unit,
        onError: (String) -> Unit
    ) {
        LoginService.wxBindSafe(token, data)
            .compose(life)
            .compose(ErrorTransformer.getInstance())
            .subscribe(object : BaseSubscriber<Any>() {
                override fun onComplete() {
                    //ignore
                }

                override fun onError(ex: ApiException) {
                    onError.invoke(ex.message)
                }

                override fun onNext(t: Any?) {
                    // A null payload is dropped here, so for a bind reply without a body neither
                    // onSuccess nor onError is invoked.
                    if (t != null) onSuccess.invoke(t)
                }
            })
    }

    override fun wxUnBind(
        life: LifecycleTransformer<Result<Any>>,
        token: String,
        onSuccess: (Any) -> Unit,
        onError: (String) -> Unit
    ) {
        LoginService.wxUnBind(token)
            .compose(life)
            .compose(ErrorTransformer.getInstance())
            .subscribe(object : BaseSubscriber<Any>() {
                override fun onComplete() {
                    //ignore
                }

                override fun onError(ex: ApiException) {
                    onError.invoke(ex.message)
                }

                override fun onNext(t: Any?) {
                    // The null handling matches wxBind: the unbind request reaches onSuccess only
                    // when the service emits a non-null payload.
                    if (t != null) onSuccess.invoke(t)
                }
            })
    }

}
