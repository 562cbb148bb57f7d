/*
 * Model filter entry; every field has a default, selection mutable.
 */
package com.norrarix.approval.data

data class ModelFilterData(
    val modelId:String = "",
    val modelName: String = "",
    val modelGroup: String = "",
    var isSelect: Boolean = false,
)
