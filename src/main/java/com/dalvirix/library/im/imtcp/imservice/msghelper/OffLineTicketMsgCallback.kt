/*
 * Builds a TicketNotification from an offline notice message and the parsed notice data, and
 * stores it in a Ref.ObjectRef owned by the caller, who reads it after invoke. Unlike the system
 * and team callbacks, it takes resultTitle and resultColorType from the button list according to
 * the message's tempStatus. It also wraps the whole build in a try/catch that logs and swallows
 * any Exception.
 */
package com.dalvirix.library.im.imtcp.imservice.msghelper

import com.dalvirix.library.im.imtcp.Logger
import com.dalvirix.library.im.imtcp.dbbean.TicketNotification
import com.dalvirix.library.im.netutil.netbean.OffLineNoticeMsgBean
import com.norrarix.ddbeslibrary.imbean.DataBeanButton
import com.norrarix.ddbeslibrary.imbean.DataBeanDetail
import com.norrarix.ddbeslibrary.imbean.SystemNoticeDataBean
import kotlin.jvm.internal.Ref

internal class OffLineTicketMsgCallback(
    private val ticketNotification: Ref.ObjectRef<TicketNotification?>,
    private val userId: String,
    private val offLineNoticeMsg: OffLineNoticeMsgBean
) :
    Function3<SystemNoticeDataBean?, DataBeanDetail?, ArrayList<DataBeanButton>, Unit> {
    override fun invoke(
        dataBean: SystemNoticeDataBean?,
        dataBeanDetail: DataBeanDetail?,
        buttonList: ArrayList<DataBeanButton>
    ) {
        // Logs the parsed data and the detail on every call, before the null check.
        Logger.i(
            "---执行---离线通知消息存储一次---",
            "构建审批通知消息:\n" +
                    "dataBean=${dataBean}\n" +
                    "dataBeanDetail=${dataBeanDetail}\n"
        )

        if (dataBean != null && offLineNoticeMsg.noticeMsg != null) {

            // The instance is stored in the Ref before its fields are filled. If a later line
            // throws, the catch below leaves the holder with a partly filled TicketNotification
            // rather than null.
            try {
                ticketNotification.element = TicketNotification()

                ticketNotification.element!!.uid = userId
                ticketNotification.element!!.msgId = offLineNoticeMsg.msgId
                ticketNotification.element!!.timestamp = offLineNoticeMsg.msgTime
                ticketNotification.element!!.title = offLineNoticeMsg.noticeMsg.title
                ticketNotification.element!!.subtitle = offLineNoticeMsg.noticeMsg.subtitle
                ticketNotification.element!!.context = offLineNoticeMsg.noticeMsg.context
                ticketNotification.element!!.ext = offLineNoticeMsg.noticeMsg.ext
                ticketNotification.element!!.tempStatus = offLineNoticeMsg.noticeMsg.tempStatus.toInt()
                ticketNotification.element!!.data_p = offLineNoticeMsg.noticeMsg.data
                // Session type 60000 and a fixed id put every ticket notification into one
                // session.
                ticketNotification.element!!.sessionType = 60000
                ticketNotification.element!!.sessionId = "ticketNotification"

                ticketNotification.element!!.classifyType = dataBean.classifyType
                ticketNotification.element!!.msgType = dataBean.msgType
                ticketNotification.element!!.tempType = dataBean.tempType
                ticketNotification.element!!.cmdId = dataBean.cmdId
                ticketNotification.element!!.noticeName = dataBean.noticeName
                ticketNotification.element!!.noticeTitle = dataBean.noticeTitle
                ticketNotification.element!!.content = dataBean.content
                ticketNotification.element!!.iconUrl = dataBean.iconUrl
                ticketNotification.element!!.companyId = dataBean.companyId
                ticketNotification.element!!.companyLogo = dataBean.companyLogo
                ticketNotification.element!!.companyName = dataBean.companyName
                ticketNotification.element!!.detail = dataBean.detail
                ticketNotification.element!!.routeId = dataBeanDetail?.routeId ?: ""

                ticketNotification.element?.buttons = dataBean.buttons
                ticketNotification.element?.functionType = dataBean.functionType

                // result title and color come from the button whose id matches the status
                when (offLineNoticeMsg.noticeMsg.tempStatus.toInt()) {
                    // Example: tempStatus 2 with buttons [id 1, id 2 titled "Done" with color 3]
                    // gives resultTitle "Done" and resultColorType 3. If no button has the id, the
                    // fallbacks "" and 0 are used, and when several buttons share the id the first
                    // one wins.
                    1 -> {
                        ticketNotification.element?.resultTitle =
                            buttonList.firstOrNull { it.buttonId == 1 }?.resultTitle ?: ""
                        ticketNotification.element?.resultColorType =
                            buttonList.firstOrNull { it.buttonId == 1 }?.resultColorType ?: 0
                    }
                    // Statuses other than 1 and 2 match no branch, so resultTitle and
                    // resultColorType are not written and keep whatever the new TicketNotification
                    // starts with.
                    2 -> {
                        ticketNotification.element?.resultTitle =
                            buttonList.firstOrNull { it.buttonId == 2 }?.resultTitle ?: ""
                        ticketNotification.element?.resultColorType =
                            buttonList.firstOrNull { it.buttonId == 2 }?.resultColorType ?: 0
                    }
                }
            } catch (e: Exception) {
                // Only the exception message is logged and the exception is not rethrown, so the
                // caller learns of a failed build only through the log and the contents of the
                // Ref.
                Logger.i(
                    "---执行---离线通知消息存储一次---", "--审批消息构造出错---\n" +
                            "${e.message}"
                )

            }
        }
    }
}
