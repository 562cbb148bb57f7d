/*
 * Exposes the app version check and the local version configuration to a screen. validateVersion
 * hands the request to the injected module and routes its result into one of two LiveData, with
 * success carrying the version bean and failure carrying the error message.
 */
package com.dalvirix.personal.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.dalvirix.personal.contract.PersonSettingContract.PersonSettingModule
import com.dalvirix.personal.inject.DaggerPersonComponent
import com.norrarix.ddbeslibrary.VersionConfig
import com.norrarix.ddbeslibrary.bean.AppVersionBean
import com.norrarix.ddbeslibrary.request.Result
import com.trello.rxlifecycle3.LifecycleTransformer
import javax.inject.Inject

class AboutAppViewModel : ViewModel() {

    // 获取版本号
    val validateVersionObservable = MutableLiveData<AppVersionBean>()
    val validateVersionErrorObservable = MutableLiveData<String>()

    @Inject
    lateinit var module: PersonSettingModule

    init {
        DaggerPersonComponent.builder().build().inject(this)
    }

    /**
     * 校验版本
     */
    fun validateVersion(life: LifecycleTransformer<Result<AppVersionBean>>, client: String, version: String, versionCode: Int) {
        // Results are written with setValue, so the module must invoke these callbacks on the main
        // thread.
        return module.validateVersion(life, client, version, versionCode, { t: AppVersionBean ->
            validateVersionObservable.value = t
        }, { t: String ->
            validateVersionErrorObservable.value = t
        })
    }

    private val versionConfig = VersionConfig()

    /**
     * Returns the same VersionConfig that was created when the view model was built.
     */
    val versionInfo: VersionConfig
        get() {
            return versionConfig
        }

}
