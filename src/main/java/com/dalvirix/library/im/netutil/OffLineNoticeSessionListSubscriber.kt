/*
 * Receives the offline notice-session list. A non-null list is logged as JSON and passed to
 * onSuccess, and a failure is logged and reported to onFailer with a fixed message.
 */
package com.dalvirix.library.im.netutil

import com.dalvirix.library.im.imtcp.Logger
import com.dalvirix.library.im.netutil.netbean.OffLineNoticeSessionBean
import com.norrarix.ddbeslibrary.request.exception.ApiException
import com.norrarix.ddbeslibrary.request.exception.BaseSubscriber
import com.norrarix.ddbeslibrary.utils.GsonUtil

internal class OffLineNoticeSessionListSubscriber(
    private val onSuccess:(List<OffLineNoticeSessionBean>) -> Unit,
    private val onFailer:(String) -> Unit
) :BaseSubscriber<List<OffLineNoticeSessionBean>>(){
    override fun onNext(list: List<OffLineNoticeSessionBean>?) {
        // A null list is neither logged nor passed on.
        list?.let {
            Logger.i("---验证离线-执行--拉取离线通知会话-成功-","--json数据--${GsonUtil.toJson(it)}")
            onSuccess(it)
        }
    }

    override fun onError(ex: ApiException) {
        Logger.i("-验证离线--执行---拉取离线通知会话-----","--失败--")
        onFailer("离线会话拉取失败")
    }

    /**
     * This logs completion only; it does not call onSuccess or onFailer.
     */
    override fun onComplete() {
        Logger.i("-验证离线--执行---拉取离线通知会话-----","--完成---")
    }
}
