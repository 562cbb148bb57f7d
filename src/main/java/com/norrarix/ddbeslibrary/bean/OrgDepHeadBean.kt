/*
 * Bundles three separate read-only Member lists, none with a default.
 */
package com.norrarix.ddbeslibrary.bean

data class OrgDepHeadBean(
    val personList: List<Member>,
    val positionPrincipal: List<Member>,
    val positionPrincipalList: List<Member>
)
