/*
 * Receives callbacks from the vivo push SDK through OpenClientPushMessageReceiver. The two message
 * callbacks only call super and log. The registration id is forwarded to PushUtil.takeNewToken.
 */
package com.dalvirix.library.im.push_parse

import android.content.Context

import com.norrarix.common.util.PushUtil
import com.norrarix.ddbeslibrary.utils.Loggerr
import com.vivo.push.model.UPSNotificationMessage
import com.vivo.push.model.UnvarnishedMessage
import com.vivo.push.sdk.OpenClientPushMessageReceiver

/*
* 继承该接口使用push能力
*/
class VivoPushReceiver : OpenClientPushMessageReceiver() {
    /**
     * 返回并解析收到的透传消息
     *
     * @param unvarnishedMessage 透传消息实体
     */
    override fun onTransmissionMessage(
        context: Context,
        unvarnishedMessage: UnvarnishedMessage
    ) {
        // super runs first, so the SDK's default handling still happens before the log line.
        super.onTransmissionMessage(context, unvarnishedMessage)
        Loggerr.i("推送", "===收到透传通知===")
    }

    /**
     * 点击通知去返回并解析收到的消息实体
     *
     * @param msg 返回并解析收到的消息实体
     */
    override fun onNotificationMessageClicked(
        context: Context,
        msg: UPSNotificationMessage
    ) {
        // No routing happens here; this callback only logs after the default handling.
        super.onNotificationMessageClicked(context, msg)
        Loggerr.i("推送", "===收到通知点击回调===")
    }

    /**
     * 返回RegId
     */
    override fun onReceiveRegId(context: Context, regId: String) {
        super.onReceiveRegId(context, regId)
        Loggerr.i("推送", "=位置2==vivo收到regid===$regId")
        // Every registration callback forwards its id, including repeats of the same id.
        PushUtil.takeNewToken(regId)
    }
}
