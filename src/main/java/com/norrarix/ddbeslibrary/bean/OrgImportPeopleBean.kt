/*
 * Serializable holder whose three strings start empty.
 */
package com.norrarix.ddbeslibrary.bean

import java.io.Serializable

/**
 * 组织架构选人接口返回的成员。
 */
class OrgImportPeopleBean : Serializable {
    var userId: String = ""
    var name: String = ""
    var headimg: String = ""
}
