/*
 * Wrapper for a list of those task records, with count, message and status codes.
 */
package com.norrarix.ddbeslibrary.bean

data class TaskRecycleListBean(
    var count: Int,
    var msg: String,
    var list: List<TaskRecycleBean>,
    var stats: Int,
    var proIdentity : Int,
    val projectStatus: Int
){

}
