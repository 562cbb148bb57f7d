/*
 * Given the current session id, builds a C2C request from the ExtMsg and uuid passed in at
 * construction, and hands the bytes to ImService.sendMsg.
 */
package com.norrarix.message.view.tcpimpages

import com.dalvirix.library.im.ImService
import com.dalvirix.library.im.imtcp.imservice.msghelper.SendMsgHelper
import com.dravotia.im.protobuf.MsgBean
import kotlin.jvm.internal.Lambda

internal class SendMultilSynchronizationMsg(
    private val multilAgreeMsg: MsgBean.ExtMsg,
    private val uuid: String
) : Lambda<Unit>(1), (String) -> Unit {
    override fun invoke(mySessionId: String) {
        val msgRequest: ByteArray? = SendMsgHelper.getC2CMsgRequestMsgFromMutilSynchronization(mySessionId, multilAgreeMsg, uuid)
        ImService.sendMsg(msgRequest)
    }
}
