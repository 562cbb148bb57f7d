/*
 * Holds a group's creator, id, initial, logo, name, organisation and type as an immutable
 * serializable value, with defaults that allow construction with no arguments. It converts itself
 * into two other group shapes: a database bean tagged with a user id, and a list bean. Both
 * conversions only copy fields.
 */
package com.dalvirix.library.im.bean

import com.dalvirix.library.im.imtcp.dbbean.GroupInfoDbBean
import com.norrarix.ddbeslibrary.bean.GroupListBean
import java.io.Serializable

data class AppGroupBean(
    val createUserId: String = "",
    val createUserName: String = "",
    val groupId: String = "",
    val initial: String = "",
    val logo: String = "",
    val name: String = "",
    val orgId: String = "",
    val type: Int = 0,
) : Serializable {
    /**
     * currentUserId is stored as given, null included, and every other field is copied unchanged.
     */
    fun toGroupInfoDbBean(currentUserId: String?): GroupInfoDbBean {
        return GroupInfoDbBean().apply {
            this.createUserId = this@AppGroupBean.createUserId
            this.createUserName = this@AppGroupBean.createUserName
            this.groupId = this@AppGroupBean.groupId
            this.initial = this@AppGroupBean.initial
            this.logo = this@AppGroupBean.logo
            this.name = this@AppGroupBean.name
            this.orgId = this@AppGroupBean.orgId
            this.type = this@AppGroupBean.type
            this.currentUserId = currentUserId
        }
    }

    /**
     * The arguments are positional, so their order must follow GroupListBean's constructor; the
     * sixth is always an empty string.
     */
    fun toGroupListBean(): GroupListBean {
        return GroupListBean(
            this.createUserId,
            this.groupId,
            this.initial,
            this.logo,
            this.name,
            "",
            this.orgId,
            this.type
        )
    }
}
