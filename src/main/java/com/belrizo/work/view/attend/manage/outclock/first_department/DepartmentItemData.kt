/*
 * A serializable department row with an id, a name and a mutable selected flag.
 */
package com.belrizo.work.view.attend.manage.outclock.first_department

import java.io.Serializable

data class DepartmentItemData(
    val id: String,
    val name: String,
    var selected: Boolean = false,
) : Serializable
