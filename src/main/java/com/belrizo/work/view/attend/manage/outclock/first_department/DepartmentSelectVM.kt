/*
 * Loads a department chart through AddressbookService and posts the direct children of its first
 * department to deptListLiveData as Branch items. The full sublevel list is cached in ObjectStore
 * under "attendDepts". parseSubDeptList then drills into a department from that cache without
 * another request, so it finds nothing until a load has succeeded. composeDepartAdapterData turns
 * any posted list into adapter rows and marks the ones already chosen.
 */
package com.belrizo.work.view.attend.manage.outclock.first_department

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.norrarix.common.util.ObjectStore
import com.norrarix.ddbeslibrary.bean.Branch
import com.norrarix.ddbeslibrary.bean.NewDeptBean
import com.norrarix.ddbeslibrary.bean.TimeDeptSetingBean
import com.norrarix.ddbeslibrary.request.exception.ApiException
import com.norrarix.ddbeslibrary.request.exception.BaseSubscriber
import com.norrarix.ddbeslibrary.request.exception.ErrorTransformer
import com.norrarix.ddbeslibrary.service.AddressbookService
import com.norrarix.ddbeslibrary.utils.StringUtils
import com.norrarix.ddbeslibrary.utils.toast
import com.trello.rxlifecycle3.components.support.RxAppCompatActivity

class DepartmentSelectVM: ViewModel() {

    val orgCharBeanLiveData = MutableLiveData<TimeDeptSetingBean>()
    var companyId: String? = null
    private val dept_list = ArrayList<NewDeptBean>()
    /**
     * Both the first load and later drill-downs post here via postValue, so observers see each
     * level replace the previous one.
     */
    val deptListLiveData = MutableLiveData<List<Branch>>()
    val parentDept = MutableLiveData<NewDeptBean>()

    fun getOtherDepartmentInfos(
        context: RxAppCompatActivity,
        accessToken: String,
        companyId: String,
        deptId: String,
    ) {
        // The request is tied to the activity lifecycle. On error a toast is shown and no list is
        // posted.
        AddressbookService.quitChartMemberNew(accessToken, companyId, deptId)
            .compose(context.bindToLifecycle())
            .compose(ErrorTransformer.getInstance())
            .subscribe(object : BaseSubscriber<TimeDeptSetingBean>() {
                override fun onError(ex: ApiException) {
                    context.toast(ex.message)
                }

                override fun onNext(t: TimeDeptSetingBean?) {
                    // A null result posts nothing.
                    t?.let {
                        deptListLiveData.postValue(parseDeptList(it))
                    }
                }

                override fun onComplete() {

                }

            })
    }

    // 获取部门里的部门数据
    private fun parseDeptList(bean: TimeDeptSetingBean): List<Branch> {
        // first() throws if deptList is empty.
        val parentDept = bean.deptList.first()
        val sublevel = parentDept.sublevel ?: ArrayList()
        // The whole sublevel is cached, but only entries whose parentId is the root's deptId are
        // returned. For example, with root A and sublevel [B(parent A), C(parent B)], only B is
        // shown, and C stays cached for parseSubDeptList("B").
        ObjectStore.add("attendDepts", sublevel)
        return sublevel.filter { it.parentId == parentDept.deptId }
            .map { Branch(it.deptId, it.name) }
    }

    fun parseSubDeptList(deptId: String) {
        // If the key is missing or holds another type, this falls back to an empty list, and an
        // empty list is posted.
        val depts = ObjectStore.get("attendDepts") as? ArrayList<NewDeptBean> ?: ArrayList()
        val subDeptList = depts.filter { it.parentId == deptId }
        deptListLiveData.postValue(subDeptList.map { Branch(it.deptId, it.name) })
    }

    /**
     * A row is selected if its id equals hasSelectDepId or appears in hasSelectDepIdList. For ids
     * [1,2,3], with "2" and ["3"], rows 2 and 3 are selected. A blank single id is ignored, and
     * unmatched rows keep their constructor value.
     */
    fun composeDepartAdapterData(list: List<Branch>, hasSelectDepId: String?, hasSelectDepIdList: List<String>): List<DepartmentItemData> {
        val adapterData = list.map {
            DepartmentItemData(
                id = it.deptId,
                name = it.name
            )
        }
        if (StringUtils.isNotBlankAndEmpty(hasSelectDepId)) {
            adapterData.forEach {
                if (it.id == hasSelectDepId) {
                    it.selected = true
                }
            }
        }
        if (hasSelectDepIdList.isNotEmpty()) {
            adapterData.forEach {
                if (it.id in hasSelectDepIdList) {
                    it.selected = true
                }
            }
        }

        return adapterData
    }

}
