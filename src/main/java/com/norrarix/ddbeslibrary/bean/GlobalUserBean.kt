/*
 * Read-only user entry; none of its nine fields has a default, so construction must supply each
 * one.
 */
package com.norrarix.ddbeslibrary.bean

data class GlobalUserBean(
    val avatar: String,
    val birthday: String,
    val gender: Int,
    val initial: String,
    val name: String,
    val relation: Int,
    val remark: String,
    val sortName: String,
    val userId: String
)
