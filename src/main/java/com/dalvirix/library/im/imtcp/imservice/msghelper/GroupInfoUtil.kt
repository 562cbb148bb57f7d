/*
 * Converts stored group rows into GroupInfoBean objects. Null text fields become empty strings, a
 * null createTime becomes 0, and members are decoded from JSON with Gson. The list form runs the
 * same conversion on each row.
 */
package com.dalvirix.library.im.imtcp.imservice.msghelper

import com.dalvirix.library.im.imtcp.dbbean.GroupInfoDbBean
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.norrarix.ddbeslibrary.bean.GroupInfoBean
import com.norrarix.ddbeslibrary.bean.GroupMemberBean

object GroupInfoUtil {
    fun groupInfoDbToGroupInfo(dbGroup: GroupInfoDbBean): GroupInfoBean {
        val bean = GroupInfoBean()
        bean.createTime = dbGroup.createTime ?: 0
        bean.createUserId = dbGroup.createUserId ?: ""
        bean.groupId = dbGroup.groupId ?: ""
        bean.logo = dbGroup.logo ?: ""
        bean.name = dbGroup.name ?: ""
        bean.orgId = dbGroup.orgId ?: ""
        // These three are copied with no fallback, so they keep whatever the stored row holds.
        bean.receiveMode = dbGroup.receiveMode
        bean.type = dbGroup.type
        bean.status = dbGroup.status
        bean.initial = dbGroup.initial ?: ""
        // users are stored as a JSON array; an absent value yields an empty list
        bean.users = Gson().fromJson<ArrayList<GroupMemberBean>>(
            dbGroup.users,
            object : TypeToken<ArrayList<GroupMemberBean>>() {}.type
        ) ?: ArrayList()
        return bean
    }

    /**
     * The result has the same size and order as dbList.
     */
    fun dbListToGroupInfoList(dbList: List<GroupInfoDbBean>): List<GroupInfoBean> =
        dbList.map {
            groupInfoDbToGroupInfo(it)
        }
}
