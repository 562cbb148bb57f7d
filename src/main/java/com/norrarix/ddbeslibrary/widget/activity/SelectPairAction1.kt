/*
 * When invoked, merges a pair of members and department ids into the activity's selection, adding
 * only entries not already present.
 */
package com.norrarix.ddbeslibrary.widget.activity

import com.norrarix.ddbeslibrary.bean.OrgImportPeopleBean

internal class SelectPairAction1(
    private val pair: Pair<ArrayList<OrgImportPeopleBean>, List<String>>,
    private val activity: BaseOrgSelectMemberActivity
) :
    Function0<Unit> {
    override fun invoke() {
        pair.second.forEach {
            // Departments are compared by their string id, so repeats in the pair are added once.
            if (!activity.selectData.selectDepts.contains(it)) {
                activity.selectData.selectDepts.add(it)
            }
        }
        pair.first.forEach {
            // Members are matched by userId, and the id is added right after the member, so the
            // member list and id list stay in step and a repeated userId later in the same list is
            // skipped.
            if (!activity.selectData.selectMemberIds.contains(it.userId)) {
                activity.selectData.selectMembers.add(it)
                activity.selectData.selectMemberIds.add(it.userId)
            }
        }
    }
}
