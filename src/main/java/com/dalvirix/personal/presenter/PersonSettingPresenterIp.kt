/*
 * Reads and updates a person's settings by delegating to an injected module. watchSettingData
 * delivers a PersonSettingBean; updateSettingData sends a map of fields and reports an untyped
 * result. Both take a token and a lifecycle transformer and pass every argument through unchanged.
 */
package com.dalvirix.personal.presenter

import com.dalvirix.personal.contract.PersonSettingContract.PersonSettingModule
import com.dalvirix.personal.contract.PersonSettingContract.PersonSettingPresenter
import com.dalvirix.personal.inject.DaggerPersonComponent
import com.norrarix.ddbeslibrary.bean.PersonSettingBean
import com.norrarix.ddbeslibrary.request.Result
import com.trello.rxlifecycle3.LifecycleTransformer
import javax.inject.Inject

class PersonSettingPresenterIp :PersonSettingPresenter{
    @Inject
    lateinit var module:PersonSettingModule

    init {
        DaggerPersonComponent.builder().build().inject(this)
    }
    override fun watchSettingData(
        life: LifecycleTransformer<Result<PersonSettingBean>>,
        token: String,
        onSuccess: (PersonSettingBean) -> Unit,
        onError: (String) -> Unit
    ) {
        module.watchSettingData(life,token,onSuccess,onError)
    }

    override fun updateSettingData(
        life: LifecycleTransformer<Result<Any>>,
        token: String,
        data: Map<String, Any>,
        onSuccess: (Any) -> Unit,
        onError: (String) -> Unit
    ) {
        // No keys or values in data are checked here; the map goes to the module as received.
        module.updateSettingData(life, token, data, onSuccess, onError)
    }
}
