/*
 * Holds the editable list of approver rows behind the add-approver screen and pushes each change
 * to the UI through uiListLiveData. initData must run first, because it appends the add-button row
 * that every later step treats as the last element. Department and member picks are written into
 * the row at a given position. confirmAddInfo checks that every filled row is complete, then hands
 * the list back through ObjectStore under attendApproverActivityResultKey and finishes the
 * activity. Each change reposts the same list instance rather than a copy.
 */
package com.belrizo.work.view.attend.manage.outclock

import android.util.Log
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.norrarix.common.util.ObjectStore
import com.norrarix.ddbeslibrary.bean.AttendApprover
import com.norrarix.ddbeslibrary.bean.OrgPersonBean
import com.belrizo.work.view.attend.manage.outclock.first_department.DepartmentItemData

class SelectApproveViewModel : ViewModel() {

    var currentSelectPosition = 0

    /**
     * Backing list for the UI; once initData has run, its last element is the add-button row, so a
     * size of 1 means no approver rows.
     */
    private val list = arrayListOf<OutClockApproverItemData>()

    val uiListLiveData = MutableLiveData<List<OutClockApproverItemData>>()
    val toastLiveData = MutableLiveData<String>()


    /**
     * Appends to whatever the list already holds, so the button row ends up after the given rows.
     */
    fun initData(initList: List<OutClockApproverItemData>) {
        list.apply {
            if (initList.isNotEmpty()) {
                addAll(initList)
            }
            //先把“添加审核人”按钮放上去
            add(OutClockApproverItemData(null, "", null, "", true))
        }
        uiListLiveData.postValue(list)
    }

    /**
     * 已添加的审核人列表转成适配器数据
     */
    fun convert2UiData(hasAddAttendList: ArrayList<AttendApprover>): List<OutClockApproverItemData> {
        // Sized up front, since the result holds exactly one row per approver.
        val arrayList = ArrayList<OutClockApproverItemData>(hasAddAttendList.size)
        for (bean in hasAddAttendList) {
            arrayList.add(
                OutClockApproverItemData(
                    bean.deptId, bean.deptName, bean.userId, bean.userName
                )
            )
        }
        return arrayList
    }

    fun addNewEmptyItem() {
        val size = list.size
        // Inserts just before the button row so the button stays last; for example, with two rows
        // plus the button, size is 3 and the new row goes to index 2.
        list.add(size - 1, OutClockApproverItemData(null, "", null, "", false))
        uiListLiveData.postValue(list)
    }

    fun removeItem(position: Int) {
        // The position indexes the full list, button row included.
        list.removeAt(position)
        uiListLiveData.postValue(list)
    }

    fun confirmAddInfo(context: FragmentActivity) {
        // A size of 1 or less means only the button row is present, so there is nothing to
        // confirm.
        if (list.size <= 1) {
            toastLiveData.postValue("请填写审核人")
            return
        }
        Log.i("moon", list.toString())
        list.forEach {
            if (!it.isAddBtnItem) {
                //填写的内容
                if (it.departmentId == null || it.approverMemerId == null) {
                    toastLiveData.postValue("请填写审核人")
                    // Because forEach is inline, this return leaves confirmAddInfo itself, so no
                    // result is set and the activity stays open.
                    return
                }
            }
        }
        context.setResult(attendApproverActivityResultCode)
        ObjectStore.add(
            attendApproverActivityResultKey,
            uiListLiveData.value
        )
        context.finish()
    }

    /**
     * 更新部门选择的数据
     * @return true 处理成功 ,
     * false说明已经不在选择页面了，不需要处理了， 从1部门列表界面直接跳回来了
     */
    fun updateSelectDepartment(position: Int, item: DepartmentItemData?): Boolean {
        // Both update methods ignore results when only the button row remains, returning false so
        // the caller can skip further handling.
        if (list.size <= 1) {
            //说明已经不在选择页面了，回到1部门列表界面了   不处理结果了
            return false
        }
        if(item == null){
            //item是null  也不处理，说明是有部门没选择部门
            return false
        }
        val found = list[position]
        found.departmentId = item.id
        found.department = item.name
        uiListLiveData.postValue(list)
        return true
    }

    fun updateSelectMemeber(position: Int, item: OrgPersonBean?): Boolean {
        if (list.size <= 1) {
            //说明已经不在选择页面了，回到1部门列表界面
            return false
        }
        if(item == null){
            //item是null  也不处理，说明没有选择人员
            return false
        }
        val foundItem = list[position]
        foundItem.approverMemerId = item.userId
        foundItem.approverMemer = item.name
        uiListLiveData.postValue(list)
        return true
    }
}
