/*
 * All three helpers schedule the same way: they subscribe and unsubscribe on the io pool and
 * deliver items on the Android main thread. Two of them wrap a given Flowable, one typed as
 * Result<T> and one generic. The third returns a transformer.
 */
package com.norrarix.ddbeslibrary.request

import io.reactivex.Flowable
import io.reactivex.FlowableTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

object RxScheduleUtil {


    fun <T> rxSchedulerHelper(flowable: Flowable<Result<T>>): Flowable<Result<T>> {
        return flowable.subscribeOn(Schedulers.io())
            .unsubscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    fun <T> rxSchedulerHelper2(flowable: Flowable<T>): Flowable<T> {
        return flowable.subscribeOn(Schedulers.io())
            .unsubscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Returned as a transformer so it can be used inside a compose() chain.
     */
    fun <T> rxSchedulerHelper(): FlowableTransformer<T, T> {
        return FlowableTransformer { observable ->
            observable.subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
        }
    }

}
