/*
 * Holds a report model's id and name with a mutable selection flag that starts false.
 */
package com.belrizo.work.bean

data class ReportModelBean(
    val modelId: String,
    val modelName: String,
    var isSelected: Boolean = false
)
