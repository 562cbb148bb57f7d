/*
 * On a load failure that has a code, calls initOrderDetailUI on the activity with no data.
 */
package com.belrizo.work.view.attend.order

class OrderDataErrorWithCodeListener(private val activity: AttendOrderSettingActivity) : (Int, String) -> Unit {
    override fun invoke(code: Int, msg: String) {
        activity.initOrderDetailUI()
    }
}
