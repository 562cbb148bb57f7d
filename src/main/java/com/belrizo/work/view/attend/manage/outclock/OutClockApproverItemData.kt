/*
 * One approver row: department and approver with nullable ids, or the add-button row when
 * isAddBtnItem.
 */
package com.belrizo.work.view.attend.manage.outclock

import java.io.Serializable

data class OutClockApproverItemData(
    var departmentId: String?,
    var department: String,
    var approverMemerId: String?,
    var approverMemer: String,
    val isAddBtnItem: Boolean = false
) : Serializable
