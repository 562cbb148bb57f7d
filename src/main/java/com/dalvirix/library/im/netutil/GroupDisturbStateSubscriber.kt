/*
 * Receives the list of group ids that have do-not-disturb set, stores it through
 * DisturbCacheHolder, then hands the same list to onSuccess. Errors report a fixed message through
 * onFailer and onComplete does nothing.
 */
package com.dalvirix.library.im.netutil

import com.dalvirix.library.im.imtcp.Logger
import com.dalvirix.library.im.imtcp.tcpcacheutil.DisturbCacheHolder
import com.norrarix.ddbeslibrary.request.exception.ApiException
import com.norrarix.ddbeslibrary.request.exception.BaseSubscriber
import com.norrarix.ddbeslibrary.utils.GsonUtil

internal class GroupDisturbStateSubscriber(
    private val onSuccess:(ArrayList<String>) -> Unit,
    private val onFailer:(String) -> Unit
) :BaseSubscriber<ArrayList<String>>(){
    override fun onNext(t: ArrayList<String>?) {
        // A null list leaves the cache untouched and calls neither callback.
        t?.let { userIdList ->
            Logger.i("----执行---群聊免打扰设置结果---","--userIdList--${GsonUtil.toJson(userIdList)}")
            //保存群聊免打扰id记录
            DisturbCacheHolder.saveGroupDisturbIdList(userIdList)
            // The callback runs only after saveGroupDisturbIdList has been called with this list.
            onSuccess(userIdList)
        }

    }

    override fun onError(ex: ApiException) {
        onFailer("获取失败")
    }

    override fun onComplete() {

    }
}
