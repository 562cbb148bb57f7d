/*
 * Holds one record's person details, company, status fields and handler name, and implements
 * Serializable so the whole record can go through Java serialization.
 */
package com.norrarix.ddbeslibrary.bean

import java.io.Serializable

/**
 * isSelected and userStatus default to false and 0, so callers may omit them; these, birthday and
 * companyName are var and can change after construction.
 */
data class CompanyUndoListBean(
    val createTime: String,
    val headimg: String,
    val name: String,
    val recordId: String,
    var birthday: String,
    var companyName: String,
    val status: Int,
    val gender: Int,
    val companyId: String,
    val content: String,
    val userId: String,
    val handlerName: String,
    var isSelected: Boolean = false,
    var userStatus: Int = 0) : Serializable
