/*
 * Holds the review-record LiveData for the attendance page and fills it with a single request.
 */
package com.belrizo.work.view.attend.record

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.norrarix.ddbeslibrary.request.CommonResult
import com.norrarix.ddbeslibrary.request.RequestHelper
import com.norrarix.ddbeslibrary.request.Result
import com.belrizo.work.request.AttendanceService
import com.belrizo.work.view.fragment.attend_check.AttendCheckData
import com.trello.rxlifecycle3.LifecycleTransformer

/**
 * 考勤打卡页面Activity的view-model
 */

class AttendanceHomeViewModel : ViewModel() {
    val dataLiveData = MutableLiveData<CommonResult<AttendCheckData>>() //审核数据

    fun checkUnCheckTipCount(life: LifecycleTransformer<Result<AttendCheckData>>,
                             accessToken:String,companyId:String){
        // Requests status 0 with page 1 and pageSize 1, so only the first matching record is
        // fetched. The call is tied to the caller's lifecycle through life, and its outcome is
        // delivered to dataLiveData.
        RequestHelper.onRequest(life,
            AttendanceService.service.getAttendCheckInfo(
                accessToken = accessToken,companyId = companyId, status = 0,page = 1,pageSize = 1
            ),dataLiveData,"获取审核信息")
    }

}
