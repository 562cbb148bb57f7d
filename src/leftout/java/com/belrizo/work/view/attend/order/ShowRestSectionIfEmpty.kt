/*
 * Fills the rest section from the loaded list only when the shared map holds no rest entries yet.
 * In that case it reveals the rest title and config views, then hands the list to initOne. A
 * non-empty map leaves the screen unchanged.
 */
package com.belrizo.work.view.attend.order

import com.norrarix.ddbeslibrary.utils.XUtil
import com.belrizo.work.bean.TimeTag

import java.util.ArrayList
import java.util.HashMap

/**
 * 显示休息段表格（当休息段为空时）
 * @param hashMap 班次休息段哈希表
 * @param activity 班次设置页面
 */
class ShowRestSectionIfEmpty(private val hashMap: HashMap<Int, TimeTag>, private val activity: AttendOrderSettingActivity) : (ArrayList<TimeTag>) -> Unit {
    override fun invoke(result: ArrayList<TimeTag>) {
        if (hashMap.isEmpty()) {
            XUtil.showView(activity.binding.tvRestTitle, activity.binding.clTimeRestConfig)
            activity.initOne(result)
        }
    }
}
