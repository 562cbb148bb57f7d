/*
 * Wraps the SecretService calls that fetch and save a SecretSettingData and load department lists,
 * and turns each response into a CommonResult posted to a LiveData that a screen observes. Every
 * request is piped through ErrorTransformer and consumed by a BaseSubscriber: onError posts the
 * ApiException code and message, onNext posts the payload as success or error code -9999 when it
 * is null, and onComplete only logs. getDeptList and getDeptHistoryList write to the same
 * LiveData, so the response that lands last is what observers see.
 */
package com.norrarix.addressbook.view.secret

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.norrarix.ddbeslibrary.request.CommonResult
import com.norrarix.ddbeslibrary.request.exception.ApiException
import com.norrarix.ddbeslibrary.request.exception.BaseSubscriber
import com.norrarix.ddbeslibrary.request.exception.ErrorTransformer
import com.miravia.lib.cachedweb.LogUtil

class SecretModel : ViewModel() {
    private val _getSecretSettingResult = MutableLiveData<CommonResult<SecretSettingData>>()
    val getSecretSettingResult: MutableLiveData<CommonResult<SecretSettingData>> get() = _getSecretSettingResult

    /**
     * Fetches the setting for one company and department; nothing is returned, and the outcome
     * arrives later through getSecretSettingResult.
     */
    fun getSecretSetting(companyId: String, deptId: String) {
        val tag = "获取隐私配置"
        SecretService.getSecretSetting(companyId, deptId)
            .compose(ErrorTransformer.getInstance())
            .subscribe(object : BaseSubscriber<SecretSettingData>() {
                override fun onError(ex: ApiException) {
                    LogUtil.showLog("$tag 失败")
                    // Failure path: only errorCode and extra are filled, from the exception's code
                    // and message, so observers tell it apart from success by the missing success
                    // value.
                    _getSecretSettingResult.value = CommonResult(errorCode = ex.code, extra = ex.message)
                }

                override fun onComplete() {
                    LogUtil.showLog("$tag 结束")
                }

                override fun onNext(result: SecretSettingData?) {
                    if (result!=null){
                        LogUtil.showLog("$tag 返回数据")
                        _getSecretSettingResult.value=CommonResult(success = result)
                    }else{
                        LogUtil.showLog("$tag 未返回数据")
                        // A null payload is posted as an error with code -9999 rather than
                        // dropped, so each onNext produces exactly one update for the observer.
                        _getSecretSettingResult.value=CommonResult(errorCode = -9999)
                    }
                }
            })
    }

    private val _saveSecretSettingResult = MutableLiveData<CommonResult<String>>()
    val saveSecretSettingResult get() = _saveSecretSettingResult
    /**
     * Submits an edited SecretSettingData; SecretOpenRangeActivity treats a non-null success
     * string here as saved and closes.
     */
    fun saveSecretSetting(data: SecretSettingData) {
        val tag = "提交隐私配置"
        SecretService.saveSecretSetting(data)
            .compose(ErrorTransformer.getInstance())
            .subscribe(object : BaseSubscriber<String>() {
                override fun onError(ex: ApiException) {
                    LogUtil.showLog("$tag 失败")
                    _saveSecretSettingResult.value = CommonResult(errorCode = ex.code, extra = ex.message)
                }

                override fun onComplete() {
                    LogUtil.showLog("$tag 结束")
                }

                override fun onNext(result: String?) {
                    if (result!=null){
                        LogUtil.showLog("$tag 返回数据")
                        _saveSecretSettingResult.value=CommonResult(success = result)
                    }else{
                        LogUtil.showLog("$tag 未返回数据")
                        _saveSecretSettingResult.value=CommonResult(errorCode = -9999)
                    }
                }
            })
    }

    /**
     * Shared by getDeptList and getDeptHistoryList, so one observer receives DeptInfo from either
     * request.
     */
    private val _getDeptListResult = MutableLiveData<CommonResult<DeptInfo>>()
    val getDeptListResult get() = _getDeptListResult
    fun getDeptList(companyId:String,deptId:String){
        val tag = "获取部门列表"
        SecretService.getDeptList(companyId,deptId)
            .compose(ErrorTransformer.getInstance())
            .subscribe(object : BaseSubscriber<DeptInfo>() {
                override fun onError(ex: ApiException) {
                    LogUtil.showLog("$tag 失败")
                    _getDeptListResult.value = CommonResult(errorCode = ex.code, extra = ex.message)
                }

                override fun onComplete() {
                    LogUtil.showLog("$tag 结束")
                }

                override fun onNext(result: DeptInfo?) {
                    if (result!=null){
                        LogUtil.showLog("$tag 返回数据")
                        _getDeptListResult.value=CommonResult(success = result)
                    }else{
                        LogUtil.showLog("$tag 未返回数据")
                        _getDeptListResult.value=CommonResult(errorCode = -9999)
                    }
                }
            })
    }

    /**
     * Same flow as getDeptList, but keyed by company and a date string; DeptHistoryData is
     * converted with turnToDeptInfo before posting so the shared LiveData still carries DeptInfo.
     */
    fun getDeptHistoryList(companyId:String,date:String){
        val tag = "获取部门列表"
        SecretService.getDeptHistoryList(companyId,date)
            .compose(ErrorTransformer.getInstance())
            .subscribe(object : BaseSubscriber<DeptHistoryData>() {
                override fun onError(ex: ApiException) {
                    LogUtil.showLog("$tag 失败")
                    _getDeptListResult.value = CommonResult(errorCode = ex.code, extra = ex.message)
                }

                override fun onComplete() {
                    LogUtil.showLog("$tag 结束")
                }

                override fun onNext(result: DeptHistoryData?) {
                    if (result!=null){
                        LogUtil.showLog("$tag 返回数据")
                        _getDeptListResult.value=CommonResult(success = result.turnToDeptInfo())
                    }else{
                        LogUtil.showLog("$tag 未返回数据")
                        _getDeptListResult.value=CommonResult(errorCode = -9999)
                    }
                }
            })
    }
}
