/*
 * A no-argument callback that appends one member and its userId to the activity's shared
 * SelectData, without checking whether that id is already selected.
 */
package com.norrarix.ddbeslibrary.widget.activity

import com.norrarix.ddbeslibrary.bean.OrgImportPeopleBean

//把成员加入选中数据
private class OnClickMemberSelection(private val activity: BaseOrgSelectMemberActivity,
                                     private val member: OrgImportPeopleBean
) : () -> Unit {
    override fun invoke() {
        activity.selectData.selectMembers.add(member)
        activity.selectData.selectMemberIds.add(member.userId)
    }
}
