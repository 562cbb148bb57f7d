/*
 * Keeps one page of attendance records to review, together with paging and selection state, and
 * sends approve or reject requests. fetchCheckList posts the server reply to dataLiveData using
 * the current page. convertData turns that page into ToCheckData rows and appends them to
 * dataList. Selection lives in each row's selected flag and is also mirrored as an id list, so
 * ticks survive a reload. Every change posts dataList and the selected count to LiveData for the
 * UI.
 */
package com.belrizo.work.view.fragment.attend_check

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.norrarix.ddbeslibrary.request.CommonResult
import com.norrarix.ddbeslibrary.request.RequestHelper
import com.norrarix.ddbeslibrary.request.Result
import com.belrizo.work.request.AttendanceService
import com.trello.rxlifecycle3.LifecycleTransformer

class ChildCheckViewModel : ViewModel() {
    /**
     * Receives the dataList instance itself rather than a copy, so observers see later in-place
     * edits too.
     */
    val uiListLiveData = MutableLiveData<List<ToCheckData>>()
    val hasSelectCountLiveData = MutableLiveData(0)
    val hasSelectAllImage = MutableLiveData<Boolean>()
    val toastLiveData = MutableLiveData<String>()
    val dataList = arrayListOf<ToCheckData>()     //source 内存中缓存的数据集合
    val agreeOrNotResultLiveData = MutableLiveData<CommonResult<Any>>()     //同意或者拒绝的返回结果
    val dataLiveData = MutableLiveData<CommonResult<AttendCheckData>>()
    private val pageSize = 10
    /**
     * This class never advances page. fetchCheckList and convertData both read it, so it must keep
     * the same value between a request and the conversion of its reply.
     */
    var page = 1
    val enLoadMoreLiveData = MutableLiveData<Boolean>()      //是否开启加载更多
    /**
     * Replaced as a whole by recordSelectItemIds after every selection change; it starts empty.
     */
    private var recordSelectIdList = listOf<String>()   // 选择后的id记录列表

    /**
     * 处理服务器返回的数据
     */
    fun convertData(list: List<AttendCheckItemData>) {
        // A first page starts the list from scratch and re-enables load-more before the short-page
        // check below can turn it off.
        if (page == 1) {
            enLoadMoreLiveData.postValue(true)
            dataList.clear()
        }
        val cache = arrayListOf<ToCheckData>()
        list.forEach {
            cache.add(ToCheckData(it.id, it.userName, it.createTime, it.location, it.note, it.status))
        }
        dataList.addAll(cache)
        //不足一页，没有更多数据
        if (list.size < pageSize) {
            enLoadMoreLiveData.postValue(false)
        }
        // Re-applies remembered ids to the rebuilt rows. For example, if "a" was ticked and a
        // page-1 refresh returns "a" again, that row is ticked and the count posts 1.
        if (recordSelectIdList.isNotEmpty()) {
            dataList.forEach {
                if (recordSelectIdList.contains(it.id)) {
                    it.selected = true
                }
            }
            val selectList = dataList.filter { it.selected }
            hasSelectCountLiveData.postValue(selectList.size)
        } else {
            hasSelectCountLiveData.postValue(0)
        }
        uiListLiveData.postValue(dataList)
    }

    fun fetchCheckList(life: LifecycleTransformer<Result<AttendCheckData>>, accessToken: String, companyId: String, status: Int) {
        RequestHelper.onRequest(life, AttendanceService.service.getAttendCheckInfo(accessToken, companyId, status, page, pageSize), dataLiveData, "获取审核信息")
    }

    fun checkAgreeOrNot(life: LifecycleTransformer<Result<Any>>, status: Int) {
        // Sends the ids of all ticked rows. status is 1 to agree or 2 to refuse, as passed by
        // agreeConfirm and noAgreeConfirm.
        val selectList = dataList.filter { it.selected }
        val applyIdList = arrayListOf<String>()
        selectList.forEach {
            applyIdList.add(it.id)
        }
        val params = AttendCheckAgreeOrNotReqData(status = status, recordIdList = applyIdList)
        RequestHelper.onRequest(life, AttendanceService.service.checkAgreeOrNot(params), agreeOrNotResultLiveData, "获取审核信息")
    }

    fun updateAdapterListItemChecked(clickIndex: Int) {
        // clickIndex must lie within dataList, otherwise the lookup throws.
        val nowChecked = !dataList[clickIndex].selected
        dataList[clickIndex].selected = nowChecked
        val selectedSize = dataList.filter { it.selected }.size
        uiListLiveData.postValue(dataList)
        hasSelectCountLiveData.postValue(selectedSize)
        recordSelectItemIds()
    }

    /**
     * 同意所选条目，未选择时提示
     */
    fun agreeConfirm(life: LifecycleTransformer<Result<Any>>) {
        val selectList = dataList.filter { it.selected }
        if (selectList.isEmpty()) {
            toastLiveData.postValue("请至少选择一项")
            return
        }
        checkAgreeOrNot(life,1)
    }

    /**
     * 拒绝所选条目，未选择时提示
     */
    fun noAgreeConfirm(life: LifecycleTransformer<Result<Any>>) {
        val selectList = dataList.filter { it.selected }
        if (selectList.isEmpty()) {
            toastLiveData.postValue("请至少选择一项")
            return
        }
        checkAgreeOrNot(life,2)
    }

    /**
     * 全选/全不选
     */
    fun selectAllOrNot() {
        val selectList = dataList.filter { it.selected }
        //未全选
        if (selectList.size < dataList.size) {
            dataList.forEach {
                it.selected = true
            }
            hasSelectCountLiveData.postValue(dataList.size)
        } else {
            dataList.forEach {
                it.selected = false
            }
            hasSelectCountLiveData.postValue(0)
        }
        uiListLiveData.postValue(dataList)
        recordSelectItemIds()
    }

    /**
     * 记录选择的条目id
     */
    fun recordSelectItemIds() {
        val selectedList = dataList.filter { it.selected }
        val cacheIdList = arrayListOf<String>()
        selectedList.forEach {
            cacheIdList.add(it.id)
        }
        recordSelectIdList = cacheIdList
    }

}
