/*
 * Observer base whose subclasses receive every error as an ApiException, with other throwables
 * wrapped first.
 */
package com.norrarix.ddbeslibrary.request.exception

import io.reactivex.Observer
import io.reactivex.disposables.Disposable

/**
 * @class describle 自定义Observer 添加异常处理
 *
 */
abstract class BaseObserver<T> : Observer<T> {
    protected abstract fun onError(ex: ApiException)

    override fun onError(t: Throwable) {
        if (t is ApiException) {
            onError(t)
        } else {
            // Wrapped with ErrorType.UNKNOWN and an empty message, keeping the original as
            // throwable.
            onError(ApiException(t,
                ErrorType.UNKNOWN,
                ""))
        }
    }
}
