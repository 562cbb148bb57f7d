/*
 * Holds one model's fields; none has a default, so each must be supplied on construction.
 */
package com.norrarix.approval.data

data class ModelData(
    val createTime: Long,
    val deployId: String,
    val modelDesc: String,
    val modelId: String,
    val modelLogo: String,
    val modelName: String,
    val modelType: Int,
    val status: Int,
    val visibleAble: Int
)
