/*
 * Serializable person record for organization lists; every field defaults to empty or zero.
 */
package com.norrarix.ddbeslibrary.bean

import java.io.Serializable

/**
 * Because isSelect is a constructor property, it counts in equals and hashCode.
 */
data class OrgPersonBean(
        var headimg: String = "",
        var initial: String = "",
        var name: String = "",
        var positionLevel: Int = 0,
        var positionName: String = "",
        var serialVersionUID: String = "",
        var userId: String = "",
        var isSelect: Boolean = false) : Serializable
