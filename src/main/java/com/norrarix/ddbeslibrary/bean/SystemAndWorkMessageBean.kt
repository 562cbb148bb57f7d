/*
 * Mutable message record with company, text and handler details; paramId is the only constructor
 * argument that may be omitted.
 */
package com.norrarix.ddbeslibrary.bean

data class SystemAndWorkMessageBean(
    var companyId: String,
    var companyLogo: String,
    var companyName: String,
    var content: String,
    var createTime: Long,
    var handlerName: String,
    var icon: String,
    var paramId: String = "",
    var title: String,
    var type: String
)
