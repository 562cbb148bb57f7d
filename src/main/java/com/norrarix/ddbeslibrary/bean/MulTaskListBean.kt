package com.norrarix.ddbeslibrary.bean

/**
 * 多任务列表展示结果
 */
data class MulTaskListBean(
    var status1: ArrayList<MulTaskBean>,
    var status2: ArrayList<MulTaskBean>,
    var status3: ArrayList<MulTaskBean>,
    var status4: ArrayList<MulTaskBean>,
    val proCount: Int,
    val unCompleteCount: Int,
    val projectStatus: Int,
)
