/*
 * Holds a company's profile with one external contact's name, email, description and integer type,
 * plus a mobile number.
 */
package com.norrarix.ddbeslibrary.bean

data class CooperationCopmanyDetailBean(
    val companyIndustry: String,
    val companyLogo: String,
    val companyName: String,
    val companyType: String,
    val externalContactsDesc: String,
    val externalContactsEmail: String,
    val externalContactsName: String,
    val externalContactsType: Int,
    val mobile: String
)
