/*
 * Carries a company logo and name; both default to empty strings, so either can be omitted.
 */
package com.norrarix.ddbeslibrary.bean

data class CompanySampleInfoBean(var companyLogo:String = "",var companyName: String = "")
