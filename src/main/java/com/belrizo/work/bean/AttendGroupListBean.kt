/*
 * Carries a list of AteGroupBean entries alongside a separately supplied count.
 */
package com.belrizo.work.bean

data class AttendGroupListBean(
        val ateGroupList: List<AteGroupBean>,
        val count: Int
)
