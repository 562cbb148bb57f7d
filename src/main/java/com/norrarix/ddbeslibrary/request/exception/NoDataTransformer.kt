/*
 * Turns a Flowable of Result into one that emits an empty string for each successful result, drops
 * the payload, and fails on any other code.
 */
package com.norrarix.ddbeslibrary.request.exception

import com.norrarix.ddbeslibrary.request.Result
import io.reactivex.Flowable
import io.reactivex.FlowableTransformer
import io.reactivex.functions.Function
import org.reactivestreams.Publisher

object NoDataTransformer :
    FlowableTransformer<Result<Any>, Any> {
    override fun apply(upstream: Flowable<Result<Any>>): Publisher<Any> {
        return upstream.map<Any> { httpResult ->
            //response成功的返回
            //只要code==1 代表想要的数据完整的返回了,将根据接口设计来确定
            if (httpResult.code == ErrorType.SUCCESS) {
                return@map ""
            } else {
                // A code other than ErrorType.SUCCESS throws a ServerException, and a null code
                // fails at !!.
                throw ServerException(
                    httpResult.msg, httpResult.code!!
                )
            }
        }
            .onErrorResumeNext(Function { throwable ->
                throwable.printStackTrace()
                // All errors, including the ServerException above, go through
                // ExceptionEngine.handleException before they reach subscribers.
                Flowable.error(
                    ExceptionEngine.handleException(throwable)
                )
            })
    }
}
