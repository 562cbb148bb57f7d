/*
 * Holds one member search result as read-only, non-null fields, all required at construction.
 */
package com.norrarix.ddbeslibrary.bean

data class CompanyExternalMemberSearchBean(val active: Int, val avatar: String,
                                           val level: Int, val name: String, val status: Int, val type: Int,
                                           val userId: String,val initial:String) {
}
