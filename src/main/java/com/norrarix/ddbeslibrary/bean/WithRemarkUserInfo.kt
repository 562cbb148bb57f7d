/*
 * Serializable holder of two mutable nullable strings, avatar and remark.
 */
package com.norrarix.ddbeslibrary.bean

import java.io.Serializable

data class WithRemarkUserInfo(
    var avatar: String?,
    var remark: String?)
    : Serializable {
}
