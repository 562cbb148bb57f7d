/*
 * A named integer sort type plus a selection flag, false by default.
 */
package com.belrizo.task.models.bean

data class TaskSortBean(
    var name: String,
    var sortType: Int,
    var isSelected: Boolean = false
)
