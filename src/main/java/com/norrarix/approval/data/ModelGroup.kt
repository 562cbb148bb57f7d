/*
 * Groups models by id and name; the models list is nullable.
 */
package com.norrarix.approval.data

data class ModelGroup (
    val groupId: String,
    val groupName: String,
    val models: List<ModelData>?,
    val organizationId: String,
    val status: Int,
)
