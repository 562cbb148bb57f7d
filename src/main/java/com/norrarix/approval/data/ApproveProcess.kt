/*
 * Holds one approval's flow: its creator, the assignee steps, and the members copied on it.
 */
package com.norrarix.approval.data

import com.norrarix.ddbeslibrary.bean.SearchMemberBean
import java.util.ArrayList

data class ApproveProcess(
    val approveCreate:SearchMemberBean,//审批创建人
    val assignee:ArrayList<Assignee>,//审批流程
    val carbonCopy:ArrayList<SearchMemberBean>,//抄送人员
)
