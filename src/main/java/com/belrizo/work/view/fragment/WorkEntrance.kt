/*
 * Data for one entrance cell. badge and showTag are mutable, and EntranceBinder reads them to
 * toggle the cell's markers.
 */
package com.belrizo.work.view.fragment

data class WorkEntrance(
    val defaultIcon: Int,
    val iconUrl: String? = "",
    val name: String,
    val routerPath: String,
    var badge: Int = 0,
    var showTag: Boolean = false,
    var webUrl: String = "",
    var backspaceKey: Int = 0,
    var key: String = "",
    var refreshTime: Long = 0L,
    var kingdeeTokenType: Int = 0
)
