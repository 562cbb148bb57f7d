/*
 * Wraps the offline notice-session list call as a function that takes a request body. Each
 * invocation builds a new call with the stored imToken, binds it to the given lifecycle, maps
 * errors, and subscribes a fresh OffLineNoticeSessionListSubscriber that forwards to the stored
 * callbacks.
 */
package com.dalvirix.library.im.netutil

import com.dalvirix.library.im.netapi.ImApiUtil
import com.dalvirix.library.im.netutil.netbean.OffLineNoticeSessionBean
import com.norrarix.ddbeslibrary.request.Result
import com.norrarix.ddbeslibrary.request.RxScheduleUtil
import com.norrarix.ddbeslibrary.request.exception.ErrorTransformer
import com.trello.rxlifecycle3.LifecycleTransformer
import okhttp3.RequestBody

internal class OffLineNoticeSessionListRequest(
    private val imToken:String,
    private val life:LifecycleTransformer<Result<List<OffLineNoticeSessionBean>>>,
    private val onSuccess: (List<OffLineNoticeSessionBean>) -> Unit,
    private val onFailer: (String) -> Unit
) :(RequestBody) -> Unit{
    /**
     * The same instance can be invoked again with another body; every call starts a new request
     * and subscription. life is composed before ErrorTransformer, so the lifecycle binding comes
     * first in the chain.
     */
    override fun invoke(body: RequestBody) {
        RxScheduleUtil.rxSchedulerHelper(ImApiUtil.getTcpOffLineImService()
            .getOffLineNoticeSessionList(imToken,body))
            .compose(life)
            .compose(ErrorTransformer.getInstance())
            .subscribe(OffLineNoticeSessionListSubscriber(onSuccess,onFailer))
    }
}
