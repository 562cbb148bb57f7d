/*
 * Identifies a member by company and user IDs; fields mutable, Serializable.
 */
package com.norrarix.ddbeslibrary.bean

import java.io.Serializable

data class AttendanceMemberBean(var companyId: String, var userId: String) : Serializable
