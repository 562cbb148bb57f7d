/*
 * Pairs a group id string with a logo, where only the logo can be reassigned.
 */
package com.norrarix.ddbeslibrary.bean

data class GroupCreateBean(
    val groupId: String,
    var logo: String
)
