/*
 * Sends a project's quantization parameter to the injected repository and publishes the outcome
 * through a success LiveData and an error LiveData for the settings screen. The repository is
 * injected in init.
 */
package com.belrizo.task.viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.norrarix.ddbeslibrary.request.Result
import com.belrizo.task.inject.DaggerProgramComponent
import com.belrizo.task.models.ProjectSettingRepository
import com.trello.rxlifecycle3.LifecycleTransformer
import javax.inject.Inject

class ProjectSettingViewModel : ViewModel() {
    @Inject
    lateinit var model: ProjectSettingRepository

    /**
     * 设置量化参数
     */
    val setProjectQuantizationParamerror = MutableLiveData<String>()
    val setProjectQuantizationParamSuccess = MutableLiveData<Any>()
    fun setProjectQuantizationParam(
        life: LifecycleTransformer<Result<Any>>,
        token: String,
        quantizationParam: Int,
        projectId: String
    ) {
        // Each outcome replaces whatever the matching LiveData held before, so observers see only
        // the most recent result.
        model.setProjectQuantizationParam(life, token, quantizationParam, projectId,
            { setProjectQuantizationParamSuccess.value = it },
            { setProjectQuantizationParamerror.value = it })

    }


    init {
        DaggerProgramComponent
            .builder()
            .build()
            .inject(this)
    }
}
