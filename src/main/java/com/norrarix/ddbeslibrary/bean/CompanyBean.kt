/*
 * Carries a company's profile, contact details and flags as one mutable, Serializable data class.
 */
package com.norrarix.ddbeslibrary.bean

import java.io.Serializable

/**
 * Only isOuter (false) and logout (0) have defaults, so every other field must be given; logo is
 * the only field that may be null.
 */
data class CompanyBean(
        var address:String,
        var area:String,
        var companyId:String,
        var deptId: String,
        var fax: String,
        var industry: String,
        var linkManMail: String,
        var linkManName: String,
        var linkManPhone: String,
        var logo: String?,
        var name: String,
        var officialWebsite: String,
        var postalcode: String,
        var profile: String,
        var rejectJoin: Int,
        var rejectInvitation:Int,
        var scale: String,
        var startTime: String,
        var type: String,
        var isJoin: Int,
        var power: String,
        var count: Int,

        var createTime:String,
        var isOuter:Boolean = false,
        val logout: Int = 0
) : Serializable{

}
