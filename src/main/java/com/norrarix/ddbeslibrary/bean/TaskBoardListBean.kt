/*
 * Groups a board's task records with an uncompleted count and a project status.
 */
package com.norrarix.ddbeslibrary.bean

data class TaskBoardListBean(
    val taskList: List<TaskBoardBean>,
    val unCompleteCount: Int,
    val projectStatus: Int
)
