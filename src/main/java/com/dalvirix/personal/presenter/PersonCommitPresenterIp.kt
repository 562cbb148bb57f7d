/*
 * Forwards two submissions to an injected module. commitPersonInfo sends a name and type, is tied
 * to an activity and returns a PersonInfoBean. commitCooperationOwnEmail sends an email with a
 * company id and token and is tied to a lifecycle transformer. Arguments and callbacks pass
 * through unchanged, and the module is the only state held.
 */
package com.dalvirix.personal.presenter

import com.dalvirix.personal.contract.PersonCommitContract.PersonCommitModule
import com.dalvirix.personal.contract.PersonCommitContract.PersonCommitPresenter
import com.dalvirix.personal.inject.DaggerPersonComponent
import com.norrarix.ddbeslibrary.bean.PersonInfoBean
import com.norrarix.ddbeslibrary.request.Result
import com.trello.rxlifecycle3.LifecycleTransformer
import com.trello.rxlifecycle3.components.support.RxAppCompatActivity
import javax.inject.Inject

class PersonCommitPresenterIp: PersonCommitPresenter {
    @Inject
    lateinit var module: PersonCommitModule
    /**
     * Injection in the initializer fills module before either method can be called.
     */
    init {
        DaggerPersonComponent.builder().build().inject(this)
    }

    override fun commitPersonInfo(
        activity: RxAppCompatActivity,
        name: String,
        type: String,
        onSuccess: (PersonInfoBean) -> Unit,
        onError: (String) -> Unit
    ) {
        module.commitPersonInfo(activity,name,type,onSuccess,onError)
    }

    override fun commitCooperationOwnEmail(
        life: LifecycleTransformer<Result<Any>>,
        email: String,
        companyId: String,
        token: String,
        onSuccess: (Any) -> Unit,
        onError: (String) -> Unit
    ) {
        module.commitCooperationOwnEmail(life,email,companyId,token,onSuccess,onError)
    }
}
