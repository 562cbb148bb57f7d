/*
 * Click handler for an organisation picker. It closes the dialog, sets the activity's companyId to
 * the chosen entry and cancels that company's approval notification by tag, then calls
 * activity.onChangeOrg().
 */
package com.norrarix.message.view.tcpimpages

import android.view.View
import androidx.appcompat.app.AlertDialog
import com.dalvirix.library.im.imtcp.notice.NoticeUtil
import com.norrarix.ddbeslibrary.bean.WorkStationBean

internal class TcpNoticeListActivityShowApproNoticeSelectDialogAdapter2(
    private val dialog: AlertDialog,
    private val activity: TcpNoticeListActivity
) : (Int, WorkStationBean, View) -> Unit {
    override fun invoke(position: Int, orgData: WorkStationBean, view: View) {
        dialog.dismiss()
        activity.companyId = orgData.companyId
        // The tag is derived from activity.companyId, so the assignment above must come first.
        NoticeUtil.cancelNotificationByTagId(NoticeUtil.getApprovalTagIdByCompanyId(activity.companyId))

        activity.onChangeOrg()
    }
}
