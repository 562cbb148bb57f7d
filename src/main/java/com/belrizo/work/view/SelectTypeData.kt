package com.belrizo.work.view

/**
 * @Description web页面选中类型信息
 */
data class SelectTypeData(
    val array: List<SelectTypeData>,
    val name: String,
    /**
     * 类型
     */
    private val type: Int
)
