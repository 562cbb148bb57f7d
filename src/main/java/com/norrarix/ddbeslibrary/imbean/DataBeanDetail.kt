/*
 * Carries one detail record of text, number and list fields as a Serializable data class, so Java
 * serialization can write and restore it; equals, hashCode and copy cover every field.
 */
package com.norrarix.ddbeslibrary.imbean

import java.io.Serializable

/**
 * Every parameter has a default, so DataBeanDetail() yields empty strings, zeros and empty lists;
 * only the last eight properties are var and can be reassigned later.
 */
data class DataBeanDetail(
    val routeId: String = "",
    val userName: String = "",
    val header: String = "",
    val userId: String = "",
    val handlerName: String = "",
    val handlerAvatar: String = "",
    val backgroundUrl: String = "",
    val promptTitle: String = "",
    val needClock: Long = 0,
    val typeId: Int = 0,
    val stteId: Int = 0,
    val modelId: String = "",
    val modelName: String = "",
    val reportContent: String = "",
    val reportName: String = "",
    val avatar: String = "",
    val end: String = "",
    val endDay: String = "",
    val holiday: Int = 0,
    val period: Int = 0,
    val pre: Int = 0,
    val start: String = "",
    val startDay: String = "",
    var week: List<String> = listOf(),
    var endTime: String = "",
    var prompt: String = "",
    var startTime: String = "",
    var permissions: String = "",
    var link: String = "",
    var signatureButton:ArrayList<Int> = arrayListOf(),
    var paramType:Int = 0

) : Serializable
