/*
 * Writes attendance records to the local database on the IO scheduler and reports the result only
 * through log output on the main thread. The shared instance looks up its DAO through
 * BaseDbManager on every call.
 */
package com.norrarix.ddbeslibrary.db.ope

import android.content.Context
import com.dravotia.db.gen.AttendHistoryDataDao
import com.norrarix.ddbeslibrary.db.BaseDbManager
import com.norrarix.ddbeslibrary.db.data.AttendHistoryData
import com.norrarix.ddbeslibrary.utils.GsonUtil
import com.miravia.lib.cachedweb.LogUtil
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class AttendHistoryOpe private constructor(){
    private object DBHolder {
        val instance = AttendHistoryOpe()
    }

    companion object {
        fun getInstance(): AttendHistoryOpe {
            return DBHolder.instance
        }
    }


    private fun getDao(context: Context): AttendHistoryDataDao? {
        return BaseDbManager.getInstance(context)?.getDaoSession(context)?.attendHistoryDataDao
    }

    fun insert(context: Context, data: AttendHistoryData) {
        // The subscription is not kept, so insert returns before the write happens.
        Observable.create<Long> {
            val id = getDao(context)?.insert(data)
            // A null id, meaning no DAO was available, and a non-positive row id both count as
            // failure.
            if (id == null || id <= 0) {
                it.onError(Throwable("存储考勤记录失败"))
            } else {
                it.onNext(id)
            }
        }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<Any> {
                override fun onComplete() {
                }

                override fun onSubscribe(d: Disposable) {
                }

                override fun onNext(t: Any) {
                    val id = (t as Number).toLong()
                    LogUtil.showLog("存储考勤记录成功 $id")
                }

                // Logs the record as JSON instead of the exception; exceptions thrown by the DAO
                // insert also arrive here.
                override fun onError(e: Throwable) {
                    LogUtil.showLog("存储考勤记录失败[${GsonUtil.toJson(data)}]")
                }
            })
    }
}
