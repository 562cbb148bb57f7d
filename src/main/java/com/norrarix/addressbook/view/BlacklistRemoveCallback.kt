/*
 * Reacts to a successful remove-from-blacklist result. It logs the target user and session ids and
 * shows a toast. It then sends a message built by getC2CMsgRequestMsgFromBlack for the activity's
 * sessionId through ImService.
 */
package com.norrarix.addressbook.view

import com.dalvirix.library.im.ImService
import com.dalvirix.library.im.imtcp.Logger
import com.dalvirix.library.im.imtcp.imservice.msghelper.SendMsgHelper
import com.dravotia.im.protobuf.MsgBean
import com.norrarix.ddbeslibrary.utils.ToastUtil

class BlacklistRemoveCallback(private val activity: FriendInfoActivity) : Function1<String, Unit> {
    override fun invoke(it: String) {
        Logger.i("---执行----移出黑名单成功----", "----targetUserId----" + activity.targetUserId)
        Logger.i("---执行----移出黑名单成功----", "----sessionId----" + activity.sessionId)
        ToastUtil.show(activity, "移出黑名单成功")
        var uuid = SendMsgHelper.getUUID()
        // Ext1 is set to "2" here, while the add callback uses "1". Otherwise both callbacks build
        // the same request.
        var extMsg = MsgBean.ExtMsg.newBuilder().setExt1("2").build()
        ImService.sendMsg(
                SendMsgHelper.getC2CMsgRequestMsgFromBlack(
                        activity.sessionId,
                        extMsg,
                        uuid
                )
        )
    }

}
