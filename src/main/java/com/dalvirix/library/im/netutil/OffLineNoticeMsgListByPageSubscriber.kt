/*
 * Receives one page of offline notice messages and forwards a non-null list to onSuccess. Any
 * ApiException sends a fixed message to onFailer.
 */
package com.dalvirix.library.im.netutil

import com.dalvirix.library.im.imtcp.Logger
import com.dalvirix.library.im.netutil.netbean.OffLineNoticeMsgBean
import com.norrarix.ddbeslibrary.request.exception.ApiException
import com.norrarix.ddbeslibrary.request.exception.BaseSubscriber

internal class OffLineNoticeMsgListByPageSubscriber(
    private val onSuccess:(List<OffLineNoticeMsgBean>) -> Unit,
    private val onFailer:(String) -> Unit,
    private val page:Int
) :BaseSubscriber<List<OffLineNoticeMsgBean>>(){

    override fun onNext(list: List<OffLineNoticeMsgBean>?) {
        list?.let {
            onSuccess(it)
        }
    }

    override fun onError(ex: ApiException) {
        onFailer("离线通知消息拉取失败")
    }

    override fun onComplete() {
        Logger.i("---执行---离线通知消息分页拉取--完成--","--page---${page}")
    }
}
