/*
 * Handles the server's reply to turning off do-not-disturb for a single chat. A non-null result
 * removes sessionId from the single-chat do-not-disturb cache and is passed to onSuccess, and any
 * ApiException reports a fixed message through onFailer.
 */
package com.dalvirix.library.im.netutil

import com.dalvirix.library.im.imtcp.Logger
import com.dalvirix.library.im.imtcp.tcpcacheutil.DisturbCacheHolder
import com.norrarix.ddbeslibrary.request.exception.ApiException
import com.norrarix.ddbeslibrary.request.exception.BaseSubscriber

internal class CloseSingleDisturbSubscriber(
    private val sessionId:String,
    private val onSuccess:(Boolean) -> Unit,
    private val onFailer:(String) -> Unit
) :BaseSubscriber<Boolean>(){
    override fun onNext(t: Boolean?) {
        // The removal runs for true and false alike; only a null result skips both it and
        // onSuccess.
        t?.let {isSuccess ->
            Logger.i("----执行---关闭单聊免打扰---","--isSuccess--${isSuccess}")
            DisturbCacheHolder.removeSingleDistuebId(sessionId)
            onSuccess(isSuccess)
        }

    }

    override fun onError(ex: ApiException) {
        onFailer("关闭失败")
    }

    override fun onComplete() {

    }
}
