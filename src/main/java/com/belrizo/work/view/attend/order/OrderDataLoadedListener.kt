/*
 * Hands the loaded AttendOrderBean to the activity's initOrderDetailUI, which builds the detail
 * views from it.
 */
package com.belrizo.work.view.attend.order

import com.belrizo.work.bean.AttendOrderBean

class OrderDataLoadedListener(private val activity: AttendOrderSettingActivity) : (AttendOrderBean) -> Unit {
    override fun invoke(data: AttendOrderBean) {
        activity.initOrderDetailUI(data)
    }
}
