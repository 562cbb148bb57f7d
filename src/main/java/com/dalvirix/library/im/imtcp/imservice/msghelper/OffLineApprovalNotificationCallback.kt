/*
 * Fills a caller-supplied holder with a new ApprovalNotification, built from an offline notice
 * message once the notice's parsed bean, detail and button list arrive through invoke. The caller
 * creates the Ref.ObjectRef, passes it in with the user, session and message, and reads element
 * back after the call. Invoke writes nothing to the holder when the bean or the message's
 * noticeMsg is null. Fields are copied in turn from the message envelope and noticeMsg, then the
 * constructor's session values, then the bean and detail. Finally tempStatus picks which button
 * supplies the result text.
 */
package com.dalvirix.library.im.imtcp.imservice.msghelper

import com.dalvirix.library.im.imtcp.Logger
import com.dalvirix.library.im.imtcp.dbbean.ApprovalNotification
import com.dalvirix.library.im.netutil.netbean.OffLineNoticeMsgBean
import com.norrarix.ddbeslibrary.imbean.DataBeanButton
import com.norrarix.ddbeslibrary.imbean.DataBeanDetail
import com.norrarix.ddbeslibrary.imbean.SystemNoticeDataBean
import java.util.ArrayList
import kotlin.jvm.internal.Ref

/**
 * Holds the inputs that the parsed-notice callback does not supply itself; approNotification is
 * shared with the caller, which reads its element once invoke has run.
 */
internal class OffLineApprovalNotificationCallback(
    private val approNotification: Ref.ObjectRef<ApprovalNotification?>,
    private val userId: String,
    private val offLineNoticeMsg: OffLineNoticeMsgBean,
    private val sessionType: Int,
    private val sessionId: String) : Function3<SystemNoticeDataBean?, DataBeanDetail?, ArrayList<DataBeanButton>, Unit> {
    override fun invoke(bean: SystemNoticeDataBean?, detail: DataBeanDetail?, buttonList: ArrayList<DataBeanButton>) {
        Logger.i("---执行---离线通知消息存储一次---", "构建审批通知消息:\ndataBean=${bean}\ndataBeanDetail=${detail}\n")
        if (bean != null && offLineNoticeMsg.noticeMsg != null) {
            try {
                // A fresh object replaces the holder's previous value before any field is copied,
                // so if a later line throws, the catch below leaves the holder with this partly
                // filled object.
                approNotification.element = ApprovalNotification()
                //附加数据
                approNotification.element?.uid = userId
                approNotification.element?.msgId = offLineNoticeMsg.msgId
                approNotification.element?.timestamp = offLineNoticeMsg.msgTime
                //记录通知数据
                approNotification.element?.title = offLineNoticeMsg.noticeMsg.title
                approNotification.element?.subtitle = offLineNoticeMsg.noticeMsg.subtitle
                approNotification.element?.context = offLineNoticeMsg.noticeMsg.context
                approNotification.element?.ext = offLineNoticeMsg.noticeMsg.ext
                approNotification.element?.tempStatus = offLineNoticeMsg.noticeMsg.tempStatus
                approNotification.element?.data_p = offLineNoticeMsg.noticeMsg.data

                // Session type and id come from the constructor, so the caller decides which
                // session this notification is stored under.
                approNotification.element?.sessionType = sessionType
                approNotification.element?.sessionId = sessionId

                approNotification.element?.classifyType = bean.classifyType
                approNotification.element?.msgType = bean.msgType
                approNotification.element?.tempType = bean.tempType
                approNotification.element?.cmdId = bean.cmdId
                approNotification.element?.noticeName = bean.noticeName
                approNotification.element?.noticeTitle = bean.noticeTitle
                approNotification.element?.content = bean.content
                approNotification.element?.iconUrl = bean.iconUrl
                approNotification.element?.companyId = bean.companyId
                approNotification.element?.companyLogo = bean.companyLogo
                approNotification.element?.companyName = bean.companyName
                approNotification.element?.detail = bean.detail
                // A missing detail or a null routeId is stored as an empty string rather than
                // null.
                approNotification.element?.routeId = detail?.routeId?:""
                approNotification.element?.buttons = bean.buttons
                approNotification.element?.functionType = bean.functionType
                //记录审批按钮的文字显示
                when (offLineNoticeMsg.noticeMsg.tempStatus) {
                    1 -> {
                        val button = buttonList.find { it.buttonId == 1 }
                        approNotification.element?.resultTitle = button?.resultTitle ?: ""
                        approNotification.element?.resultColorType = button?.resultColorType ?: 0
                    }
                    2 -> {
                        val button = buttonList.find { it.buttonId == 2 }
                        approNotification.element?.resultTitle = button?.resultTitle ?: ""
                        approNotification.element?.resultColorType = button?.resultColorType ?: 0
                    }
                    else -> {
                    }
                }
            } catch (e: Exception) {
                Logger.i("---执行---离线通知消息存储一次---", "--审批消息构造出错---\n${e.message}")
            }
        }
    }
}
