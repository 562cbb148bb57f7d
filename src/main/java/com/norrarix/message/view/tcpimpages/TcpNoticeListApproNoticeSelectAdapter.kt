/*
 * Handles a pick in the approval-notice organization-switch dialog: closes the dialog, stores the
 * chosen company id on the list activity, clears that company's approval notifications, then has
 * the activity reload for the new organization.
 */
package com.norrarix.message.view.tcpimpages

import android.view.View
import androidx.appcompat.app.AlertDialog
import com.dalvirix.library.im.imtcp.notice.NoticeUtil
import com.norrarix.ddbeslibrary.bean.WorkStationBean

/**
 * Filename TcpNoticeListApproNoticeSelectAdapter
 * Package com.norrarix.message.view.tcpimpages
 *
 * 审批提醒切换组织弹窗
 */
class TcpNoticeListApproNoticeSelectAdapter(private val dialog: AlertDialog, private val view: TcpNoticeListActivity) : (Int, WorkStationBean, View) -> Unit {
    override fun invoke(position: Int, data: WorkStationBean, parent: View) {
        dialog.dismiss()
        // This must run before the tag lookup below, because that lookup reads view.companyId
        // rather than data.
        view.companyId = data.companyId
        // 1、清除该组织下的所有的审批通知
        NoticeUtil.cancelNotificationByTagId(NoticeUtil.getApprovalTagIdByCompanyId(view.companyId))
        view.onChangeOrg()
    }
}
