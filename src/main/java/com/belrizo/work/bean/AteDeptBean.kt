/*
 * Serializable department record holding its id and parent id; companyId is optional.
 */
package com.belrizo.work.bean

import java.io.Serializable

data class AteDeptBean(
    var companyId: String = "",
    var deptId: String,
    var parentId: String
): Serializable {

}
