/*
 * Holds nullable limit settings; each field defaults to 0 or an empty time list.
 */
package com.norrarix.approval.data

data class LimitData(
    val dayNumber: Int? = 0,
    val limitType: Int? = 0,
    val time: ArrayList<Long>? = arrayListOf()
)
