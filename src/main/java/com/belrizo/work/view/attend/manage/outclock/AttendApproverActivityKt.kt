/*
 * Result constants for the approver screen; its back button returns the code.
 */
@file:JvmName("AttendApproverActivityKt")

package com.belrizo.work.view.attend.manage.outclock

val attendApproverActivityResultKey = "AttendApproverActivityResultKey"

val attendApproverActivityResultCode = 0x9C9A
