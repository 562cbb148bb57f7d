/*
 * Fills a SystemNotification from an offline notice message and the parsed notice data passed to
 * invoke, and hands it back through a shared Ref.ObjectRef rather than a return value. The caller
 * creates the Ref and passes it in with the user id and the offline message. It then passes this
 * object on as a three-argument callback and reads ref.element once invoke has run. The new object
 * is put into the Ref before any field is set, so the holder of the Ref and this method fill the
 * same instance.
 */
package com.dalvirix.library.im.imtcp.imservice.msghelper

import com.dalvirix.library.im.imtcp.dbbean.SystemNotification
import com.dalvirix.library.im.netutil.netbean.OffLineNoticeMsgBean
import com.norrarix.ddbeslibrary.imbean.DataBeanButton
import com.norrarix.ddbeslibrary.imbean.DataBeanDetail
import com.norrarix.ddbeslibrary.imbean.SystemNoticeDataBean
import kotlin.jvm.internal.Ref

internal class OffLineSystemMsgCallback(
    private val systemNotification: Ref.ObjectRef<SystemNotification?>,
    private val userId: String,
    private val offLineNoticeMsg: OffLineNoticeMsgBean
) :
    Function3<SystemNoticeDataBean?, DataBeanDetail?, ArrayList<DataBeanButton>, Unit> {
    override fun invoke(
        dataBean: SystemNoticeDataBean?,
        dataBeanDetail: DataBeanDetail?,
        buttonList: ArrayList<DataBeanButton>
    ) {
        // When either the parsed data or the message's noticeMsg is null, nothing is built and the
        // Ref keeps whatever it already held, so a caller that started it at null still sees null.
        if (dataBean != null && offLineNoticeMsg.noticeMsg != null) {
            systemNotification.element = SystemNotification()

            systemNotification.element!!.uid = userId
            systemNotification.element!!.msgId = offLineNoticeMsg.msgId
            systemNotification.element!!.timestamp = offLineNoticeMsg.msgTime
            systemNotification.element!!.title = offLineNoticeMsg.noticeMsg.title
            systemNotification.element!!.subtitle = offLineNoticeMsg.noticeMsg.subtitle
            systemNotification.element!!.context = offLineNoticeMsg.noticeMsg.context
            systemNotification.element!!.ext = offLineNoticeMsg.noticeMsg.ext
            systemNotification.element!!.tempStatus = offLineNoticeMsg.noticeMsg.tempStatus.toInt()
            systemNotification.element!!.data_p = offLineNoticeMsg.noticeMsg.data
            // This fixed session type and id put every notification built here into one
            // system-notification session, apart from the 40000 and 60000 values used by the team
            // and ticket callbacks.
            systemNotification.element!!.sessionType = 10000
            systemNotification.element!!.sessionId = "systemNotification"

            systemNotification.element!!.classifyType = dataBean.classifyType
            systemNotification.element!!.msgType = dataBean.msgType
            systemNotification.element!!.tempType = dataBean.tempType
            systemNotification.element!!.cmdId = dataBean.cmdId
            systemNotification.element!!.noticeName = dataBean.noticeName
            systemNotification.element!!.noticeTitle = dataBean.noticeTitle
            systemNotification.element!!.content = dataBean.content
            systemNotification.element!!.iconUrl = dataBean.iconUrl
            systemNotification.element!!.companyId = dataBean.companyId
            systemNotification.element!!.companyLogo = dataBean.companyLogo
            systemNotification.element!!.companyName = dataBean.companyName
            systemNotification.element!!.detail = dataBean.detail
            // A missing detail object gives an empty routeId instead of null.
            systemNotification.element!!.routeId = dataBeanDetail?.routeId ?: ""

            systemNotification.element?.buttons = dataBean.buttons
            systemNotification.element?.resultTitle = dataBean.resultTitle
            systemNotification.element?.resultColorType = dataBean.resultColorType
            systemNotification.element?.functionType = dataBean.functionType


        }
    }
}
