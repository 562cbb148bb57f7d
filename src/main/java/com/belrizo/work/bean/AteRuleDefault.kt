package com.belrizo.work.bean

/**
 * 系统默认班次规则
 */
data class AteRuleDefault(
        val id: String,
        val name: String? = "",
        val status: Int,  // 是否启用此规则 0 - 禁用，1 - 启用
        val version: Int? = 0 // 版本号
)
