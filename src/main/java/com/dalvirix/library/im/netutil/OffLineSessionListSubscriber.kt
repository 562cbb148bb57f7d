/*
 * Receives the offline session list, logs its size and JSON, and passes a non-null list to
 * onSuccess.
 */
package com.dalvirix.library.im.netutil

import com.dalvirix.library.im.imtcp.Logger
import com.dalvirix.library.im.netutil.netbean.OffLineSessionBean
import com.norrarix.ddbeslibrary.request.exception.ApiException
import com.norrarix.ddbeslibrary.request.exception.BaseSubscriber
import com.norrarix.ddbeslibrary.utils.GsonUtil

internal class OffLineSessionListSubscriber(
    private val onSuccess:(List<OffLineSessionBean>) -> Unit,
    private val onFailer:(String) -> Unit
) :BaseSubscriber<List<OffLineSessionBean>>(){

    override fun onNext(data: List<OffLineSessionBean>?) {
        // Given three sessions, the log shows 3 followed by their JSON. An empty list still
        // reaches onSuccess, but a null one is dropped.
        data?.let {
            Logger.i("---会话列表-成功-","-离线会话-json数据(${it.size}条：)--${GsonUtil.toJson(it)}")
            onSuccess(it)
        }
    }

    /**
     * Unlike the other subscribers here, this one passes the exception's own message to onFailer
     * instead of fixed text.
     */
    override fun onError(ex: ApiException) {
        Logger.i("-会话列表-----","--失败-ex.message=${ex.message}")
        onFailer(ex.message)
    }

    override fun onComplete() {
        Logger.i("-会话列表-----","--完成---")
    }
}
