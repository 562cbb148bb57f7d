/*
 * Receives one page of offline group messages and passes it to onSuccess, or passes a fixed
 * failure message to onFailer. The page number is used only in the log lines for success, failure
 * and completion.
 */
package com.dalvirix.library.im.netutil

import com.dalvirix.library.im.imtcp.Logger
import com.dalvirix.library.im.netutil.netbean.OffLineGroupMsgBean
import com.norrarix.ddbeslibrary.request.exception.ApiException
import com.norrarix.ddbeslibrary.request.exception.BaseSubscriber

internal class OffLineGroupMsgListByPageSubscriber(
    private val page:Int,
    private val onSuccess:(List<OffLineGroupMsgBean>) -> Unit,
    private val onFailer:(String) -> Unit
) :BaseSubscriber<List<OffLineGroupMsgBean>>(){

    /**
     * A null page is logged nowhere and reaches no callback. An empty list still counts as
     * success.
     */
    override fun onNext(list: List<OffLineGroupMsgBean>?) {
        list?.let {
            Logger.i("---执行---群聊离线消息分页拉取--成功--","--page---${page}")
            onSuccess(it)
        }
    }

    override fun onError(ex: ApiException) {
        Logger.i("---执行---群聊离线消息分页拉取--失败--","--page---${page}")
        onFailer("离线消息拉取失败")
    }

    /**
     * In Rx this follows a successful emission, so it does not run after onError.
     */
    override fun onComplete() {
        Logger.i("---执行---群聊离线消息分页拉取--完成--","--page---${page}")
    }
}
