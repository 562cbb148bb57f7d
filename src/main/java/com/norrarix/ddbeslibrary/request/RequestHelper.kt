/*
 * Runs a Flowable<Result<T>> request on the schedulers that RxScheduleUtil chooses, turns its
 * outcome into a CommonResult and writes it into a MutableLiveData. onResponse later sends a
 * CommonResult on to callbacks. A request ends in one of three shapes: success set to the data, an
 * errorCode and message taken from an ApiException, or ErrorType.DATA_NULL when the unwrapped data
 * is null. onResponse reads those shapes back in the same order, so both halves must agree on what
 * success, errorCode and extra mean.
 */
package com.norrarix.ddbeslibrary.request

import android.content.Context
import android.util.Log

import androidx.lifecycle.MutableLiveData

import com.norrarix.common.base.isDebug
import com.norrarix.common.util.CacheHelper
import com.norrarix.ddbeslibrary.request.exception.ApiException
import com.norrarix.ddbeslibrary.request.exception.BaseSubscriber
import com.norrarix.ddbeslibrary.request.exception.ErrorTransformer
import com.norrarix.ddbeslibrary.request.exception.ErrorType
import com.norrarix.ddbeslibrary.request.exception.NoDataTransformer
import com.norrarix.ddbeslibrary.utils.Loggerr
import com.norrarix.ddbeslibrary.utils.StringUtils
import com.norrarix.ddbeslibrary.utils.ToastUtil
import com.miravia.lib.cachedweb.LogUtil
import com.trello.rxlifecycle3.LifecycleTransformer

import io.reactivex.Flowable

object RequestHelper {

    @JvmOverloads
    fun showLogLine(msg: String, tag: String = "net__") {
        LogUtil.showLog("->>$msg<<", tag)
    }

    fun <T> onRequest(
        life: LifecycleTransformer<Result<T>>,
        api: Flowable<Result<T>>,
        _result: MutableLiveData<CommonResult<T>>,
        tag: String = "会议列表",
        _cacheKey: String = ""
    ) {
        showLogLine(">>>$tag 接口调用<<<")
        // compose(life) has to come before ErrorTransformer, because the lifecycle transformer is
        // typed for Result<T> and the stream carries plain T after the error step. This ties the
        // request to the bound lifecycle.
        RxScheduleUtil.rxSchedulerHelper(api)
            .compose(life)
            .compose(ErrorTransformer.getInstance())
            .subscribe(object : BaseSubscriber<T>() {

                override fun onComplete() {
                    showLogLine(">>>$tag 获取结束<<<")
                    Log.d("test", "=======ONCOMPLETE =========")
                }

                override fun onError(ex: ApiException) {
                    showLogLine(">>>$tag 返回错误<<<")
                    // LiveData.setValue must run on the main thread, so each of these callbacks
                    // relies on rxSchedulerHelper delivering its results there.
                    _result.value = CommonResult(errorCode = ex.code, extra = ex.message)
                }

                override fun onNext(t: T?) {
                    if (t != null) {
                        Log.d("test", "=======ONNEXT 有数据=========")
                        showLogLine(">>>$tag 返回数据<<<")
                        // A blank _cacheKey, including the default empty one, skips caching, and
                        // null data never reaches the cache.
                        if (!_cacheKey.isBlank()) {
                            CacheHelper.onCache(_cacheKey, t)
                        }
                        _result.value = CommonResult(success = t)
                    } else {
                        Log.d("test", "=======ONNEXT 无数据=========")
                        showLogLine(">>>$tag 未返回数据<<<")
                        _result.value = CommonResult(errorCode = ErrorType.DATA_NULL, extra = "未获取到数据")
                    }
                }
            })
    }

    /**
     * Follows the same flow as the overload above, but with no lifecycle transformer, so the
     * subscription is not bound to any lifecycle, and it never caches.
     */
    fun <T> onRequest(
        api: Flowable<Result<T>>,
        _result: MutableLiveData<CommonResult<T>>,
        tag: String = "会议列表"
    ) {
        showLogLine(">>>$tag 接口调用<<<")
        RxScheduleUtil.rxSchedulerHelper(api)
            .compose(ErrorTransformer.getInstance())
            .subscribe(object : BaseSubscriber<T>() {

                override fun onComplete() {
                    showLogLine(">>>$tag 获取结束<<<")
                    Loggerr.i("获取模板详情", "===onComplete===")
                }

                override fun onError(ex: ApiException) {
                    showLogLine(">>>$tag 返回错误<<<")
                    Loggerr.i("获取模板详情", "===onError===")
                    _result.value = CommonResult(errorCode = ex.code, extra = ex.message)
                }

                override fun onNext(t: T?) {
                    if (t != null) {
                        showLogLine(">>>$tag 返回数据<<<")
                        _result.value = CommonResult(success = t)
                        Loggerr.i("获取模板详情", "===onNext=1==")
                    } else {
                        showLogLine(">>>$tag 未返回数据<<<")
                        Loggerr.i("获取模板详情", "===onNext=2==")
                        _result.value = CommonResult(
                            errorCode = ErrorType.DATA_NULL,
                            extra = if (isDebug()) "未获取到数据" else "${tag}失败"
                        )
                    }
                }
            })
    }

    fun onRequestAny(
        api: Flowable<Result<Any>>,
        _result: MutableLiveData<CommonResult<Any>>,
        tag: String = "会议列表"
    ) {
        showLogLine(">>>$tag 接口调用<<<")
        // Unwraps the Result<Any> with NoDataTransformer instead of ErrorTransformer and always
        // reports a null item with the fixed message.
        RxScheduleUtil.rxSchedulerHelper(api)
            .compose(NoDataTransformer)
            .subscribe(object : BaseSubscriber<Any>() {

                override fun onComplete() {
                    showLogLine(">>>$tag 获取结束<<<")
                }

                override fun onError(ex: ApiException) {
                    showLogLine(">>>$tag 返回错误<<<")
                    _result.value = CommonResult(errorCode = ex.code, extra = ex.message)
                }

                override fun onNext(t: Any?) {
                    if (t != null) {
                        showLogLine(">>>$tag 返回数据<<<")
                        _result.value = CommonResult(success = t)
                    } else {
                        showLogLine(">>>$tag 未返回数据<<<")
                        _result.value = CommonResult(errorCode = ErrorType.DATA_NULL, extra = "未获取到数据")
                    }
                }
            })
    }

    fun <T> onResponse(
        result: CommonResult<T>,
        onSuccess: (T) -> Unit,
        onError: (code: Int, msg: String) -> Unit,
        onDefault: (msg: String) -> Unit
    ) {
        // success wins even when errorCode is set. Only a result with no data and errorCode 1
        // reaches onDefault. A default CommonResult() has errorCode 0, so it goes to onError(0,
        // "请求失败").
        if (result.success != null) {
            onSuccess(result.success)
        } else if (result.errorCode != 1) {
            // extra is passed on only when it is a non-blank String; null or a non-string value is
            // replaced by "请求失败".
            if (result.extra != null && result.extra is String
                && StringUtils.isNotBlankAndEmpty(result.extra)) {
                onError(result.errorCode, result.extra)
            } else {
                onError(result.errorCode, "请求失败")
            }
        } else {
            onDefault("未知错误")
        }
    }

    /**
     * Routes results the same way as above, but the listener's onError gets only the message, so
     * the error code is lost.
     */
    fun <T> onResponse(
        result: CommonResult<T>,
        listener: OnResponseListener<T>
    ) {
        if (result.success != null) {
            listener.onSuccess(result.success)
        } else if (result.errorCode != 1) {
            if (result.extra != null && result.extra is String
                && StringUtils.isNotBlankAndEmpty(result.extra)) {
                listener.onError(result.extra)
            } else {
                listener.onError("请求失败")
            }
        } else {
            listener.onDefault("未知错误")
        }
    }

    /** Shows a failed request's [msg] to the user, or [defaultMsg] when the request gave none. */
    fun handleError(context: Context?, msg: String?, defaultMsg: String) {
        // A null msg is logged as empty, and the toast also treats blank text as missing.
        showLogLine(">>>请求失败: ${msg ?: ""}<<<")
        ToastUtil.show(context, if (msg.isNullOrBlank()) defaultMsg else msg)
    }
}
