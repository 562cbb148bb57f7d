/*
 * When invoked, appends one member to the activity's selected members and its userId to the
 * selected ids, without checking for duplicates.
 */
package com.norrarix.ddbeslibrary.widget.activity

import com.norrarix.ddbeslibrary.bean.OrgImportPeopleBean

internal class SelectMemberAction(
    private val activity: BaseOrgSelectMemberActivity,
    private val member: OrgImportPeopleBean
) :
    Function0<Unit> {
    override fun invoke() {
        activity.selectData.selectMembers.add(member)
        activity.selectData.selectMemberIds.add(member.userId)
    }
}
