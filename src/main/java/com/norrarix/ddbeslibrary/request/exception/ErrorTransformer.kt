package com.norrarix.ddbeslibrary.request.exception

import com.norrarix.ddbeslibrary.request.Result

import io.reactivex.Flowable
import io.reactivex.FlowableTransformer
import io.reactivex.functions.Function

import org.reactivestreams.Publisher

/**
 * Unwraps a Result stream to its data. A code other than 1 fails the stream with a
 * ServerException, and so does a success without data (code ErrorType.DATA_NULL); every error
 * reaches the subscriber as an ApiException from ExceptionEngine.
 */
class ErrorTransformer<T> private constructor() : FlowableTransformer<Result<out T>, T> {

    override fun apply(upstream: Flowable<Result<out T>>): Publisher<T> {
        return upstream.map { httpResult ->
            if (httpResult.code != ErrorType.SUCCESS) {
                throw ServerException(httpResult.msg, httpResult.code ?: ErrorType.UNKNOWN)
            }
            httpResult.data ?: throw ServerException("未获取到数据", ErrorType.DATA_NULL)
        }.onErrorResumeNext(Function { throwable ->
            throwable.printStackTrace()
            Flowable.error(ExceptionEngine.handleException(throwable))
        })
    }

    companion object {
        @JvmStatic
        fun <T> getInstance(): ErrorTransformer<T> = ErrorTransformer()
    }
}
