/*
 * Callbacks that a notice screen reports: closing after a delete, a successful delete or publish,
 * and title changes.
 */
package com.norrarix.ddbeslibrary.base

/**
 * 公告界面处理
 */
interface NoticeCallBack {
    fun onNoticeDeleteClose(isDelete: Boolean, toDoText: String)

    fun onNoticeDeleteSuccess()

    fun onNoticePublicSuccess()

    fun onTitleChanged(isForward: Boolean, title: String? = null)
}
