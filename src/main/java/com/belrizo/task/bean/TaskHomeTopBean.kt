/*
 * Holds a tab title plus a selection flag that starts unselected.
 */
package com.belrizo.task.bean

data class TaskHomeTopBean(
    var title: String,
    var isSelected: Boolean = false
)
