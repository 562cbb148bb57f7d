/*
 * Exposes the SecretApi Retrofit interface as a singleton, so callers can read and save a
 * department's secret setting and fetch department lists and department history as Flowables. Each
 * method passes the API's Flowable through RxScheduleUtil.rxSchedulerHelper before returning it.
 */
package com.norrarix.addressbook.view.secret

import com.norrarix.ddbeslibrary.request.Result
import com.norrarix.ddbeslibrary.request.RetrofitClient
import com.norrarix.ddbeslibrary.request.RxScheduleUtil
import io.reactivex.Flowable

object SecretService {
    /**
     * Built on the first call to any method, so RetrofitClient is not used until a request is
     * made; Kotlin's default lazy synchronizes that first creation.
     */
    private val apiContainer = lazy {
        RetrofitClient.getSingle_intance().getRxRetrofit().create(SecretApi::class.java)
    }

    fun getSecretSetting(
        companyId: String, deptId: String
    ): Flowable<Result<SecretSettingData>> = RxScheduleUtil.rxSchedulerHelper(
        apiContainer.value.getDeptSecretSetting(companyId, deptId)
    )

    /**
     * Passes the whole SecretSettingData to postDeptSecretSetting; the Result wraps a String.
     */
    fun saveSecretSetting(
        data: SecretSettingData
    ): Flowable<Result<String>> = RxScheduleUtil.rxSchedulerHelper(
        apiContainer.value.postDeptSecretSetting(data)
    )

    fun getDeptList(
        companyId: String, deptId: String
    ): Flowable<Result<DeptInfo>> = RxScheduleUtil.rxSchedulerHelper(
        apiContainer.value.getDeptList(companyId, deptId)
    )

    fun getDeptHistoryList(
        companyId: String, date: String
    ): Flowable<Result<DeptHistoryData>> = RxScheduleUtil.rxSchedulerHelper(
        apiContainer.value.getDeptHistoryList(companyId, date)
    )

}
