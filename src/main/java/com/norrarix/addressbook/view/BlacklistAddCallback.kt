/*
 * Reacts to a successful add-to-blacklist result. It logs the target user and session ids and
 * shows a toast. It then builds a message for the activity's sessionId with
 * getC2CMsgRequestMsgFromBlack and sends it through ImService.
 */
package com.norrarix.addressbook.view

import com.dalvirix.library.im.ImService
import com.dalvirix.library.im.imtcp.Logger
import com.dalvirix.library.im.imtcp.imservice.msghelper.SendMsgHelper
import com.dravotia.im.protobuf.MsgBean
import com.norrarix.ddbeslibrary.utils.ToastUtil

class BlacklistAddCallback(
        private val activity: FriendInfoActivity
) : Function1<String, Unit> {
    override fun invoke(it: String) {
        Logger.i("---执行----加入黑名单成功----", "----targetUserId----" + activity.targetUserId)
        Logger.i("---执行----加入黑名单成功----", "----sessionId----" + activity.sessionId)
        ToastUtil.show(activity, "加入黑名单成功")
        var session =  SendMsgHelper.getUUID()
        // Ext1 is set to "1" here, while the removal callback sends "2", so this is what tells the
        // two sends apart.
        var extMsg = MsgBean.ExtMsg.newBuilder().setExt1("1").build()
        ImService.sendMsg(
            SendMsgHelper.getC2CMsgRequestMsgFromBlack(
                    activity.sessionId,
                extMsg,
                    session
            )
        )
    }
}
