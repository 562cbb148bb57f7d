/*
 * Serializable department settings whose instances can nest.
 */
package com.norrarix.ddbeslibrary.bean

import java.io.Serializable

/**
 * secDeptList holds another instance; deptList defaults to empty, the others to null.
 */
data class TimeDeptSetingBean(val secDeptList:TimeDeptSetingBean?=null, val  checkDeptIds: List<DeptInfo>? = null, val  deptList: List<NewDeptBean> = mutableListOf()): Serializable
