/*
 * Stores the loaded user organisation info on the activity and redraws its whole list so rows can
 * use it.
 */
package com.norrarix.approval

import com.norrarix.approval.data.UserOrgInfo

class InitLogic5UserOrgHandler(private val activity: AprLaunchActivity) : (UserOrgInfo) -> Unit {
    override fun invoke(userOrgInfo: UserOrgInfo) {
        activity.userOrgInfo = userOrgInfo
        activity.adapter.notifyDataSetChanged()
    }
}
