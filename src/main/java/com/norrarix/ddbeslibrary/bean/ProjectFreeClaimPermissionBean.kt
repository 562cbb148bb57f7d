/*
 * Holds an integer isClaim flag together with an integer quantization parameter.
 */
package com.norrarix.ddbeslibrary.bean

data class ProjectFreeClaimPermissionBean(
    val isClaim: Int,
    val quantizationParameter: Int // 量化参数
)
