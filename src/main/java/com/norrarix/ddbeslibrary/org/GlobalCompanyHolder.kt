/*
 * Keeps the current company in one process-wide object and publishes it as LiveData, saving it
 * through CompanyHolder before observers see it; a second LiveData carries company update results.
 */
package com.norrarix.ddbeslibrary.org

import androidx.lifecycle.MutableLiveData
import com.norrarix.common.util.CompanyHolder
import com.norrarix.ddbeslibrary.bean.WorkStationBean

/**
 * 全局的Holder，返回 LiveData<WorkStationBean>
 */
object GlobalCompanyHolder {
    val currentCompany: MutableLiveData<WorkStationBean> = MutableLiveData()
    fun setCurrentCompany(workStationBean: WorkStationBean?) {
        CompanyHolder.saveCurrentOrg(workStationBean)
        // Setting value rather than posting requires a main-thread caller; a null company reaches
        // both the store and observers.
        currentCompany.value = workStationBean
    }

    /**
     * The renamed JVM getter avoids a signature clash with the explicit getCompanyUpdateResult()
     * below.
     */
    @get:JvmName("companyUpdateResultValue")
    val companyUpdateResult: MutableLiveData<CompanyUpdateBean> = MutableLiveData()

    /** [companyUpdateResult], for callers that use the getter form. */
    fun getCompanyUpdateResult(): MutableLiveData<CompanyUpdateBean> = companyUpdateResult
}
