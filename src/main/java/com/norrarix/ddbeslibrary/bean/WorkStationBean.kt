/*
 * Serializable data holder for one company entry, with required companyId and name and mutable
 * display and state fields that default to empty strings, zero or false.
 */
package com.norrarix.ddbeslibrary.bean

import java.io.Serializable

data class WorkStationBean(
    val companyId: String,
    //部门ID
    var deptId: String = "",
    val logo:String ="",
    val name: String,
    var content: String = "",
    var noticeId:String="",
    var power:String="",
    val rejectInvitation:Int=0,
    val rejectJoin:Int=0,
    var isSelected:Boolean=false,
    var haveApprove:Int=0,     //是否待审批
    var isOuter:Boolean=false  //是否是外部员工进入的企业也就是没有申请过退出企业

): Serializable
