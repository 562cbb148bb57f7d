/*
 * Carries mutable project and task context in which every field has a default, so subclasses can
 * be built without it and filled in later.
 */
package com.norrarix.ddbeslibrary.bean

import java.io.Serializable

open class TaskJumpBean(
    var status: Int = 1,//项目状态
    var projectId: String = "",
    var projectName: String? = "",
    var freeClaimBoolean: Boolean = false,//是否自由认领
    var quantizationParameterBoolean: Boolean = false,//是否设置量化参数
    var taskCurrentCompanyId: String = "", //当前组织ID
    var taskType: String = "create",//主任务设定或者测算
) : Serializable
