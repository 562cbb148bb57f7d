/*
 * Flowable subscriber base that routes all errors to the ApiException overload, wrapping other
 * errors first.
 */
package com.norrarix.ddbeslibrary.request.exception

import io.reactivex.subscribers.DefaultSubscriber

abstract class BaseSubscriber<T> : DefaultSubscriber<T>() {

    protected abstract fun onError(ex: ApiException)


    override fun onError(t: Throwable?) {
        if (t is ApiException) {
            onError(t)
        } else {
            // t is asserted non-null with !!; the wrapper gets ErrorType.UNKNOWN and an empty
            // message.
            onError(
                ApiException(
                    t!!,
                    ErrorType.UNKNOWN,
                    ""
                )
            )
        }
    }


}
