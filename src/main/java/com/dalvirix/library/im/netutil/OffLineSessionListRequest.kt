/*
 * Wraps the offline session list call as a function that takes a request body, building a new call
 * with imToken on each invocation. Only ErrorTransformer is composed before a fresh
 * OffLineSessionListSubscriber is subscribed.
 */
package com.dalvirix.library.im.netutil

import com.dalvirix.library.im.netapi.ImApiUtil
import com.dalvirix.library.im.netutil.netbean.OffLineSessionBean
import com.norrarix.ddbeslibrary.request.RxScheduleUtil
import com.norrarix.ddbeslibrary.request.exception.ErrorTransformer
import okhttp3.RequestBody

internal class OffLineSessionListRequest(
    private val imToken:String,
    private val onSuccess: (List<OffLineSessionBean>) -> Unit,
    private val onFailer: (String) -> Unit
) :(RequestBody) -> Unit{
    /**
     * Unlike the notice-session request, no lifecycle transformer is applied here.
     */
    override fun invoke(body: RequestBody) {
        RxScheduleUtil.rxSchedulerHelper(ImApiUtil.getTcpOffLineImService()
            .getOffLineSessionList(imToken,body))
            .compose(ErrorTransformer.getInstance())
            .subscribe(OffLineSessionListSubscriber(onSuccess,onFailer))
    }
}
