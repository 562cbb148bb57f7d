/*
 * Holds a dialog entry's title and an isHaveRed flag, false by default.
 */
package com.norrarix.approval.temp

data class ApprovalTypeDialogBean (
    val title: String,
    val isHaveRed: Boolean = false
)
