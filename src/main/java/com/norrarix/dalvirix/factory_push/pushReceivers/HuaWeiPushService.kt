/*
 * Receives push-token and message callbacks from HmsMessageService, and each override calls super
 * first. A usable new token goes to PushUtil.takeNewToken and is logged. Token errors are only
 * logged, and each incoming message has its fields written to the log.
 */
package com.norrarix.dalvirix.factory_push.pushReceivers

import android.os.Bundle
import android.util.Log
import com.huawei.hms.push.HmsMessageService
import com.huawei.hms.push.RemoteMessage
import com.norrarix.dalvirix.factory_push.PushUtil

class HuaWeiPushService:HmsMessageService() {
    override fun onNewToken(token: String, bundle: Bundle) {
        super.onNewToken(token, bundle)
        // Skips both an empty token and the literal text "null", so PushUtil only receives a token
        // that has content.
        if (token.isNotEmpty()&&token!="null"){
            PushUtil.takeNewToken(token)
            Log.i("推送","=获取华为的token====${token}==位置2==")
        }
    }

    override fun onTokenError(e: Exception, bundle: Bundle) {
        super.onTokenError(e, bundle)
        Log.i("推送","=获取华为的token====发生异常==位置2==")


    }


    /**
     * Logs the fields of a received push message.
     */
    override fun onMessageReceived(message: RemoteMessage) {
        super.onMessageReceived(message)
        Log.i("推送", "onMessageReceived is called")
        Log.i("推送", """getData: ${message.data}        
        getFrom: ${message.from}        
        getTo: ${message.to}        
        getMessageId: ${message.messageId}
        getSentTime: ${message.sentTime}           
        getDataMap: ${message.dataOfMap}
        getMessageType: ${message.messageType}   
        getTtl: ${message.ttl}        
        getToken: ${message.token}""".trimIndent())
    }

}
