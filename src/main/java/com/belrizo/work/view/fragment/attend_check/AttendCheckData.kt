/*
 * Serializable attendance check result: a count plus its items.
 */
package com.belrizo.work.view.fragment.attend_check

import java.io.Serializable

data class AttendCheckData(
    val count: Int,
    val data: List<AttendCheckItemData>
): Serializable
