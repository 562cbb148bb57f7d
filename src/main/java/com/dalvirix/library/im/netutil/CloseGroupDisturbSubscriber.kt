/*
 * Handles the server's reply to turning off do-not-disturb for a group. A non-null result removes
 * targetId from the group do-not-disturb cache and is passed to onSuccess, and any ApiException
 * reports a fixed message through onFailer.
 */
package com.dalvirix.library.im.netutil

import com.dalvirix.library.im.imtcp.Logger
import com.dalvirix.library.im.imtcp.tcpcacheutil.DisturbCacheHolder
import com.norrarix.ddbeslibrary.request.exception.ApiException
import com.norrarix.ddbeslibrary.request.exception.BaseSubscriber

internal class CloseGroupDisturbSubscriber(
    private val targetId:String,
    private val onSuccess:(Boolean) -> Unit,
    private val onFailer:(String) -> Unit
) :BaseSubscriber<Boolean>(){
    override fun onNext(t: Boolean?) {
        // A null result skips both the cache removal and onSuccess, so the caller hears nothing.
        // The cache entry is removed whether the value is true or false.
        t?.let {isSuccess ->
            Logger.i("----执行---关闭群聊免打扰---","--isSuccess--${isSuccess}")
            DisturbCacheHolder.removeGroupDistuebId(targetId)
            onSuccess(isSuccess)
        }

    }

    override fun onError(ex: ApiException) {
        onFailer("获取失败")
    }

    override fun onComplete() {

    }
}
