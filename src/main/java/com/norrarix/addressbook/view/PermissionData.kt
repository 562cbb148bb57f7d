package com.norrarix.addressbook.view

/**
 * 全员权限管理 权限实体bean
 * @param isSelect 是否被选中
 */
data class PermissionData(val icon: Int = 0, val name: String, val desc: String = "", val powerValue:String = "", var isSelect: Boolean = false)
