/*
 * Sends one C2C message per person to the session looked up for the current user id, each carrying
 * that person's session id, user id, name and avatar as JSON in ext1, then calls callBack once. A
 * blank cached session id is fetched over the network first.
 */
package com.dalvirix.library.im.imtcp.imservice.translatorhelper

import com.dalvirix.library.im.ImService
import com.dalvirix.library.im.imtcp.imservice.msghelper.SendMsgHelper
import com.dalvirix.library.im.netutil.ImNetUtil
import com.dravotia.im.protobuf.MsgBean
import com.norrarix.common.util.UserHolder
import com.norrarix.ddbeslibrary.bean.OutMsgPersonBean
import com.norrarix.ddbeslibrary.utils.GsonUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun preTransData(users: List<OutMsgPersonBean>,callBack: () -> Unit){
    withContext(Dispatchers.IO){
        val userId = UserHolder.getUserId()
        // With no user id nothing is sent, but callBack still runs so the caller is released.
        if (userId.isNullOrEmpty()){
            callBack()
        }else {
            val mySessionId  = UserHolder.getSessionIdByChatId(userId)
            // Blank cache: sending and callBack happen only inside getImSessionId's lambda, whose
            // parameter shadows the outer mySessionId.
            if (mySessionId.isBlank()){
                // No cached session id: fetch it first, then send
                ImNetUtil.getImSessionId(userId){mySessionId->
                    for (personBean in users) {
                        val outname = personBean.name
                        val avator = personBean.avator
                        // handleType is fixed at 4; handleId takes the person's session id and
                        // appChatId takes their user id.
                        val messageInfo = mutableMapOf<String, Any?>(
                            "handleType" to 4,
                            "handleId" to personBean.sessionId,
                            "appChatId" to personBean.userId,
                            "name" to outname,
                            "headerUrl" to avator)
                        val fileExt1 = GsonUtil.toJson(messageInfo)
                        // Each request targets mySessionId, not the person, and gets a fresh UUID
                        // from SendMsgHelper.
                        val outMsg = SendMsgHelper.getC2CMsgRequestMsgFromMutilSynchronization(mySessionId,MsgBean.ExtMsg.newBuilder().setExt1(fileExt1).build(),
                        SendMsgHelper.getUUID())
                        ImService.sendMsg(outMsg)
                    }
                    callBack()
                }
            }else {
                for (personBean in users) {
                    val outname = personBean.name
                    val avator = personBean.avator
                    val messageInfo = mutableMapOf<String, Any?>(
                        "handleType" to 4,
                        "handleId" to personBean.sessionId,
                        "appChatId" to personBean.userId,
                        "name" to outname,
                        "headerUrl" to avator)
                    val fileExt1 = GsonUtil.toJson(messageInfo)
                    val outMsg = SendMsgHelper.getC2CMsgRequestMsgFromMutilSynchronization(mySessionId,MsgBean.ExtMsg.newBuilder().setExt1(fileExt1).build(),
                        SendMsgHelper.getUUID())
                    ImService.sendMsg(outMsg)
                }
                // callBack fires once after every message is handed to ImService.sendMsg, also
                // when users is empty.
                callBack()
            }
        }
    }
}
