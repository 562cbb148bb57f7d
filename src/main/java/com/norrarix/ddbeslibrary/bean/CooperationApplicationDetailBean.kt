/*
 * Holds a company's name, logo, industry and type, with an integer active value and a time.
 */
package com.norrarix.ddbeslibrary.bean

data class CooperationApplicationDetailBean(
    val active: Int,
    val companyIndustry: String,
    val companyLogo: String,
    val companyName: String,
    val companyType: String,
    val time: Long
)
