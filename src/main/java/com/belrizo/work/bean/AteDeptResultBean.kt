/*
 * Serializable department record whose parent id is named deptParentId; companyId is optional.
 */
package com.belrizo.work.bean

import java.io.Serializable

data class AteDeptResultBean(
    var companyId: String = "",
    var deptId: String,
    var deptParentId: String
): Serializable {

}
