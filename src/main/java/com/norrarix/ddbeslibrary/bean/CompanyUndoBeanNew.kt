/*
 * Summarises one company by id, logo and name, with an integer count.
 */
package com.norrarix.ddbeslibrary.bean

data class CompanyUndoBeanNew (
    val companyId: String,
    val logo: String,
    val name: String,
    val count: Int
)
