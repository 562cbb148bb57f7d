/*
 * One row of the review list: record fields plus a mutable selected flag, and it is Serializable.
 */
package com.belrizo.work.view.fragment.attend_check

import java.io.Serializable

data class ToCheckData(
    val id: String,
    val title: String,
    val date: String,
    val location: String,
    val reason: String,
    val status: Int = 1, //1:同意  2:拒绝
    var selected: Boolean = false
): Serializable
