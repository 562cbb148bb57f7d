/*
 * Stores request log rows, and reads or purges those whose StartTime is before a cut-off, through
 * a singleton that fetches its DAO from BaseDbManager on every call. insert and removeAll run on
 * the IO scheduler and only log their outcome on the main thread. The two find methods run
 * synchronously on the caller's thread with the same filter.
 */
package com.norrarix.ddbeslibrary.db.ope

import android.content.Context
import com.dravotia.db.gen.RequestLogDao
import com.norrarix.ddbeslibrary.db.BaseDbManager
import com.norrarix.ddbeslibrary.db.data.RequestLog
import com.norrarix.ddbeslibrary.utils.GsonUtil
import com.miravia.lib.cachedweb.LogUtil
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class RequestLogOpe private constructor() {
    private object DBHolder {
        val instance = RequestLogOpe()
    }

    companion object {
        fun getInstance(): RequestLogOpe {
            return DBHolder.instance
        }
    }


    private fun getDao(context: Context): RequestLogDao? {
        return BaseDbManager.getInstance(context)?.getDaoSession(context)?.requestLogDao
    }

    fun insert(context: Context, data: RequestLog) {
        Observable.create<Long> {
            val id = getDao(context)?.insert(data)
            // A missing DAO or a non-positive row id is treated as failure.
            if (id == null || id <= 0) {
                it.onError(Throwable("插入请求日志失败"))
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
                    LogUtil.showLog("插入请求日志成功 $id")
                }

                override fun onError(e: Throwable) {
                    LogUtil.showLog("插入请求日志失败 [${GsonUtil.toJson(data)}]")
                }
            })
    }

    fun findBeforeTodayLog(
        context: Context,
        currentTime: Long,
        page: Int,
        pageSize: Int
    ): List<RequestLog> {
        // page is zero-based: page 2 with pageSize 50 skips 100 rows and returns at most the next
        // 50; a missing DAO yields an empty list.
        val list = getDao(context)?.queryBuilder()
            ?.where(com.dravotia.db.gen.RequestLogDao.Properties.StartTime.lt(currentTime))?.offset(page * pageSize)?.limit(pageSize)
            ?.list()
        return list ?: arrayListOf()
    }

    /**
     * Uses the same filter as findBeforeTodayLog, so 230 matching rows with pageSize 100 fill
     * pages 0 to 2; returns 0 when there is no DAO.
     */
    fun findBeforeTodayLogCount(context: Context, currentTime: Long): Long {
        return getDao(context)?.queryBuilder()
            ?.where(com.dravotia.db.gen.RequestLogDao.Properties.StartTime.lt(currentTime))?.count() ?: 0
    }

    fun removeAll(context: Context, currentDayTime: Long) {
        Observable.create<String> {
            try {
                // Bulk delete in SQL that leaves cached entities in the DAO session's identity
                // scope; with no DAO the chain does nothing and success is still reported.
                getDao(context)?.queryBuilder()
                        ?.where(com.dravotia.db.gen.RequestLogDao.Properties.StartTime.lt(currentDayTime))
                        ?.buildDelete()
                        ?.executeDeleteWithoutDetachingEntities()
                it.onNext("清除日志成功")
            } catch (e: java.lang.Exception) {
                // Failures are sent through onNext with a failure message, so onError is never
                // reached from this block.
                it.onNext("清除日志失败")
            }
        }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<String> {

                override fun onNext(data: String) {
                    LogUtil.showLog("清除日志结果： $data")
                }

                override fun onError(e: Throwable) {}
                override fun onComplete() {}
                override fun onSubscribe(d: Disposable) {}
            })
    }
}
