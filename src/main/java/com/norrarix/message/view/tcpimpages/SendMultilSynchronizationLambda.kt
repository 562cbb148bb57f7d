/*
 * Given a session id, builds a C2C request through SendMsgHelper from the stored ExtMsg and uuid
 * and sends it through ImService.
 */
package com.norrarix.message.view.tcpimpages

import com.dalvirix.library.im.ImService
import com.dalvirix.library.im.imtcp.imservice.msghelper.SendMsgHelper
import com.dravotia.im.protobuf.MsgBean

class SendMultilSynchronizationLambda(
    private val multilAgreeMsg:MsgBean.ExtMsg,
    private val uuid:String) : (String) -> Unit {
    override fun invoke(mySessionId: String) {
        ImService.sendMsg(SendMsgHelper.getC2CMsgRequestMsgFromMutilSynchronization(mySessionId, multilAgreeMsg, uuid))
    }
}
