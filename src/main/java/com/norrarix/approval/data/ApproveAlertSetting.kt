/*
 * Holds a reminder switch and the reminder hour and minute for one user in one company.
 */
package com.norrarix.approval.data

data class ApproveAlertSetting(
    val approvalSwitch: Int,
    val approvalRemindHour: Int,
    val approvalRemindMinute: Int,
    val companyId: String,
    val userId: String
)
