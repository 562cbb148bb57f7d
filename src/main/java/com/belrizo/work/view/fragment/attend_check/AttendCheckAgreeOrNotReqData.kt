/*
 * Request body carrying a status and the affected record ids.
 */
package com.belrizo.work.view.fragment.attend_check

import java.io.Serializable

data class AttendCheckAgreeOrNotReqData(
    private val status: Int,
    private val recordIdList: List<String>,
) : Serializable
