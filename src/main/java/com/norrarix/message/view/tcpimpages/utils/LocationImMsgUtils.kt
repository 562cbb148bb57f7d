/*
 * Handles a location-picker result for a one-to-one chat by building a MsgBean.Location from the
 * Intent extras. When canSendTag is true the location is sent through ImService. When it is false
 * the location is never sent; it is marked failed and stored together with a notice message. In
 * both cases the location message is stored, posted on the event bus as tcp_send_location_msg and
 * used to write the session row, so it appears locally either way. A single uuid links the request
 * and every stored message.
 */
package com.norrarix.message.view.tcpimpages.utils

import android.app.Activity
import android.content.Intent

import com.dalvirix.library.im.ImService
import com.dalvirix.library.im.imtcp.Logger
import com.dalvirix.library.im.imtcp.dbope.MessageDaoOpe
import com.dalvirix.library.im.imtcp.dbope.SessionDaoOpe
import com.dalvirix.library.im.imtcp.imservice.msghelper.SendMsgHelper
import com.dalvirix.library.im.imtcp.imservice.msghelper.SendMsgToDBMsgUtil
import com.dalvirix.library.im.imtcp.imservice.sessionhelper.SessionToDBUtil
import com.dravotia.im.protobuf.MsgBean
import com.norrarix.ddbeslibrary.bean.LocationMessage
import com.norrarix.ddbeslibrary.utils.EventBusEvent
import com.norrarix.ddbeslibrary.utils.EventBusUtils

object LocationImMsgUtils {
    fun dealLocationResult(
        data: Intent?,
        userId: String,
        targetId: String,
        targetName: String?,
        targetLogo: String,
        sessionId: String,
        mContext: Activity,
        canSendTag: Boolean,
        isOpenTop: Boolean
    ) {
        // Sending to oneself returns before the Intent is read, so nothing is sent or stored.
        if (userId == targetId)return
        if (data != null) {
            // Missing extras fall back to 0.0 coordinates and empty strings rather than failing.
            val bean = LocationMessage(
                data.getDoubleExtra("latitude", 0.0),
                data.getDoubleExtra("longitude", 0.0),
                data.getStringExtra("title") ?: "",
                data.getStringExtra("address") ?: "",
                data.getStringExtra("locuri") ?: ""
            )
            Logger.i("----bean.title---是空吗？---","---bean.title-${bean.title}")
            val location = MsgBean.Location.newBuilder()
                .setTitle(bean.title)
                .setAddress(bean.address)
                .setLatitude(bean.latitude)
                .setLongitude(bean.longitude)
                .setUri(bean.uri).build()
            // the same uuid is shared by the request and the stored messages
            val uuid = SendMsgHelper.getUUID()
            // The request is built before the canSendTag check, but it is only sent in the else
            // branch.
            val imMsgRequest =
                SendMsgHelper.getC2CMsgRequestMsg(sessionId, location, uuid)
            val locationMsg = SendMsgToDBMsgUtil.getDbMsgFromMap(
                userId,
                targetId,
                sessionId,
                location,
                uuid
            )
            if (!canSendTag) {
                // not a friend: store the message as failed, followed by a notice message
                locationMsg.setIsSuccess(0)
                val dbMsgFromBlack = SendMsgToDBMsgUtil.getDbMsgFromBlack(
                    userId, targetId, sessionId,
                    "您还不是TA的好友，暂时无法聊天", uuid
                )
                // The notice gets a send time one greater than the location message, which keeps
                // it after the location message when messages are ordered by send time.
                dbMsgFromBlack.setSendTime(locationMsg.getSendTime() + 1)
                MessageDaoOpe.getInstance().insertMessage(mContext, dbMsgFromBlack)
                // The notice gets its own session write here; the session write for the location
                // message below still runs afterwards.
                val sessionNotFriend = SessionToDBUtil.getSessionDB(
                    userId, targetName, targetLogo, 0,
                    dbMsgFromBlack
                )
                SessionDaoOpe.getInstance().insertSession(mContext, sessionNotFriend)
            } else {
                val sendSucceed: Boolean = ImService.sendMsg(imMsgRequest)
                Logger.i("--执行-发送定位-", "--isSucceed-$sendSucceed")
            }
            // This insert runs for both branches, after any notice. In the blocked case isSuccess
            // has already been set to 0.
            MessageDaoOpe.getInstance().insertMessage(mContext, locationMsg)
            EventBusUtils.sendEvent(
                EventBusEvent(
                    "tcp_send_location_msg",
                    locationMsg
                )
            )

            // Unlike the group variant, the sixth argument here is 0 rather than 2.
            val sessionDb = SessionToDBUtil.getSessionDB(
                userId, targetName, targetLogo, 0,
                locationMsg, 0, false, isOpenTop, false
            )
            SessionDaoOpe.getInstance().insertSession(mContext, sessionDb)
        }
    }
}
