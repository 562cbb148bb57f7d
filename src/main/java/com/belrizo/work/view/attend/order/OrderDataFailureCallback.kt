/*
 * On a code-and-message failure, calls initOrderDetailUI with no data and ignores both arguments.
 */
package com.belrizo.work.view.attend.order

class OrderDataFailureCallback(
    private val activity: AttendOrderSettingActivity
) : (Int, String) -> Unit {
    override fun invoke(code: Int, msg: String) {
        activity.initOrderDetailUI()
    }
}
