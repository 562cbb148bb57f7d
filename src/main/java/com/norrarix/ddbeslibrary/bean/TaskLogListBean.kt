/*
 * Read-only record of one task log entry: author, text, time, type and attached files.
 */
package com.norrarix.ddbeslibrary.bean

import java.util.ArrayList

data class TaskLogListBean(
    val taskId: String,
    val trendsId: String,
    val commentId: Long,
    val userId: String,
    val name: String,
    val avatar: String,
    val content: String,
    val createTime: String,
    val type: Int,
    val urls: ArrayList<FileCustomBean>
){

}
