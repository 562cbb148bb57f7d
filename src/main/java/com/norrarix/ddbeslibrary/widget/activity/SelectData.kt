/*
 * Holds a member picker's selection as five mutable, Serializable lists; catch makes this object's
 * lists hold the same elements as another's.
 */
package com.norrarix.ddbeslibrary.widget.activity

import com.norrarix.ddbeslibrary.bean.OrgImportPeopleBean
import java.io.Serializable

data class SelectData(
    val selectMembers: ArrayList<OrgImportPeopleBean> = arrayListOf(),
    val selectMemberIds: ArrayList<String> = arrayListOf(),
    val unSelectMembers: ArrayList<String> = arrayListOf(),
    val selectDepts: ArrayList<String> = arrayListOf(),
    val unSelectDepts: ArrayList<String> = arrayListOf()
) : Serializable {
    fun `catch`(data: SelectData) {
        // Clearing first makes the result mirror data instead of appending; passing this same
        // object empties its lists before copying.
        clear()
        selectDepts.addAll(data.selectDepts)
        unSelectDepts.addAll(data.unSelectDepts)
        selectMemberIds.addAll(data.selectMemberIds)
        selectMembers.addAll(data.selectMembers)
        unSelectMembers.addAll(data.unSelectMembers)
    }

    fun clear() {
        selectMembers.clear()
        selectMemberIds.clear()
        unSelectMembers.clear()
        selectDepts.clear()
        unSelectDepts.clear()
    }
}
