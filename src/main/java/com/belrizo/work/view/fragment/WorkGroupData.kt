/*
 * A titled group of entrances whose type becomes every entrance's view type.
 */
package com.belrizo.work.view.fragment

data class WorkGroupData(
    val groupName: String,
    val type: Int = 0,
    val entrances: List<WorkEntrance>
)
