/*
 * Holds one chart point: a numeric value with its time string.
 */
package com.norrarix.ddbeslibrary.bean

data class TaskChartBean(
    var num: Double,
    var time: String
)
