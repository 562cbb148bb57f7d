/*
 * Runs a request against the approval service returned by ImApiUtil and hands the outcome to two
 * string callbacks. Each of the six methods picks one service call by HTTP verb and by whether a
 * body is sent, then builds the same chain. RxScheduleUtil.rxSchedulerHelper wraps the call, the
 * caller's lifecycle transformer is composed, and ErrorTransformer turns the Result stream into
 * plain values. A BaseSubscriber then serializes each value with GsonUtil for onSuccess, or passes
 * an ApiException message to onFailer. The object holds no state, so the methods may be called in
 * any order.
 */
package com.dalvirix.library.im.netutil

import com.dalvirix.library.im.netapi.ImApiUtil
import com.norrarix.ddbeslibrary.request.Result
import com.norrarix.ddbeslibrary.request.RxScheduleUtil
import com.norrarix.ddbeslibrary.request.exception.ApiException
import com.norrarix.ddbeslibrary.request.exception.BaseSubscriber
import com.norrarix.ddbeslibrary.request.exception.ErrorTransformer
import com.norrarix.ddbeslibrary.utils.GsonUtil
import com.trello.rxlifecycle3.LifecycleTransformer
import okhttp3.RequestBody

/**
 * Des: 封装请求流程接口
 */
object ImNetApprovalUtil {

    /**
     * 模拟get请求
     */
    fun executeGetMethod(life: LifecycleTransformer<Result<Any>>, partUrl: String, accessToken: String, onSuccess: ((String?) -> Unit), onFailer: ((String?) -> Unit)) {
        // The lifecycle transformer is typed for Result<Any>, so it has to be composed before
        // ErrorTransformer, which changes the element type to Any; swapping the two compose calls
        // would not type-check. partUrl and accessToken go to the service unchanged.
        RxScheduleUtil.rxSchedulerHelper(ImApiUtil.getTcpApprovalService().dealGetMethod(partUrl, accessToken))
                .compose(life)
                .compose(ErrorTransformer.getInstance<Any>())
                .subscribe(object : BaseSubscriber<Any>() {
                    // Each emitted value, a null one included, is turned back into a JSON string,
                    // so callers receive text and must parse it into their own types.
                    override fun onNext(result: Any?) {
                        onSuccess.invoke(GsonUtil.toJson(result))
                    }

                    // Only the message reaches the caller, and it may be null; the exception
                    // object itself, with anything else it carries, goes no further than here.
                    override fun onError(ex: ApiException) {
                        onFailer.invoke(ex.message)
                    }

                    // Left empty, so if the stream finishes without emitting, for example when the
                    // lifecycle transformer ends it, neither callback runs.
                    override fun onComplete() {
                    }
                })
    }

    /**
     * 模拟post请求
     */
    fun executePostMethod(life: LifecycleTransformer<Result<Any>>,
                          partUrl: String,
                          accessToken: String,
                          requestBody: RequestBody,
                          onSuccess: ((String?) -> Unit),
                          onFailer: ((String?) -> Unit)) {
        // Same chain as the GET method; requestBody is passed to the service as the caller built
        // it, so its media type and encoding are decided by the caller.
        RxScheduleUtil.rxSchedulerHelper(ImApiUtil.getTcpApprovalService().dealPostMethod(partUrl, accessToken, requestBody))
                .compose(life)
                .compose(ErrorTransformer.getInstance<Any>())
                .subscribe(object : BaseSubscriber<Any>() {
                    override fun onNext(result: Any?) {
                        onSuccess.invoke(GsonUtil.toJson(result))
                    }

                    override fun onError(ex: ApiException) {
                        onFailer.invoke(ex.message)
                    }

                    override fun onComplete() {
                    }
                })
    }

    /**
     * 模拟put请求，带请求体
     */
    fun executePutMethodWithBody(life: LifecycleTransformer<Result<Any>>,
                                 partUrl: String,
                                 accessToken: String,
                                 requestBody: RequestBody,
                                 onSuccess: ((String?) -> Unit),
                                 onFailer: ((String?) -> Unit)) {
        // PUT with a caller-built body; the callbacks behave as in the GET method.
        RxScheduleUtil.rxSchedulerHelper(ImApiUtil.getTcpApprovalService().dealPutMethodWithBody(partUrl, accessToken, requestBody))
                .compose(life)
                .compose(ErrorTransformer.getInstance<Any>())
                .subscribe(object : BaseSubscriber<Any>() {
                    override fun onNext(result: Any?) {
                        onSuccess.invoke(GsonUtil.toJson(result))
                    }

                    override fun onError(ex: ApiException) {
                        onFailer.invoke(ex.message)
                    }

                    override fun onComplete() {
                    }
                })
    }


    /**
     * 模拟put请求，无请求体
     */
    fun executePutMethodWithoutBody(life: LifecycleTransformer<Result<Any>>,
                                    partUrl: String,
                                    accessToken: String,
                                    onSuccess: ((String?) -> Unit),
                                    onFailer: ((String?) -> Unit)) {
        // PUT that sends only partUrl and the token, with no body.
        RxScheduleUtil.rxSchedulerHelper(ImApiUtil.getTcpApprovalService().dealPutMethodWithoutBody(partUrl, accessToken))
                .compose(life)
                .compose(ErrorTransformer.getInstance<Any>())
                .subscribe(object : BaseSubscriber<Any>() {
                    override fun onNext(result: Any?) {
                        onSuccess.invoke(GsonUtil.toJson(result))
                    }

                    override fun onError(ex: ApiException) {
                        onFailer.invoke(ex.message)
                    }

                    override fun onComplete() {
                    }
                })
    }


    /**
     * 模拟delete请求，带请求体
     */
    fun executeDeleteMethodWithBody(life: LifecycleTransformer<Result<Any>>, partUrl: String, accessToken: String, requestBody: RequestBody, onSuccess: ((String?) -> Unit), onFailer: ((String?) -> Unit)) {
        // DELETE carrying a body; the success callback still gets the JSON of whatever value
        // ErrorTransformer passes on.
        RxScheduleUtil.rxSchedulerHelper(ImApiUtil.getTcpApprovalService().dealDeleteMethodWithBody(partUrl, accessToken, requestBody))
                .compose(life)
                .compose(ErrorTransformer.getInstance<Any>())
                .subscribe(object : BaseSubscriber<Any>() {
                    override fun onNext(result: Any?) {
                        onSuccess.invoke(GsonUtil.toJson(result))
                    }

                    override fun onError(ex: ApiException) {
                        onFailer.invoke(ex.message)
                    }

                    override fun onComplete() {
                    }
                })
    }

    /**
     * 模拟delete请求，无请求体
     */
    fun executeDeleteMethodWithoutBody(life: LifecycleTransformer<Result<Any>>, partUrl: String, accessToken: String, onSuccess: ((String?) -> Unit), onFailer: ((String?) -> Unit)) {
        // DELETE without a body; as with the other methods, a stream that completes without a
        // value triggers no callback.
        RxScheduleUtil.rxSchedulerHelper(ImApiUtil.getTcpApprovalService().dealDeleteMethodWithoutBody(partUrl, accessToken))
                .compose(life)
                .compose(ErrorTransformer.getInstance<Any>())
                .subscribe(object : BaseSubscriber<Any>() {
                    override fun onNext(result: Any?) {
                        onSuccess.invoke(GsonUtil.toJson(result))
                    }

                    override fun onError(ex: ApiException) {
                        onFailer.invoke(ex.message)
                    }

                    override fun onComplete() {
                    }
                })
    }
}
