/*
 * Builds a CollaborateTeamNotification from an offline notice message and the parsed notice data
 * passed to invoke, and leaves the result in a Ref.ObjectRef owned by the caller instead of
 * returning it. It copies the same fields as the system-notification callback. It differs only in
 * logging its inputs and in its session type and id. The caller keeps the Ref, supplies the
 * message and user id when constructing the callback, and reads ref.element after invoke returns.
 */
package com.dalvirix.library.im.imtcp.imservice.msghelper

import com.dalvirix.library.im.imtcp.Logger
import com.dalvirix.library.im.imtcp.dbbean.CollaborateTeamNotification
import com.dalvirix.library.im.netutil.netbean.OffLineNoticeMsgBean
import com.norrarix.ddbeslibrary.imbean.DataBeanButton
import com.norrarix.ddbeslibrary.imbean.DataBeanDetail
import com.norrarix.ddbeslibrary.imbean.SystemNoticeDataBean
import kotlin.jvm.internal.Ref

internal class OffLineTeamMsgCallback(
    private val offLineNoticeMsg: OffLineNoticeMsgBean,
    private val teamNotification: Ref.ObjectRef<CollaborateTeamNotification?>,
    private val userId: String
) :
    Function3<SystemNoticeDataBean?, DataBeanDetail?, ArrayList<DataBeanButton>, Unit> {
    override fun invoke(
        dataBean: SystemNoticeDataBean?,
        dataBeanDetail: DataBeanDetail?,
        buttonList: ArrayList<DataBeanButton>
    ) {
        // Logs the offline message, the detail and the parsed data before the null check, so every
        // call is recorded even when nothing gets built. Each value is written through its
        // toString.
        Logger.i(
            "---执行---离线通知消息存储一次---",
            "构建审批通知消息:\n" +
                    "offLineNoticeMsg=${offLineNoticeMsg}\n" +
                    "dataBeanDetail=${dataBeanDetail}\n" +
                    "dataBean=${dataBean}\n"
        )

        // Both the parsed data and noticeMsg must be present; otherwise the Ref is left as it was.
        if (dataBean != null && offLineNoticeMsg.noticeMsg != null) {
            // The new instance goes into the Ref first and every following line writes through it,
            // so the holder of the Ref and this method share one object.
            teamNotification.element = CollaborateTeamNotification()

            teamNotification.element!!.uid = userId
            teamNotification.element!!.msgId = offLineNoticeMsg.msgId
            teamNotification.element!!.timestamp = offLineNoticeMsg.msgTime
            teamNotification.element!!.title = offLineNoticeMsg.noticeMsg.title
            teamNotification.element!!.subtitle = offLineNoticeMsg.noticeMsg.subtitle
            teamNotification.element!!.context = offLineNoticeMsg.noticeMsg.context
            teamNotification.element!!.ext = offLineNoticeMsg.noticeMsg.ext
            teamNotification.element!!.tempStatus = offLineNoticeMsg.noticeMsg.tempStatus.toInt()
            teamNotification.element!!.data_p = offLineNoticeMsg.noticeMsg.data
            // Session type 40000 and this fixed id put all team notifications into a single
            // session.
            teamNotification.element!!.sessionType = 40000
            teamNotification.element!!.sessionId = "collaborateTeamNotification"

            teamNotification.element!!.classifyType = dataBean.classifyType
            teamNotification.element!!.msgType = dataBean.msgType
            teamNotification.element!!.tempType = dataBean.tempType
            teamNotification.element!!.cmdId = dataBean.cmdId
            teamNotification.element!!.noticeName = dataBean.noticeName
            teamNotification.element!!.noticeTitle = dataBean.noticeTitle
            teamNotification.element!!.content = dataBean.content
            teamNotification.element!!.iconUrl = dataBean.iconUrl
            teamNotification.element!!.companyId = dataBean.companyId
            teamNotification.element!!.companyLogo = dataBean.companyLogo
            teamNotification.element!!.companyName = dataBean.companyName
            teamNotification.element!!.detail = dataBean.detail
            // Falls back to an empty routeId when no detail object was passed.
            teamNotification.element!!.routeId = dataBeanDetail?.routeId ?: ""

            teamNotification.element?.buttons = dataBean.buttons
            teamNotification.element?.resultTitle = dataBean.resultTitle
            teamNotification.element?.resultColorType = dataBean.resultColorType
            teamNotification.element?.functionType = dataBean.functionType

        }
    }
}
