/*
 * A no-argument callback that merges a pair of members and department ids into the activity's
 * SelectData, skipping departments already present and members whose userId is already selected.
 */
package com.norrarix.ddbeslibrary.widget.activity

import com.norrarix.ddbeslibrary.bean.OrgImportPeopleBean

//把 pair 中未选中的部门和成员加入选中数据
private class OnClickPairSelectionOne(private var pair: Pair<ArrayList<OrgImportPeopleBean>, List<String>>,
                                      private val activity: BaseOrgSelectMemberActivity
) : () -> Unit {
    override fun invoke() {
        for (str in pair.second) {
            if (!activity.selectData.selectDepts.contains(str)) {
                activity.selectData.selectDepts.add(str)
            }
        }
        for (p in pair.first) {
            // Checking by userId keeps selectMembers and selectMemberIds in step.
            if (!activity.selectData.selectMemberIds.contains(p.userId)) {
                activity.selectData.selectMembers.add(p)
                activity.selectData.selectMemberIds.add(p.userId)
            }
        }
    }
}
