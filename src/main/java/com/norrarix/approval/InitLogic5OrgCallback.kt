/*
 * Saves the fetched org info on the activity, then refreshes the whole adapter so the rows show
 * it.
 */
package com.norrarix.approval

import com.norrarix.approval.data.UserOrgInfo

class InitLogic5OrgCallback(private val owner: AprLaunchActivity) : Function1<UserOrgInfo, Unit>{
    override fun invoke(it: UserOrgInfo) {
        owner.userOrgInfo = it
        owner.adapter.notifyDataSetChanged()
    }

}
