/*
 * Sends a multi-device synchronization message for one session: a small JSON map is serialized
 * into the ext1 field of an ExtMsg, wrapped in a C2C request with a fresh UUID and handed to
 * ImService.
 */
package com.norrarix.message

import android.app.Activity
import androidx.lifecycle.ViewModel
import com.dalvirix.library.im.ImService
import com.dalvirix.library.im.imtcp.imservice.msghelper.SendMsgHelper
import com.dravotia.im.protobuf.MsgBean
import com.norrarix.ddbeslibrary.utils.GsonUtil

open class ChatViewModel : ViewModel() {
    fun sendMsgTop(context: Activity, userId: String?, handleId: String?, switchStatus: Int, sessionId: String?){
        // LinkedHashMap keeps insertion order, so the JSON lists handleType, handleId and
        // switchStatus in that order.
        val hashMap: LinkedHashMap<String, Any> = LinkedHashMap()
        hashMap["handleType"] = 6
        hashMap["handleId"] = handleId ?: ""
        hashMap["switchStatus"] = switchStatus
        val extMsgData = GsonUtil.toJson(hashMap)
        val msgUuid = SendMsgHelper.getUUID()
        val extMsg = MsgBean.ExtMsg.newBuilder().setExt1(extMsgData).build()
        val sendMessageC2CReqMsg = SendMsgHelper.getC2CMsgRequestMsgFromMutilSynchronization(sessionId, extMsg, msgUuid)
        ImService.sendMsg(sendMessageC2CReqMsg)
    }
}
