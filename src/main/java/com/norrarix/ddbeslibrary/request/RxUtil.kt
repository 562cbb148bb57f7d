/*
 * Builds RxJava transformers that bind a stream of Result wrappers to a lifecycle, subscribe on
 * the io scheduler, deliver on the Android main thread, and replace each Result with its data.
 * transformerIoBean chains these steps; handleResult and createData do the unwrapping, emitting
 * one item per Result.
 */
package com.norrarix.ddbeslibrary.request

import com.trello.rxlifecycle3.LifecycleTransformer

import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.FlowableEmitter
import io.reactivex.FlowableTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

object RxUtil {
    /**
     * The unwrap step comes after observeOn, so its flatMap runs on the main thread.
     */
    fun <T> transformerIoBean(
        transformer: LifecycleTransformer<Result<T>>,
    ): FlowableTransformer<Result<T>, T> {
        return FlowableTransformer { observable ->
            observable
                .compose(transformer)
                .compose(rxSchedulerHelper())
                .compose(handleResult<T>())
        }
    }

    @Suppress("UNCHECKED_CAST")
    private fun <T> handleResult(): FlowableTransformer<Result<T>, T> {
        return FlowableTransformer { httpResponseFlowable ->
            httpResponseFlowable.flatMap { t ->
                createData(t.data)
            }
        }
    }

    private fun <T> createData(t: T): Flowable<T> {
        return Flowable.create({ emitter: FlowableEmitter<T> ->
            try {
                // When data is null, t!! throws; the catch turns that into onError, so subscribers
                // get an error rather than a null item.
                emitter.onNext(t!!)
                emitter.onComplete()
            } catch (e: Exception) {
                emitter.onError(e)
            }
        }, BackpressureStrategy.BUFFER)
    }

    /**
     * @return 运行结果在主线程的Flowable基类
     */
    fun <T> rxSchedulerHelper(): FlowableTransformer<T, T> {
        // unsubscribeOn keeps disposal on io, the same scheduler used for subscription.
        return FlowableTransformer { observable ->
            observable.subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
        }
    }
}
