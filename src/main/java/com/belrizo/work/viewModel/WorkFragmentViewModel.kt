/*
 * Fetches a company's notice-and-permission data, passing a private mutable holder to
 * RequestHelper.onRequest and exposing that holder read-only.
 */
package com.belrizo.work.viewModel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.norrarix.ddbeslibrary.bean.OrgNoticeAndPowerBean
import com.norrarix.ddbeslibrary.request.CommonResult
import com.norrarix.ddbeslibrary.request.RequestHelper
import com.norrarix.ddbeslibrary.request.Result
import com.belrizo.work.request.AttendanceService
import com.trello.rxlifecycle3.LifecycleTransformer

class WorkFragmentViewModel : ViewModel() {
    private val _getNoticeResult = MutableLiveData<CommonResult<OrgNoticeAndPowerBean>>()

    /**
     * This is the same instance as the private holder, typed as LiveData so observers cannot post
     * values themselves.
     */
    val getNoticeResult: LiveData<CommonResult<OrgNoticeAndPowerBean>> = _getNoticeResult

    /**
     * Nothing is returned; callers observe getNoticeResult, the holder this call hands to the
     * request helper.
     */
    fun getWorkNoticeAndPower(life: LifecycleTransformer<Result<OrgNoticeAndPowerBean>>, token: String, companyId: String) {
        RequestHelper.onRequest(life, AttendanceService.getWorkNoticeAndPower(token = token, companyId = companyId),
            _getNoticeResult, "获取通知和权限信息")
    }
}
