/*
 * Passes received AttendOrderBean data straight to the activity's initOrderDetailUI.
 */
package com.belrizo.work.view.attend.order

import com.belrizo.work.bean.AttendOrderBean

class OrderDataCallback(
    private val activity: AttendOrderSettingActivity
) : (AttendOrderBean) -> Unit {
    override fun invoke(data: AttendOrderBean) {
        activity.initOrderDetailUI(data)
    }
}
