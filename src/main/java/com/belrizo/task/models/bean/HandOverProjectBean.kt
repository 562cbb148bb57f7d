/*
 * Carries a project id, an integer type and a user id.
 */
package com.belrizo.task.models.bean

data class HandOverProjectBean(var proId:String,var type:Int,var userId:String = "")
