/*
 * On receiving UserOrgInfo, submits the approval decision through aprProcess, using the user's
 * deptId plus the content and agree flag fixed at construction.
 */
package com.norrarix.approval

import com.norrarix.approval.data.UserOrgInfo

class AprConfirmHelperUserCallback(private val activity: AprDetailActivity,
                                   private val content: String,
                                   private val isAgree: Boolean) : Function1<UserOrgInfo, Unit> {
    override fun invoke(userInfo: UserOrgInfo) {
        activity.aprProcess(userInfo.deptId, content, isAgree)
    }
}
