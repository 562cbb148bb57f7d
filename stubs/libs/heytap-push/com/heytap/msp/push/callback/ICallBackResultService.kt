// Stand-in for OPPO/Heytap Push's ICallBackResultService (com.heytap.msp.push.callback).
package com.heytap.msp.push.callback

/** Told the results of HeytapPushManager calls; responseCode 0 is success. */
interface ICallBackResultService {
    fun onRegister(responseCode: Int, registerID: String)
    fun onUnRegister(responseCode: Int)
    fun onSetPushTime(responseCode: Int, pushTime: String)
    fun onGetPushStatus(responseCode: Int, status: Int)
    fun onGetNotificationStatus(responseCode: Int, status: Int)
    fun onError(errorCode: Int, message: String)
}
