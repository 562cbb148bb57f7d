/*
 * Holds one project's data as a mutable, Serializable Kotlin data class, combining task counts,
 * creator and manager details, and selection flags.
 */
package com.norrarix.ddbeslibrary.bean

import java.io.Serializable

/**
 * Only the defaulted fields (selection flags, selected member, quantizationParameter, isClaim) may
 * be omitted at construction; every other field must be supplied.
 */
data class ProgramBean(
    var createTime: String,
    var identity: Int,
    var num: Int,
    var projectDec: String,
    var projectId: String,
    var projectLogo: String,
    var projectName: String,
    var status: Int,
    var total: Int,
    var complete: Int,
    var nostart: Int,
    var lastTaskTime: String,
    var running: Int,
    var isSelected: Boolean = false,
    var creatorName: String,
    var managerName: String,
    var creatorId: String,
    var managerAvatar: String,
    var delTime: String,
    var managerId: String,
    var isDeletedSelect: Boolean = false,
    var selectMemberName: String = "",
    var selectMemberUserId: String = "",
    var creatorAvatar: String,
    var quantizationParameter: Int = 0,   //量化参数
    var isClaim: Int = 1
) : Serializable
