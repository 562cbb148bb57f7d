/*
 * Describes one attendance rule entry by id and name, with clock details and content defaulting to
 * empty, and Serializable so Java serialization can carry it.
 */
package com.belrizo.work.bean

import java.io.Serializable

data class AttendOrderListBean(val id: String,
                               val name: String,
                               val dutyClockDetails: List<DutyClockDetail> = arrayListOf(),
                               val content: String = ""):Serializable
