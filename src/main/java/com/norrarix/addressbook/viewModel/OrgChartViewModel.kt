/*
 * Sends a department sort request through RequestHelper. The result is exposed as read-only
 * LiveData backed by a private MutableLiveData, which only this view model writes.
 */
package com.norrarix.addressbook.viewModel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.norrarix.ddbeslibrary.bean.OrgDeptSortBean
import com.norrarix.ddbeslibrary.request.CommonResult
import com.norrarix.ddbeslibrary.request.RequestHelper
import com.norrarix.ddbeslibrary.service.AddressbookService

class OrgChartViewModel : ViewModel() {
    private val _deptSortResult = MutableLiveData<CommonResult<String>>()
    val deptSortResult: LiveData<CommonResult<String>> = _deptSortResult

    fun orgDeptSort(data: OrgDeptSortBean){
        RequestHelper.onRequest(AddressbookService.orgDeptSort(data),_deptSortResult,"部门排序")
    }

}
