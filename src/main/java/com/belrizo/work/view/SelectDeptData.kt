package com.belrizo.work.view

/**
 * @Description web页面选中部门信息
 */
data class SelectDeptData(
    val dept: ArrayList<String> = ArrayList(),
    val date: String = ""
)
