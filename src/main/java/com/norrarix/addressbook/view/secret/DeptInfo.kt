/*
 * Serializable department tree node: id, name, level, nested sub-departments.
 */
package com.norrarix.addressbook.view.secret

import java.io.Serializable

class DeptInfo(val deptId: String, val deptName: String, private val deptLevel: Int, val deptList: List<DeptInfo>):Serializable
