/*
 * Builds a MatterNotification into a caller-supplied holder from an offline notice message, when
 * invoked with the notice's parsed bean, detail and button list. The caller owns the Ref.ObjectRef
 * and reads element after invoke returns; when the bean or noticeMsg is null, the holder is left
 * untouched. Envelope and noticeMsg fields are copied first, then a fixed session type and id,
 * then the bean and detail fields. Finally tempStatus selects which button's result text and color
 * are recorded.
 */
package com.dalvirix.library.im.imtcp.imservice.msghelper

import com.dalvirix.library.im.imtcp.Logger
import com.dalvirix.library.im.imtcp.dbbean.MatterNotification
import com.dalvirix.library.im.netutil.netbean.OffLineNoticeMsgBean
import com.norrarix.ddbeslibrary.imbean.DataBeanButton
import com.norrarix.ddbeslibrary.imbean.DataBeanDetail
import com.norrarix.ddbeslibrary.imbean.SystemNoticeDataBean
import java.util.ArrayList
import kotlin.jvm.internal.Ref

/**
 * No session arguments are taken here because invoke writes a fixed session type and id;
 * matterNotification is the holder the caller reads after invoke.
 */
internal class OffLineMatterNotificationCallback(
    private val matterNotification: Ref.ObjectRef<MatterNotification?>,
    private val userId: String,
    private val offLineNoticeMsg: OffLineNoticeMsgBean) : Function3<SystemNoticeDataBean?, DataBeanDetail?, ArrayList<DataBeanButton>, Unit> {
    override fun invoke(bean: SystemNoticeDataBean?, detail: DataBeanDetail?, buttonList: ArrayList<DataBeanButton>) {
        Logger.i("---执行---离线通知消息存储一次---", "构建审批通知消息:\ndataBean=${bean}\ndataBeanDetail=${detail}\n")
        if (bean != null && offLineNoticeMsg.noticeMsg != null) {
            try {
                // The holder gets a new object before any field is set, so an exception further
                // down leaves it holding this partly filled instance.
                matterNotification.element = MatterNotification()
                //附加数据
                matterNotification.element?.uid = userId
                matterNotification.element?.msgId = offLineNoticeMsg.msgId
                matterNotification.element?.timestamp = offLineNoticeMsg.msgTime
                //记录通知数据
                matterNotification.element?.title = offLineNoticeMsg.noticeMsg.title
                matterNotification.element?.subtitle = offLineNoticeMsg.noticeMsg.subtitle
                matterNotification.element?.context = offLineNoticeMsg.noticeMsg.context
                matterNotification.element?.ext = offLineNoticeMsg.noticeMsg.ext
                matterNotification.element?.tempStatus = offLineNoticeMsg.noticeMsg.tempStatus
                matterNotification.element?.data_p = offLineNoticeMsg.noticeMsg.data

                // Every matter notification gets session type 70000 and session id
                // "matterNotification" regardless of the message it came from, so all of them
                // share one session key.
                matterNotification.element?.sessionType = 70000
                matterNotification.element?.sessionId = "matterNotification"

                matterNotification.element?.classifyType = bean.classifyType
                matterNotification.element?.msgType = bean.msgType
                matterNotification.element?.tempType = bean.tempType
                matterNotification.element?.cmdId = bean.cmdId
                matterNotification.element?.noticeName = bean.noticeName
                matterNotification.element?.noticeTitle = bean.noticeTitle
                matterNotification.element?.content = bean.content
                matterNotification.element?.iconUrl = bean.iconUrl
                matterNotification.element?.companyId = bean.companyId
                matterNotification.element?.companyLogo = bean.companyLogo
                matterNotification.element?.companyName = bean.companyName
                matterNotification.element?.detail = bean.detail
                // A null detail or routeId becomes an empty string, so routeId is never stored as
                // null.
                matterNotification.element?.routeId = detail?.routeId?:""
                matterNotification.element?.buttons = bean.buttons
                matterNotification.element?.functionType = bean.functionType
                //记录审批按钮的文字显示
                when (offLineNoticeMsg.noticeMsg.tempStatus) {
                    1 -> {
                        val button = buttonList.find { it.buttonId == 1 }
                        matterNotification.element?.resultTitle = button?.resultTitle ?: ""
                        matterNotification.element?.resultColorType = button?.resultColorType ?: 0
                    }
                    2 -> {
                        val button = buttonList.find { it.buttonId == 2 }
                        matterNotification.element?.resultTitle = button?.resultTitle ?: ""
                        matterNotification.element?.resultColorType = button?.resultColorType ?: 0
                    }
                    else -> {
                    }
                }
            } catch (e: Exception) {
                // The exception is logged and swallowed, so invoke always returns normally and the
                // caller must check the holder to know what was built.
                Logger.i("---执行---离线通知消息存储一次---", "--审批消息构造出错---\n${e.message}")
            }
        }
    }
}
