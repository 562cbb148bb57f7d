/*
 * Turns a location-picker result Intent into a group location message. It builds a
 * MsgBean.Location protobuf from the Intent extras and sends it through ImService. It then stores
 * the same message locally, posts it on the event bus and writes the session row. The request and
 * the stored copy share one uuid. The local store, the event and the session update run whether or
 * not sending succeeded; the send result is only logged.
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

object GroupLocationImMsgUtils {
    fun dealLocationResult(
        targetName: String?,
        targetLogo: String?,
        data: Intent?,
        userId: String,
        targetId: String,
        mContext: Activity,
        isOpenTop: Boolean
    ) {
        // A null Intent makes the whole call a no-op: nothing is sent, stored or posted.
        if (data != null) {
            // Missing extras fall back to 0.0 coordinates and empty strings, so an Intent without
            // some extras still yields a Location instead of failing.
            val bean = LocationMessage(
                data.getDoubleExtra("latitude", 0.0),
                data.getDoubleExtra("longitude", 0.0),
                data.getStringExtra("title") ?: "",
                data.getStringExtra("address") ?: "",
                data.getStringExtra("locuri") ?: ""
            )
            val location = MsgBean.Location.newBuilder()
                .setTitle(bean.title)
                .setAddress(bean.address)
                .setLatitude(bean.latitude)
                .setLongitude(bean.longitude)
                .setUri(bean.uri).build()
            // the same uuid is shared by the sent request and the stored message
            val uuid = SendMsgHelper.getUUID()
            val imMsgRequest =
                SendMsgHelper.getGroupMsgRequestMsg(targetId, targetName, targetLogo, location, uuid)
            val sendSucceed: Boolean = ImService.sendMsg(imMsgRequest)
            // targetId fills both the second and third arguments here, where the one-to-one
            // variant passes a separate sessionId as the third.
            val locationMsg = SendMsgToDBMsgUtil.getDbMsgFromMap(
                userId,
                targetId,
                targetId,
                location,
                uuid,
                1, 1, 2
            )
            MessageDaoOpe.getInstance().insertMessage(mContext, locationMsg)
            EventBusUtils.sendEvent(
                EventBusEvent(
                    "tcp_send_location_msg",
                    locationMsg
                )
            )
            Logger.i("--执行-发送定位-", "--isSucceed-$sendSucceed")
            // The session row is built from locationMsg, which was inserted just above.
            val sessionDb = SessionToDBUtil.getSessionDB(
                userId, targetName, targetLogo, 0,
                locationMsg, 2, false, isOpenTop, false
            )
            SessionDaoOpe.getInstance().insertSession(mContext, sessionDb)
        }
    }
}
