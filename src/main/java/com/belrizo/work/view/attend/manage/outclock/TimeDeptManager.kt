/*
 * Returns the departments stored in ObjectStore under a fixed key whose parentId matches, or an
 * empty list when that value is missing or isn't a List.
 */
package com.belrizo.work.view.attend.manage.outclock

import com.norrarix.common.util.ObjectStore
import com.norrarix.ddbeslibrary.bean.NewDeptBean

/**
 * 临时存储部门数据的
 */
object TimeDeptManager{

    fun getNextDeptList(parentId: String): List<NewDeptBean> {
        val list = ObjectStore.get("TimeDetDeptList") as? List<NewDeptBean> ?: arrayListOf()
        return list.filter { it.parentId == parentId }
    }
}
