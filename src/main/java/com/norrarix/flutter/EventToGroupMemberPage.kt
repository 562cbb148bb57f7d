/*
 * Carries a group id, company id and creation flag; every field is nullable.
 */
package com.norrarix.flutter

data class EventToGroupMemberPage(val groupId: String? = "", val companyId :String? ="",val isCreate:Boolean? = false)
