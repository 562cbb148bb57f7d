/*
 * Fetches a video conference's detail and updates its status through VcService, reporting outcomes
 * to callbacks the caller supplies instead of LiveData. Both methods follow the same chain: the
 * service call, the lifecycle transformer, ErrorTransformer, and then a BaseSubscriber. That
 * subscriber forwards non-null values to onSuccess and error messages to onError.
 */
package com.dalvirix.lib.vc.models

import com.norrarix.ddbeslibrary.bean.ConversationDetailBean
import com.norrarix.ddbeslibrary.request.Result
import com.norrarix.ddbeslibrary.request.exception.ApiException
import com.norrarix.ddbeslibrary.request.exception.BaseSubscriber
import com.norrarix.ddbeslibrary.request.exception.ErrorTransformer
import com.norrarix.ddbeslibrary.service.VcService
import com.trello.rxlifecycle3.LifecycleTransformer

/**
 * @Package: com.dalvirix.lib.vc.models
 * @ClassName: VideoConversationDetailModel
 * @Description: 视频会议详情
 **/
class VideoConversationDetailModel{


    /**
     * 获取视频会议详情
     */
    fun getVideoConversationDetail(
        life: LifecycleTransformer<Result<ConversationDetailBean>>,
        token: String,
        id: String,
        onSuccess: (ConversationDetailBean) -> Unit,
        onError: (String) -> Unit
    ){
        // life is composed before ErrorTransformer because life is typed on
        // Result<ConversationDetailBean>, while the subscriber takes the bare bean.
        // ErrorTransformer sits between the two.
        VcService.getVideoConversationDetail(
            token, id
        ).compose(life)
            .compose(ErrorTransformer.getInstance())
            .subscribe(object : BaseSubscriber<ConversationDetailBean>(){
                override fun onError(ex: ApiException) {
                    onError.invoke(ex.message)
                }

                override fun onComplete() {
                }

                // A null item is dropped, so neither onSuccess nor onError is called for it.
                override fun onNext(t: ConversationDetailBean?) {
                   t?.let { onSuccess.invoke(t) }
                }
            })
    }


    fun updateConversationStatus(
        life: LifecycleTransformer<Result<String>>,
        token: String,
        data: Any,
        onSuccess: (String) -> Unit,
        onError: (String) -> Unit
    ){
        // The chain matches the detail request, with the lifecycle transformer on Result<String>
        // first and ErrorTransformer second. data is passed to the service untouched.
        VcService.updateConversationStatus(
            token, data
        ).compose(life)
            .compose(ErrorTransformer.getInstance())
            .subscribe(object : BaseSubscriber<String>(){
                override fun onError(ex: ApiException) {
                    onError.invoke(ex.message)
                }

                override fun onComplete() {
                }

                override fun onNext(t: String?) {
                    // The same null rule applies: a null string reaches neither callback.
                    t?.let { onSuccess.invoke(it) }
                }
            })
    }

}
