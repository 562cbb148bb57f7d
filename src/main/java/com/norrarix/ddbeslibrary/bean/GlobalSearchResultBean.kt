/*
 * Bundles GlobalUserBean results with two separate GroupListBean lists; every field must be
 * supplied.
 */
package com.norrarix.ddbeslibrary.bean

data class GlobalSearchResultBean(
    val friendInfoVo: MutableList<GlobalUserBean>,
    val orgGroupBasicVo: MutableList<GroupListBean>,
    val prvGroupBasicVo: MutableList<GroupListBean>
)
