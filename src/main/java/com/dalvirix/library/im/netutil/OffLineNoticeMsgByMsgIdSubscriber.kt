/*
 * Passes a single offline notice message to onSuccess when the reply is non-null, and a fixed
 * failure message to onFailer on any ApiException. Nothing is logged or cached.
 */
package com.dalvirix.library.im.netutil

import com.dalvirix.library.im.netutil.netbean.OffLineNoticeMsgBean
import com.norrarix.ddbeslibrary.request.exception.ApiException
import com.norrarix.ddbeslibrary.request.exception.BaseSubscriber

internal class OffLineNoticeMsgByMsgIdSubscriber(
    private val onSuccess:(OffLineNoticeMsgBean) -> Unit,
    private val onFailer:(String) -> Unit
) :BaseSubscriber<OffLineNoticeMsgBean>(){

    override fun onNext(t: OffLineNoticeMsgBean?) {
        t?.let {
            onSuccess(it)
        }
    }

    override fun onError(ex: ApiException) {
        onFailer("离线通知消息拉取失败")
    }

    override fun onComplete() {

    }
}
